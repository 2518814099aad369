package q3;

/**
 * protobuf's ExtendableBuilder under its short names: e_2 holds the unknown fields; g =
 * mergeExtensionFields, which has nothing to merge, as the messages here declare no extensions.
 */
public abstract class k_2 extends j_2 {
    public e e_2 = e.e;

    protected final void g(l_2 message) {
    }
}
