package shape;

/** Material's Shapeable: a drawable or view whose outline follows a ShapeModel. */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeModel shapeModel);
}
