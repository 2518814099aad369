package androidx.lifecycle;

/** Observer under its short name: b(value) is onChanged(value). */
public interface A_2 extends Observer<Object> {
    void b(Object value);

    @Override
    default void onChanged(Object value) {
        b(value);
    }
}
