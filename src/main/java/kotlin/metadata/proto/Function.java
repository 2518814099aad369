package kotlin.metadata.proto;

import q3.b;

/** The function message, kept whole (see RawMessage). */
public final class Function extends RawMessage {
    public static final ClassParser z = new ClassParser(1);
    public static final Function defaultInstance = new Function(q3.e.e);

    public Function(q3.e unknownFields) {
        super(unknownFields);
    }

    @Override
    public b a() {
        return defaultInstance;
    }
}
