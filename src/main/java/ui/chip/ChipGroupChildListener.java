/*
 * Watches a ChipGroup's children. Each Chip added directly to the group is given an id if it has
 * none, registered as checked if it already is, and hooked to the group's private checked-state
 * tracker. Each removed Chip is unhooked. Any optional delegate listener then gets the same add or
 * remove call.
 */
package ui.chip;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupChildListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    /**
     * Optional outer listener, called after the internal handling for every child, Chip or not.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupChildListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Only Chips that are direct children of this group are wired; other views go straight to
        // the delegate.
        if (parent == this.chipGroup && (child instanceof Chip)) {
            // A Chip without an id gets a generated one before its id is passed
            // to the group below.
            if (child.getId() == View.NO_ID) {
                child.setId(ViewCompat.generateViewId());
            }
            // A chip added already checked becomes the group's checked chip.
            if (((Chip) child).isChecked()) {
                ((ChipGroup) parent).check(child.getId());
            }
            ChipInternals.setOnCheckedChangeListenerInternal((Chip) child,
                    ChipInternals.field(this.chipGroup, ChipGroup.class, "checkedStateTracker"));
        }
        if (this.delegate != null) {
            this.delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == this.chipGroup && (child instanceof Chip)) {
            // Clearing the listener stops a removed chip from updating the group's checked state.
            ChipInternals.setOnCheckedChangeListenerInternal((Chip) child, null);
        }
        if (this.delegate != null) {
            this.delegate.onChildViewRemoved(parent, child);
        }
    }
}
