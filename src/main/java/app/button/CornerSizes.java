/*
 * Holds four Material corner sizes for a shape, plus one shared zero-size AbsoluteCornerSize in a
 * static field.
 */
package app.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class CornerSizes {
    public static final AbsoluteCornerSize zeroCorner;
    public final CornerSize topLeftCorner;
    public final CornerSize topRightCorner;
    public final CornerSize bottomRightCorner;
    public final CornerSize bottomLeftCorner;

    /**
     * Parameters run top-left, bottom-left, top-right, bottom-right, unlike the field order, so
     * callers must follow the constructor's order.
     */
    public CornerSizes(CornerSize topLeftCorner, CornerSize bottomLeftCorner, CornerSize topRightCorner, CornerSize bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
    }

    static {
        zeroCorner = new AbsoluteCornerSize(0.0f);
    }

}
