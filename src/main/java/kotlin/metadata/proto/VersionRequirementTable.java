package kotlin.metadata.proto;

import q3.b;

/**
 * The version requirement table message, kept whole (see RawMessage): i = the default instance,
 * j = its parser.
 */
public final class VersionRequirementTable extends RawMessage {
    public static final ClassParser j = new ClassParser(4);
    public static final VersionRequirementTable i = new VersionRequirementTable(q3.e.e);

    public VersionRequirementTable(q3.e unknownFields) {
        super(unknownFields);
    }

    @Override
    public b a() {
        return i;
    }
}
