/*
 * Checks MaterialButtonHelper under Robolectric with a MaterialComponents theme. createBackground
 * must install a ripple drawable as the button's background, carrying the stroke and ripple values
 * set on the helper, and updateInsets must shift the padding. A new shape appearance must reach
 * every layer. A separate test checks that SavedState's checked flag survives a Parcel round trip.
 */
package app.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import androidx.customview.view.AbsSavedState;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import in.gov.zalrabex.nspotr.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    /**
     * MaterialButton needs a MaterialComponents theme, so the application context is wrapped in
     * one.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    @Test
    public void helperBuildsTheStrokedRippleBackgroundMovesInsetsAndChangesShape() {
        MaterialButton button = new MaterialButton(context);
        new ToggleGroupHolder(new MaterialButtonToggleGroup(context)).group.addView(button);
        MaterialButtonHelper helper = new MaterialButtonHelper(button,
                ShapeAppearanceModel.builder().setAllCornerSizes(12f).build());
        // The fields are written before createBackground so the drawables it builds carry them, as
        // the asserts below check.
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.rippleColor = ColorStateList.valueOf(Color.BLUE);
        helper.createBackground();

        assertSame(helper.rippleDrawable, button.getBackground());
        assertSame(helper.maskDrawable, helper.getMaskDrawable());
        MaterialShapeDrawable background = helper.getShapeDrawable(false);
        assertEquals(3f, background.getStrokeWidth(), 0f);
        assertEquals(Color.RED, background.getStrokeColor().getDefaultColor());
        // The ripple color is read by reflection from the drawable's internal mState.mColor, so
        // this line depends on those framework field names.
        ColorStateList ripple = ReflectionHelpers.getField(ReflectionHelpers.getField(helper.rippleDrawable, "mState"), "mColor");
        assertEquals(Color.BLUE, ripple.getDefaultColor());

        int top = button.getPaddingTop();
        // The top padding must rise by exactly the first argument: from top to top + 6. The second
        // argument, 4, is not checked.
        helper.updateInsets(6, 4);
        assertEquals(top + 6, button.getPaddingTop());

        // Top corners are 8 and bottom corners are 0, which is what the assertions below expect of
        // top-right and bottom-left.
        CornerSizes topOnly = new CornerSizes(new AbsoluteCornerSize(8f), CornerSizes.zeroCorner, new AbsoluteCornerSize(8f), CornerSizes.zeroCorner);
        helper.setShapeAppearance(ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(topOnly.topLeftCorner).setTopRightCornerSize(topOnly.topRightCorner)
                .setBottomLeftCornerSize(topOnly.bottomLeftCorner).setBottomRightCornerSize(topOnly.bottomRightCorner).build());
        RectF bounds = new RectF(0, 0, 100, 40);
        // The helper was built with 12-pixel corners, so a layer that missed the update, such as
        // the ripple mask, would fail the 8 and 0 checks.
        for (MaterialShapeDrawable layer : new MaterialShapeDrawable[] {helper.getShapeDrawable(false), helper.getShapeDrawable(true),
                (MaterialShapeDrawable) helper.getMaskDrawable()}) {
            assertEquals(8f, layer.getShapeAppearanceModel().getTopRightCornerSize().getCornerSize(bounds), 0f);
            assertEquals(0f, layer.getShapeAppearanceModel().getBottomLeftCornerSize().getCornerSize(bounds), 0f);
        }
    }

    @Test
    public void savedStateRoundTripsThroughAParcel() {
        SavedState state = new SavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Reading has to start from the beginning of the parcel, where writeToParcel began.
        parcel.setDataPosition(0);
        assertTrue(SavedState.CREATOR.createFromParcel(parcel).checked);
        parcel.recycle();
    }
}
