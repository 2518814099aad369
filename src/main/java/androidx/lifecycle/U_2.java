package androidx.lifecycle;

/** ViewModelProvider.Factory under its short name: a(cls) is create(cls). */
public interface U_2 extends ViewModelProvider.Factory {
    ViewModel a(Class cls);

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) a(modelClass);
    }
}
