package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/** ViewCompat's relative padding under the name the button code uses. */
public final class ViewPadding {
    private ViewPadding() {
    }

    public static int getPaddingStart(View view) {
        return ViewCompat.getPaddingStart(view);
    }

    public static int getPaddingEnd(View view) {
        return ViewCompat.getPaddingEnd(view);
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }
}
