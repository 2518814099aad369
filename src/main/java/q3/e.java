package q3;

import com.google.protobuf.ByteString;

/** protobuf's ByteString under its short names: e = EMPTY, i = concat. */
public final class e {
    public static final e e = new e(ByteString.EMPTY);
    public final ByteString bytes;

    public e(ByteString bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.size();
    }

    public e i(e other) {
        return new e(bytes.concat(other.bytes));
    }
}
