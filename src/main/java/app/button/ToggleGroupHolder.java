/*
 * Holds one MaterialButtonToggleGroup reference, fixed at construction.
 */
package app.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupHolder {
    public final MaterialButtonToggleGroup group;

    public ToggleGroupHolder(MaterialButtonToggleGroup group) {
        this.group = group;
    }
}
