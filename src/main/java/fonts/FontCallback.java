package fonts;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Material's TextAppearanceFontCallback under the names the chip code uses. */
public abstract class FontCallback extends TextAppearanceFontCallback {
    public abstract void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontFailed(int reason);

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontLoaded(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        onFontFailed(reason);
    }
}
