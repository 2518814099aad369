package accessibility;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

/** AndroidX's AccessibilityActionCompat under the name the chip code uses. */
public final class NodeAction {
    public static final NodeAction CLICK = new NodeAction(AccessibilityActionCompat.ACTION_CLICK);
    public final AccessibilityActionCompat action;

    public NodeAction(AccessibilityActionCompat action) {
        this.action = action;
    }
}
