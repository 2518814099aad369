package q3;

import com.google.protobuf.Internal;

/** protobuf's Internal.EnumLite under its short names: a = getNumber. */
public interface p_2 extends Internal.EnumLite {
    int a();

    @Override
    default int getNumber() {
        return a();
    }
}
