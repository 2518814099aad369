package C2;

/** kotlin.jvm.functions.Function1 under its short name: g(x) is invoke(x). */
public interface k_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        return g(value);
    }
}
