package functions;

/** A two-argument function (kotlin.jvm.functions.Function2), as a fragment-result listener. */
public interface FragmentHost extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
