package kotlin.metadata.proto;

import q3.b;

/** The property message, kept whole (see RawMessage). */
public final class Property extends RawMessage {
    public static final ClassParser t = new ClassParser(2);
    public static final Property defaultInstance = new Property(q3.e.e);

    public Property(q3.e unknownFields) {
        super(unknownFields);
    }

    @Override
    public b a() {
        return defaultInstance;
    }
}
