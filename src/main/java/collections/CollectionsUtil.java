package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

/** listOf(array) under the name the code uses. */
public final class CollectionsUtil {
    private CollectionsUtil() {
    }

    public static <T> List<T> fromArray(T[] items) {
        return ArraysKt.asList(items);
    }
}
