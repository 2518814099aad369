package kotlin.metadata.proto;

/** Builder of TypeTable: n = mergeFrom, which appends the other table's fields; j = buildPartial. */
public final class TypeTableBuilder {
    public q3.e fields = q3.e.e;

    public TypeTableBuilder n(TypeTable other) {
        fields = fields.i(other.unknownFields);
        return this;
    }

    public TypeTable j() {
        return new TypeTable(fields);
    }
}
