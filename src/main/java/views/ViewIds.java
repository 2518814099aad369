package views;

import androidx.core.view.ViewCompat;

/** ViewCompat.generateViewId under the name the chip code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static int generateId() {
        return ViewCompat.generateViewId();
    }
}
