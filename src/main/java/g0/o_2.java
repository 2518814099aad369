package g0;

import q3.f_2;
import q3.l_2;

/**
 * protobuf's ExtensionWriter under its short names: L0 = writeUntil, which writes the message's
 * extensions below a field number. The messages here declare no extensions, so it writes none.
 */
public final class o_2 {
    public final l_2 message;

    public o_2(l_2 message) {
        this.message = message;
    }

    public void L0(int end, f_2 output) {
    }
}
