package androidx.fragment.app;

/** FragmentManager under its short name: L() is popBackStack(). */
public final class N_2 {
    public final FragmentManager manager;

    public N_2(FragmentManager manager) {
        this.manager = manager;
    }

    public void L() {
        manager.popBackStack();
    }
}
