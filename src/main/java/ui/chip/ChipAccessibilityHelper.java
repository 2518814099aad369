package ui.chip;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;
import widget.VirtualViewHelper;

/**
 * Exposes the chip as virtual view 0, and the close icon as virtual view 1 when it is available.
 */
public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip view) {
        super(view);
        this.chip = chip;
    }

    @Override
    public final void addVirtualViewIds(ArrayList virtualViewIds) {
        // Id 0 is always present. Id 1 is added only when all the checks below pass.
        virtualViewIds.add(0);
        if (this.chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
            if (chipDrawable != null && chipDrawable.isCloseIconVisible()
                    && ChipInternals.field(this.chip, Chip.class, "onCloseIconClickListener") != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper node) {
        AccessibilityNodeInfo info = node.info;
        if (virtualViewId == 1) {
            CharSequence exposedContentDescription = this.chip.getCloseIconContentDescription();
            if (exposedContentDescription != null) {
                info.setContentDescription(exposedContentDescription);
            } else {
                CharSequence chipText = this.chip.getText();
                info.setContentDescription(this.chip.getContext()
                        .getString(2131755275, !TextUtils.isEmpty(chipText) ? chipText : "")
                        .trim());
            }
            info.setBoundsInParent(closeIconBounds());
            node.addAction(NodeAction.CLICK);
            info.setEnabled(this.chip.isEnabled());
        } else {
            info.setContentDescription("");
            info.setBoundsInParent(new Rect());
        }
    }

    // The close icon's touch area in the chip, as the chip works it out for its own touch helper.
    private Rect closeIconBounds() {
        RectF bounds = new RectF();
        ((ChipDrawable) this.chip.getChipDrawable()).getCloseIconTouchBounds(bounds);
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }
}
