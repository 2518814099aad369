package widget;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

import accessibility.NodeInfoWrapper;

/**
 * AndroidX's ExploreByTouchHelper under the names the chip code uses: a subclass lists its virtual
 * views and fills in their nodes. It maps no touch point to a virtual view and performs no action
 * itself.
 */
public abstract class VirtualViewHelper extends ExploreByTouchHelper {
    public VirtualViewHelper(View host) {
        super(host);
    }

    public abstract void addVirtualViewIds(ArrayList virtualViewIds);

    public abstract void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper node);

    @Override
    @SuppressWarnings("unchecked")
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        ArrayList ids = new ArrayList();
        addVirtualViewIds(ids);
        virtualViewIds.addAll(ids);
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        populateVirtualViewNode(virtualViewId, new NodeInfoWrapper(node));
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
