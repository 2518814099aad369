/*
 * Gives a Chip's close icon its own accessibility node. The icon is exposed only when it is shown
 * and has a click listener. Its description comes from the chip's close-icon description or,
 * failing that, a formatted string built from the chip text. Its bounds come from the close icon's
 * touch area. Every other virtual id gets an empty description and empty bounds.
 */
package ui.chip;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.List;

import in.gov.zalrabex.nspotr.R;

/**
 * Exposes the chip as virtual view 0, and the close icon as virtual view 1 when it is available.
 * It maps no touch point to a virtual view and performs no action itself.
 */
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * The chip whose drawable, text and close-icon state are read; it can differ from the host
     * view passed to the constructor.
     */
    public final Chip chip;

    /**
     * Touch and accessibility events go to the host, while node content is taken from the chip.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        // Id 0 is listed first on every call, whatever the close icon's state.
        virtualViewIds.add(0);
        // Id 1 is added only if all three hold: a close icon exists, the drawable reports it
        // visible, and the chip's private click listener, read through ChipInternals, is non-null.
        if (this.chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
            if (chipDrawable != null && chipDrawable.isCloseIconVisible()
                    && ChipInternals.field(this.chip, Chip.class, "onCloseIconClickListener") != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        if (virtualViewId == 1) {
            // A close-icon description set on the chip is used as is; otherwise one is built from
            // the chip text.
            CharSequence exposedContentDescription = this.chip.getCloseIconContentDescription();
            if (exposedContentDescription != null) {
                node.setContentDescription(exposedContentDescription);
            } else {
                CharSequence chipText = this.chip.getText();
                // Empty or null chip text is passed as "" and the result is trimmed, so the built
                // description has no leading or trailing space.
                node.setContentDescription(this.chip.getContext()
                        .getString(R.string.mtrl_chip_close_icon_content_description, !TextUtils.isEmpty(chipText) ? chipText : "")
                        .trim());
            }
            node.setBoundsInParent(closeIconBounds());
            // The node advertises a click, but onPerformActionForVirtualView returns false for
            // every action and id.
            node.addAction(AccessibilityActionCompat.ACTION_CLICK);
            node.setEnabled(this.chip.isEnabled());
        } else {
            // Every id other than 1, including 0, gets an empty description and an empty rect.
            node.setContentDescription("");
            node.setBoundsInParent(new Rect());
        }
    }

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    // The close icon's touch area in the chip, as the chip works it out for its own touch helper.
    private Rect closeIconBounds() {
        RectF bounds = new RectF();
        ((ChipDrawable) this.chip.getChipDrawable()).getCloseIconTouchBounds(bounds);
        // Casting truncates toward zero, so bounds of 10.6 to 40.9 become 10 to 40.
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }
}
