package collections;

import java.util.LinkedHashMap;
import java.util.Map;
import tuples.KeyValuePair;

/** mapOf(pairs) under the name the code uses. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<Object, Object> mapOf(KeyValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
