package text;

/** Told when the measured text's size may have changed (material's TextDrawableDelegate). */
public interface TextMeasureListener {
    void onTextSizeChanged();
}
