package text;

import java.lang.ref.WeakReference;

/**
 * What the chip's font callback marks when a font arrives (material's TextDrawableHelper keeps it
 * private): whether the text must be measured again, and whom to tell.
 */
public final class TextMeasureHelper {
    public boolean textSizeDirty = true;
    public WeakReference<TextMeasureListener> delegateRef = new WeakReference<>(null);
}
