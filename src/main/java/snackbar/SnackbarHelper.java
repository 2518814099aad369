package snackbar;

import android.view.View;
import com.google.android.material.snackbar.Snackbar;

/** Snackbar.make(view, text).show() under the names the code uses (make/f, show/g). */
public class SnackbarHelper {
    public final Snackbar snackbar;

    public SnackbarHelper(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static SnackbarHelper make(View view, CharSequence text) {
        return new SnackbarHelper(Snackbar.make(view, text, Snackbar.LENGTH_SHORT));
    }

    public static SnackbarHelper f(View view, CharSequence text) {
        return make(view, text);
    }

    public void show() {
        snackbar.show();
    }

    public void g() {
        snackbar.show();
    }
}
