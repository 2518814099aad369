package kotlin.metadata.proto;

import q3.b;
import q3.f_2;

/**
 * A message of this schema whose fields nothing here reads (Constructor, Function, Property,
 * TypeTable, VersionRequirementTable): it keeps them whole, as read, the way protobuf keeps unknown
 * fields, so it is written back unchanged and merges by appending.
 */
public abstract class RawMessage implements b {
    public final q3.e unknownFields;

    RawMessage(q3.e unknownFields) {
        this.unknownFields = unknownFields;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final int c() {
        return unknownFields.size();
    }

    @Override
    public final void f(f_2 output) {
        output.r(unknownFields);
    }
}
