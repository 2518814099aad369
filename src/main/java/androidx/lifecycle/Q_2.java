package androidx.lifecycle;

/** ViewModel under its short name: b() is onCleared(). */
public abstract class Q_2 extends ViewModel {
    @Override
    protected void onCleared() {
        b();
    }

    public void b() {
    }
}
