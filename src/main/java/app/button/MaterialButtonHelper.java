package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import in.gov.zalrabex.nspotr.R;

/**
 * Builds and updates the button background: an inset two-layer shape stack inside a ripple whose
 * mask is shapeDrawable. Most methods return or do nothing until createBackground has run.
 */
public final class MaterialButtonHelper {
    public final MaterialButton button;
    public int cornerRadius;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public MaterialShapeDrawable shapeDrawable;
    public ShapeAppearanceModel shapeAppearance;
    public boolean checkable;
    public RippleDrawable rippleDrawable;
    public int strokeWidth;
    public boolean useThemeStroke = false;
    public boolean initialized = false;
    public boolean clickable = false;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Ripple layer 0 is the inset content, so with only that layer there is no mask and null is
     * returned. With two layers index 1 is the mask; a third layer at index 2 is preferred.
     */
    public final Shapeable getInnerShapeDrawable() {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return rippleDrawable.getNumberOfLayers() > 2
                ? (Shapeable) rippleDrawable.getDrawable(2)
                : (Shapeable) rippleDrawable.getDrawable(1);
    }

    /**
     * surfaceStroke true picks the overlay, false the background. Returns null before
     * createBackground, and the casts assume the layer layout built there.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean surfaceStroke) {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        LayerDrawable layerDrawable2 =
                (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
        // Layer 0 is the transparent stroke overlay, layer 1 the background shape
        int index = !surfaceStroke ? 1 : 0;
        return (MaterialShapeDrawable) layerDrawable2.getDrawable(index);
    }

    /**
     * The model is kept for later builds and pushed to every existing layer, so background,
     * overlay and ripple mask share one outline.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        MaterialShapeDrawable materialShapeDrawable2 = getShapeDrawable(false);
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearance);
        }
        MaterialShapeDrawable materialShapeDrawable = getShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        }
        Shapeable materialShapeDrawable3 = getInnerShapeDrawable();
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Padding moves by the same amount as the inset: new padding = old padding - old inset + new
     * inset. Example: top padding 20 with the inset going from 6 to 4 gives padding 18.
     */
    public final void updateInsets(int insetTop, int insetBottom) {
        MaterialButton materialButton = this.button;
        int start = ViewCompat.getPaddingStart(materialButton);
        int top = materialButton.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(materialButton);
        int bottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // New insets are stored before createBackground so a first build uses them. An existing
        // background is not rebuilt.
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.initialized) {
            createBackground();
        }
        ViewCompat.setPaddingRelative(materialButton, start, (top + insetTop) - oldInsetTop, end, (bottom + insetBottom) - oldInsetBottom);
    }

    /**
     * Replaces the whole background. The helper's fields must hold their final values first, since
     * each layer copies them now.
     */
    public final void createBackground() {
        int insetBottom;
        int insetTop;
        int insetRight;
        int insetLeft;
        MaterialShapeDrawable materialShapeDrawable = new UnclonedShapeDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        materialShapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }
        float strokeWidth2 = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.setStrokeWidth(strokeWidth2);
        materialShapeDrawable.invalidateSelf();
        materialShapeDrawable.setStrokeColor(colorStateList);
        MaterialShapeDrawable materialShapeDrawable2 = new UnclonedShapeDrawable(this.shapeAppearance);
        // Overlay fill is fully transparent, so only its stroke can show. That stroke color is 0
        // unless useThemeStroke is set.
        materialShapeDrawable2.setTint(0);
        float strokeWidth3 = this.strokeWidth;
        int colorForState = this.useThemeStroke ? MaterialColors.getColor(materialButton, R.attr.colorSurface) : 0;
        materialShapeDrawable2.setStrokeWidth(strokeWidth3);
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(colorForState);
        materialShapeDrawable2.setStrokeColor(valueOf);
        MaterialShapeDrawable materialShapeDrawable3 = new UnclonedShapeDrawable(this.shapeAppearance);
        this.shapeDrawable = materialShapeDrawable3;
        // Mask is opaque white; a ripple mask counts only alpha, so the ripple is clipped to the
        // shape.
        DrawableCompat.setTint(materialShapeDrawable3, -1);
        ColorStateList colorStateList2 = this.rippleColor;
        // Null falls back to transparent, which makes the ripple invisible.
        if (colorStateList2 == null) {
            colorStateList2 = ColorStateList.valueOf(0);
        }
        // Order is what getShapeDrawable indexes: overlay at 0, drawn first, and background at 1,
        // drawn over it.
        Drawable[] layers = new Drawable[]{materialShapeDrawable2, materialShapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        insetLeft = this.insetLeft;
        insetTop = this.insetTop;
        insetRight = this.insetRight;
        insetBottom = this.insetBottom;
        // Insets shrink the drawn shapes inside the view bounds; updateInsets offsets padding by
        // the same amounts.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        MaterialShapeDrawable materialShapeDrawable4 = this.shapeDrawable;
        this.rippleDrawable =
                new RippleDrawable(
                        colorStateList2, insetDrawable, materialShapeDrawable4);
        // The layers carry their own tint, so the button's own background tint is cleared first.
        materialButton.setBackgroundTintList(null);
        materialButton.setBackground(this.rippleDrawable);
        // Elevation goes on only after the ripple is installed, because the lookup needs
        // rippleDrawable set.
        MaterialShapeDrawable materialShapeDrawable5 = getShapeDrawable(false);
        if (materialShapeDrawable5 != null) {
            materialShapeDrawable5.setElevation(this.elevation);
        }
    }

    /**
     * Reapplies stroke width and colors to layers already built, and does nothing before
     * createBackground. The overlay is updated only if the background layer exists.
     */
    public final void updateTintColors() {
        MaterialShapeDrawable materialShapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float strokeWidth2 = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            int surfaceStrokeColor = 0;
            materialShapeDrawable.setStrokeWidth(strokeWidth2);
            materialShapeDrawable.invalidateSelf();
            materialShapeDrawable.setStrokeColor(colorStateList);
            if (materialShapeDrawable2 != null) {
                float strokeWidth3 = this.strokeWidth;
                if (this.useThemeStroke) {
                    surfaceStrokeColor = MaterialColors.getColor(this.button, R.attr.colorSurface);
                }
                materialShapeDrawable2.setStrokeWidth(strokeWidth3);
                materialShapeDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(surfaceStrokeColor);
                materialShapeDrawable2.setStrokeColor(valueOf);
            }
        }
    }
}
