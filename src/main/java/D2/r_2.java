package D2;

/** kotlin.jvm.internal.Ref.ObjectRef under its short name: f is the element. */
public final class r_2 {
    public Object f;
}
