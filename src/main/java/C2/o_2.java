package C2;

/** kotlin.jvm.functions.Function3 under its short name: d(x, y, z) is invoke(x, y, z). */
public interface o_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    default Object d(Object first, Object second, Object third) {
        return invoke(first, second, third);
    }
}
