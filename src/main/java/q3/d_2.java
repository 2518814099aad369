package q3;

import com.google.protobuf.ByteString;

import java.io.OutputStream;

/** protobuf's ByteString.Output under its short names: e = toByteString. */
public final class d_2 extends OutputStream {
    private final ByteString.Output output = ByteString.newOutput();

    @Override
    public void write(int b) {
        output.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        output.write(b, off, len);
    }

    public e e() {
        return new e(output.toByteString());
    }
}
