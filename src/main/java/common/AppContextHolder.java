package common;

import android.content.Context;
import android.view.View;

import com.google.android.material.color.MaterialColors;

/** The application context, set by the screens that start first and read by the timers. */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }

    /** The colour that the theme attribute attr has in the view's context. */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }
}
