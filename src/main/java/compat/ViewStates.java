package compat;

import android.view.View;

import java.util.WeakHashMap;

/** ViewCompat's per-view state map, which the button code reads before it moves padding. */
public final class ViewStates {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewStates() {
    }
}
