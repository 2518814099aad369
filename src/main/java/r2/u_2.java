package r2;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin.collections.MapsKt under its short name: O is mapOf(pairs). */
public final class u_2 {
    private u_2() {
    }

    public static Map<Object, Object> O(q2.e[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (q2.e pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
