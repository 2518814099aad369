package y1;

/** Snackbar under its short name: f(view, text) makes one, g() shows it. */
public class m_2 extends snackbar.SnackbarHelper {
    public m_2(com.google.android.material.snackbar.Snackbar snackbar) {
        super(snackbar);
    }

    public static m_2 f(android.view.View view, CharSequence text) {
        return new m_2(com.google.android.material.snackbar.Snackbar.make(view, text, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT));
    }
}
