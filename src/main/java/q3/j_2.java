package q3;

import java.io.IOException;

/** protobuf's MessageLite.Builder under its short names: c = build, e and f = mergeFrom. */
public abstract class j_2 {
    public abstract b c();

    public abstract j_2 e(com.google.crypto.tink.shaded.protobuf.k_2 input, h_2 extensionRegistry)
            throws IOException;

    public abstract j_2 f(o_2 message);
}
