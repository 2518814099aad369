package androidx.fragment.app;

/**
 * A fragment transaction (BackStackRecord) under its short name: f(id, fragment, tag, 2) replaces,
 * c(name) adds to the back stack, e(false) commits.
 */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(N_2 manager) {
        transaction = manager.manager.beginTransaction();
    }

    public void f(int containerId, Fragment fragment, String tag, int op) {
        transaction.replace(containerId, fragment, tag);
    }

    public void c(String name) {
        transaction.addToBackStack(name);
    }

    public int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
