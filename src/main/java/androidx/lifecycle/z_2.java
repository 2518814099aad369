package androidx.lifecycle;

/** MutableLiveData under its short name: f posts a value, g sets it, d observes. */
public class z_2<T> extends MutableLiveData<T> {
    public z_2() {
        super();
    }

    public z_2(T value) {
        super(value);
    }

    public void f(T value) {
        postValue(value);
    }

    public void g(T value) {
        setValue(value);
    }

    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
