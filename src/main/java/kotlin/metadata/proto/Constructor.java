package kotlin.metadata.proto;

import q3.b;

/** The constructor message, kept whole (see RawMessage). */
public final class Constructor extends RawMessage {
    public static final ClassParser z = new ClassParser(0);
    public static final Constructor defaultInstance = new Constructor(q3.e.e);

    public Constructor(q3.e unknownFields) {
        super(unknownFields);
    }

    @Override
    public b a() {
        return defaultInstance;
    }
}
