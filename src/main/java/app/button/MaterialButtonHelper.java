/*
 * Keeps a MaterialButton's background settings in mutable fields and turns them into drawables.
 * createBackground reads the fields, builds a new background and installs it on the button.
 * setShapeAppearance and updateStroke find the built layers again through getShapeDrawable and
 * getMaskDrawable and change them in place. updateInsets moves the button padding by the same
 * amount as the top and bottom insets change.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
 * mask is maskDrawable. Most methods return or do nothing until createBackground has run.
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
    /**
     * Replaced on each createBackground; it is the ripple's mask layer, so getMaskDrawable returns
     * this object.
     */
    public MaterialShapeDrawable maskDrawable;
    public ShapeAppearanceModel shapeAppearance;
    public boolean checkable;
    public RippleDrawable rippleDrawable;
    /**
     * strokeWidth, strokeColor and useThemeStroke are also reapplied in place by updateStroke; the
     * other settings reach the drawables only through createBackground.
     */
    public int strokeWidth;
    public boolean useThemeStroke = false;
    public boolean initialized = false;
    public boolean clickable = false;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final Shapeable getMaskDrawable() {
        // A ripple built by createBackground has two layers, content at 0 and mask at 1, so this
        // returns the mask; with more than two layers, index 2 is used instead.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return rippleDrawable.getNumberOfLayers() > 2
                ? (Shapeable) rippleDrawable.getDrawable(2)
                : (Shapeable) rippleDrawable.getDrawable(1);
    }

    public final MaterialShapeDrawable getShapeDrawable(boolean surfaceStroke) {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Both casts assume createBackground's structure, an InsetDrawable at layer 0 wrapping a
        // LayerDrawable; any other background throws ClassCastException.
        LayerDrawable layers =
                (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
        // Layer 0 is the transparent stroke overlay, layer 1 the background shape
        return (MaterialShapeDrawable) layers.getDrawable(surfaceStroke ? 0 : 1);
    }

    /**
     * Stores the model for later rebuilds and pushes it into every existing layer, so background,
     * overlay and ripple mask share one outline; before the first build only the field changes.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        MaterialShapeDrawable background = getShapeDrawable(false);
        if (background != null) {
            background.setShapeAppearanceModel(shapeAppearance);
        }
        MaterialShapeDrawable overlay = getShapeDrawable(true);
        if (overlay != null) {
            overlay.setShapeAppearanceModel(shapeAppearance);
        }
        Shapeable mask = getMaskDrawable();
        if (mask != null) {
            mask.setShapeAppearanceModel(shapeAppearance);
        }
    }

    public final void updateInsets(int insetTop, int insetBottom) {
        // Padding is captured before the rebuild because installing a background with padding, as
        // an InsetDrawable has, can replace the view's padding.
        int start = ViewCompat.getPaddingStart(button);
        int top = button.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(button);
        int bottom = button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // New insets are stored before createBackground so the build uses them. Nothing sets
        // initialized, so each call builds the background anew.
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.initialized) {
            createBackground();
        }
        // For example, top padding 10, old insetTop 6 and new insetTop 4 give 10 + 4 - 6 = 8.
        ViewCompat.setPaddingRelative(button, start, (top + insetTop) - oldInsetTop, end, (bottom + insetBottom) - oldInsetBottom);
    }

    public final void createBackground() {
        // Each call makes new drawables and a new ripple, so earlier in-place changes to the old
        // layers are lost unless they are also held in the fields.
        MaterialShapeDrawable background = new UnclonedShapeDrawable(this.shapeAppearance);
        background.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(background, this.backgroundTint);
        if (this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(background, this.backgroundTintMode);
        }
        background.setStrokeWidth(this.strokeWidth);
        background.invalidateSelf();
        background.setStrokeColor(this.strokeColor);
        MaterialShapeDrawable overlay = new UnclonedShapeDrawable(this.shapeAppearance);
        // Overlay fill is fully transparent, so only its stroke can show. That stroke color is
        // transparent too unless useThemeStroke is set.
        overlay.setTint(Color.TRANSPARENT);
        int surfaceStrokeColor = this.useThemeStroke ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
        overlay.setStrokeWidth(this.strokeWidth);
        overlay.invalidateSelf();
        overlay.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
        this.maskDrawable = new UnclonedShapeDrawable(this.shapeAppearance);
        // A ripple mask uses only alpha, so opaque white clips the ripple to the shape's outline.
        DrawableCompat.setTint(this.maskDrawable, Color.WHITE);
        ColorStateList rippleColor = this.rippleColor;
        if (rippleColor == null) {
            // With no rippleColor set, a transparent color is used and pressing shows no visible
            // ripple.
            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // LayerDrawable draws index 0 first, so the background is painted over the overlay's
        // stroke.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{overlay, background});
        InsetDrawable insetDrawable = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable =
                new RippleDrawable(
                        rippleColor, insetDrawable, this.maskDrawable);
        // The layers carry their own tint, so the button's own background tint is cleared first.
        button.setBackgroundTintList(null);
        button.setBackground(this.rippleDrawable);
        // Found again through the just-installed ripple, which is why this step must follow the
        // rippleDrawable assignment; it is the same object as background.
        MaterialShapeDrawable backgroundLayer = getShapeDrawable(false);
        if (backgroundLayer != null) {
            backgroundLayer.setElevation(this.elevation);
        }
    }

    /**
     * Changes the strokes without a rebuild; before createBackground it does nothing, and the
     * overlay is touched only when the background exists.
     */
    public final void updateStroke() {
        MaterialShapeDrawable background = getShapeDrawable(false);
        MaterialShapeDrawable overlay = getShapeDrawable(true);
        if (background != null) {
            int surfaceStrokeColor = Color.TRANSPARENT;
            background.setStrokeWidth(this.strokeWidth);
            background.invalidateSelf();
            background.setStrokeColor(this.strokeColor);
            if (overlay != null) {
                if (this.useThemeStroke) {
                    surfaceStrokeColor = MaterialColors.getColor(this.button, R.attr.colorSurface);
                }
                overlay.setStrokeWidth(this.strokeWidth);
                overlay.invalidateSelf();
                overlay.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
            }
        }
    }
}
