package kotlin.metadata.proto;

import q3.b;

/** The type table message, kept whole (see RawMessage): k = the default instance, l = its parser. */
public final class TypeTable extends RawMessage {
    public static final ClassParser l = new ClassParser(3);
    public static final TypeTable k = new TypeTable(q3.e.e);

    public TypeTable(q3.e unknownFields) {
        super(unknownFields);
    }

    /** A builder holding prototype's fields. */
    public static TypeTableBuilder i(TypeTable prototype) {
        return new TypeTableBuilder().n(prototype);
    }

    @Override
    public b a() {
        return k;
    }
}
