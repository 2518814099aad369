package kotlin.metadata.proto;

import java.util.Collections;
import java.util.List;

/**
 * Builder of VersionRequirementTable: p = mergeFrom, which appends the other table's fields; k =
 * buildPartial. h is the requirement list that the code resets first; the table keeps its
 * requirements among its fields.
 */
public final class VersionRequirementTableBuilder {
    public final int kind;
    public List h = Collections.emptyList();
    public q3.e fields = q3.e.e;

    public VersionRequirementTableBuilder(int kind) {
        this.kind = kind;
    }

    public VersionRequirementTableBuilder p(VersionRequirementTable other) {
        fields = fields.i(other.unknownFields);
        return this;
    }

    public VersionRequirementTable k() {
        return new VersionRequirementTable(fields);
    }
}
