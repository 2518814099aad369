package q3;

/** protobuf's GeneratedMessageLite under its short names: d = newBuilderForType, e = toBuilder. */
public abstract class o_2 implements b {
    public abstract j_2 d();

    public abstract j_2 e();
}
