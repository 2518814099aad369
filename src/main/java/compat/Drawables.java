package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** ContextCompat.getDrawable under the name the code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static Drawable get(Context context, int id) {
        return ResourceLoader.getDrawable(context, id);
    }
}
