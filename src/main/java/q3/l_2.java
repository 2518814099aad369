package q3;

import java.io.IOException;

/**
 * protobuf's ExtendableMessage under its short names. The messages here declare no extensions, so
 * a field the parser does not know goes to the unknown fields (o = parseUnknownField), and there
 * are no extensions to freeze (n), check (i) or count (j).
 */
public abstract class l_2 extends o_2 {
    protected l_2() {
    }

    protected l_2(k_2 builder) {
    }

    /** Copies the field that tag starts into unknownFields; false at an end-group tag. */
    protected boolean o(com.google.crypto.tink.shaded.protobuf.k_2 input, f_2 unknownFields,
            h_2 extensionRegistry, int tag) throws IOException {
        return input.in.skipField(tag, unknownFields.out);
    }

    protected void n() {
    }

    protected boolean i() {
        return true;
    }

    protected int j() {
        return 0;
    }
}
