package q3;

/**
 * protobuf's MessageLite under its short names: a = getDefaultInstanceForType, b = isInitialized,
 * c = getSerializedSize, f = writeTo.
 */
public interface b {
    b a();

    boolean b();

    int c();

    void f(f_2 output);
}
