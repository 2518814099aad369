package shape;

import android.graphics.RectF;

/** A corner of a fixed size in pixels, whatever the bounds (material's AbsoluteCornerSize). */
public final class FixedCorner implements Corner {
    public final float size;

    public FixedCorner(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
