package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** AndroidX's AccessibilityNodeInfoCompat as the chip code uses it: the node and its actions. */
public final class NodeInfoWrapper {
    public final AccessibilityNodeInfoCompat node;
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfoCompat node) {
        this.node = node;
        this.info = node.unwrap();
    }

    public void addAction(NodeAction action) {
        node.addAction(action.action);
    }
}
