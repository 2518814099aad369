/*
 * Shape drawable that reports no constant state, so code that copies drawables through
 * ConstantState cannot make a fresh instance and keeps this object; construction only forwards the
 * shape model.
 */
package app.button;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A MaterialShapeDrawable without a constant state: a layer list that is mutated (AppCompat does
 * so when it tints a background) keeps this drawable instead of a plain MaterialShapeDrawable
 * cloned from its state, so the helper's layers stay the ones it built.
 */
public class UnclonedShapeDrawable extends MaterialShapeDrawable {
    public UnclonedShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    @Override
    public ConstantState getConstantState() {
        return null;
    }
}
