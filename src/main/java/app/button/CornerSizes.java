package app.button;

public final class CornerSizes {
    /**
     * Shared zero-size corner for square edges.
     */
    public static final shape.FixedCorner zeroCorner;
    public final shape.Corner topLeftCorner;
    public final shape.Corner topRightCorner;
    public final shape.Corner bottomRightCorner;
    public final shape.Corner bottomLeftCorner;

    /**
     * Arguments go top-left, bottom-left, top-right, bottom-right, which differs from the field
     * order.
     */
    public CornerSizes(shape.Corner topLeftCorner, shape.Corner bottomLeftCorner, shape.Corner topRightCorner, shape.Corner bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
    }

    static {
        shape.FixedCorner corner = new shape.FixedCorner(0.0f);
        zeroCorner = corner;
    }

}
