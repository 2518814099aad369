package kotlin.metadata.proto;

/**
 * Wire values 0 to 3 are fixed by code, not by declaration order, so reordering constants keeps
 * the encoding.
 */
public enum Modality implements q3.p_2 {
    FINAL(0),
    OPEN(1),
    ABSTRACT(2),
    SEALED(3);

    public final int code;

    Modality(int code) {
        this.code = code;
    }

    // wire number of the constant
    @Override
    public final int a() {
        return this.code;
    }
}
