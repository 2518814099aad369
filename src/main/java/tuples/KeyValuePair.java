package tuples;

/** A pair (kotlin.Pair) under the name the code uses. */
public final class KeyValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
