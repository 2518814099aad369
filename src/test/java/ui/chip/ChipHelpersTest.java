/*
 * Tests three chip helpers under Robolectric with a MaterialComponents theme, which Chip and
 * ChipGroup require for their styles. It covers the accessibility helper and outline provider of a
 * single chip, the hierarchy listener that wires chips into a ChipGroup, and the font callback
 * that refreshes either a Chip or a TextDrawableHelper. Each helper is called directly rather than
 * through a laid-out view, so the assertions show what each does by itself.
 */
package ui.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.TextDrawableHelper;
import in.gov.zalrabex.nspotr.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipHelpersTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    @Test
    public void accessibilityHelperReportsTheCloseIconAndTheOutlineFollowsTheChip() {
        Chip chip = new Chip(context);
        chip.setText("Maths");
        chip.setCloseIconVisible(true);
        // The chip is passed as both arguments; while the close icon has no click listener the
        // host node lists one child.
        AccessibilityNodeProviderCompat nodes = new ChipAccessibilityHelper(chip, chip).getAccessibilityNodeProvider(chip);
        assertEquals(1, nodes.createAccessibilityNodeInfo(ExploreByTouchHelper.HOST_ID).getChildCount());

        // Adding a close-icon click listener exposes the close icon as virtual view 1, two
        // children in all.
        chip.setOnCloseIconClickListener(v -> { });
        assertEquals(2, nodes.createAccessibilityNodeInfo(ExploreByTouchHelper.HOST_ID).getChildCount());
        AccessibilityNodeInfoCompat closeIcon = nodes.createAccessibilityNodeInfo(1);
        assertEquals(context.getString(R.string.mtrl_chip_close_icon_content_description, "Maths"),
                closeIcon.getContentDescription().toString());
        // The close icon must offer ACTION_CLICK so accessibility services can trigger it.
        assertTrue(closeIcon.getActionList().contains(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK));

        // The bounds are set on the chip drawable, not the view, and the outline copies them: 200
        // by 64 gives Rect(0, 0, 200, 64).
        chip.getChipDrawable().setBounds(0, 0, 200, 64);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        Rect bounds = new Rect();
        assertTrue(outline.getRect(bounds));
        assertEquals(new Rect(0, 0, 200, 64), bounds);
    }

    @Test
    public void groupListenerNumbersChecksAndTiesAChipToTheGroup() {
        ChipGroup group = new ChipGroup(context);
        group.setSingleSelection(true);
        // The delegate is forwarded each added child as well, as the added list shows.
        ChipGroupChildListener listener = new ChipGroupChildListener(group);
        List<View> added = new ArrayList<>();
        listener.delegate = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        };
        Chip chip = new Chip(context);
        chip.setCheckable(true);
        chip.setChecked(true);

        // Adding a checked chip gives it a generated id and registers it with the single-selection
        // group, so the group reports it checked; unchecking clears that.
        listener.onChildViewAdded(group, chip);
        assertNotEquals(View.NO_ID, chip.getId());
        assertEquals(chip.getId(), group.getCheckedChipId());
        assertEquals(List.of(chip), added);
        chip.setChecked(false);
        assertEquals(View.NO_ID, group.getCheckedChipId());

        // After removal the chip is no longer tied to the group: checking it again leaves
        // getCheckedChipId at NO_ID.
        listener.onChildViewRemoved(group, chip);
        chip.setChecked(true);
        assertEquals(View.NO_ID, group.getCheckedChipId());
    }

    @Test
    public void fontCallbackRefreshesAChipOrMarksATextHelperAndTellsItsDelegate() {
        int[] sizeChanges = {0};
        TextDrawableHelper.TextDrawableDelegate delegate = new TextDrawableHelper.TextDrawableDelegate() {
            @Override
            public int[] getState() {
                return new int[0];
            }

            @Override
            public void onTextSizeChange() {
                sizeChanges[0]++;
            }

            @Override
            public boolean onStateChange(int[] state) {
                return false;
            }
        };
        TextDrawableHelper helper = new TextDrawableHelper(delegate);
        // Starts clean so the dirty flag shows what each callback call does.
        helper.setTextWidthDirty(false);
        ChipFontCallback callback = new ChipFontCallback(1, helper);
        // Retrieval with true leaves the helper untouched; with false it marks the text width
        // dirty and calls onTextSizeChange once, and a failed retrieval does the same, giving 2
        // calls.
        callback.onFontRetrieved(Typeface.DEFAULT, true);
        assertFalse(helper.isTextWidthDirty());
        callback.onFontRetrieved(Typeface.DEFAULT, false);
        assertTrue(helper.isTextWidthDirty());
        assertEquals(1, sizeChanges[0]);
        helper.setTextWidthDirty(false);
        callback.onFontRetrievalFailed(1);
        assertTrue(helper.isTextWidthDirty());
        assertEquals(2, sizeChanges[0]);

        Chip chip = new Chip(context);
        chip.setText("Maths");
        // For a chip target both callbacks refresh it, and the text set before survives.
        new ChipFontCallback(0, chip).onFontRetrieved(Typeface.DEFAULT, false);
        new ChipFontCallback(0, chip).onFontRetrievalFailed(1);
        assertEquals("Maths", chip.getText().toString());
    }
}
