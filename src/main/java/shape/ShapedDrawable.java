package shape;

import android.content.Context;

import com.google.android.material.shape.MaterialShapeDrawable;

/** Material's MaterialShapeDrawable under the names the button code uses. */
public class ShapedDrawable extends MaterialShapeDrawable implements Shapeable {
    public ShapedDrawable(ShapeModel shapeModel) {
        super(shapeModel.model);
    }

    public void attachContext(Context context) {
        initializeElevationOverlay(context);
    }

    public void applyElevation(int elevation) {
        setElevation(elevation);
    }

    /**
     * None: a layer list that is mutated (AppCompat does so when it tints a background) keeps this
     * drawable instead of a plain MaterialShapeDrawable cloned from its state.
     */
    @Override
    public ConstantState getConstantState() {
        return null;
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel shapeModel) {
        setShapeAppearanceModel(shapeModel.model);
    }
}
