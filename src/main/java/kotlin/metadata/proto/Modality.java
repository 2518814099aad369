/*
 * Lists four modality constants, each with its protobuf wire number from 0 to 3.
 */
package kotlin.metadata.proto;

import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

public enum Modality implements Internal.EnumLite {
    FINAL(0),
    OPEN(1),
    ABSTRACT(2),
    SEALED(3);

    /**
     * Equals ordinal() for every constant.
     */
    public final int code;

    Modality(int code) {
        this.code = code;
    }

    // wire number of the constant
    @Override
    public final int getNumber() {
        return this.code;
    }
}
