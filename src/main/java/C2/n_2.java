package C2;

/** kotlin.jvm.functions.Function2 under its short name: e(x, y) is invoke(x, y). */
public interface n_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object e(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return e(first, second);
    }
}
