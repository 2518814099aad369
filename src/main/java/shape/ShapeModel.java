package shape;

import com.google.android.material.shape.ShapeAppearanceModel;

/** Material's ShapeAppearanceModel under the name the button code uses. */
public final class ShapeModel {
    public final ShapeAppearanceModel model;

    public ShapeModel(ShapeAppearanceModel model) {
        this.model = model;
    }
}
