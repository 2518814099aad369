package functions;

/** A two-argument function (kotlin.jvm.functions.Function2), as a fragment-result listener. */
@SuppressWarnings("rawtypes")
public interface FragmentHost extends kotlin.jvm.functions.Function2 {
}
