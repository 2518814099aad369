package q2;

/** kotlin.Pair under its short name. */
public final class e {
    public final Object a;
    public final Object b;

    public e(Object first, Object second) {
        a = first;
        b = second;
    }
}
