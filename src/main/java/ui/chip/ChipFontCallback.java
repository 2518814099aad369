/*
 * Reacts to an asynchronous font load for chip text in one of two ways, chosen by a type code. For
 * type 0 the target Chip re-sets its text and requests layout and redraw. For any other type the
 * target TextDrawableHelper has its text width marked dirty, and its delegate, if still held, is
 * told the text size changed. A failed load does nothing for type 0 and runs the same
 * dirty-and-notify step for the other types.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class ChipFontCallback extends TextAppearanceFontCallback {
    // 0: target is a Chip whose text is refreshed; otherwise target is a TextDrawableHelper marked dirty.
    public final int type;
    /**
     * Cast in the callbacks to Chip or TextDrawableHelper according to type, so the two must
     * match.
     */
    public final Object target;

    public ChipFontCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void ignoreFailure(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface textFont, boolean fontResolvedSynchronously) {
        switch (type) {
            case 0: {
                Chip chip = (Chip) this.target;
                // The drawable holds the chip's text whether it or the chip draws it. Re-setting
                // it lays the text out again with the loaded font.
                ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
                chip.setText(chipDrawable.getText());
                // The new font can change the text width, so the chip is measured again and then
                // redrawn.
                chip.requestLayout();
                chip.invalidate();
                return;
            }
            default:
                // A synchronous result skips this step, so the helper is marked dirty only for a
                // late load.
                if (!fontResolvedSynchronously) {
                    TextDrawableHelper helper = (TextDrawableHelper) this.target;
                    helper.setTextWidthDirty(true);
                    // The reference can come back empty, so the delegate is notified only when get
                    // returns one.
                    TextDrawableDelegate listener = ChipInternals.delegateRef(helper).get();
                    if (listener != null) {
                        listener.onTextSizeChange();
                    }
                }
                return;
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Type 0 ignores the failure; other types still mark the width dirty so it is measured
        // again with the fallback font.
        switch (type) {
            case 0:
                break;
            default: {
                TextDrawableHelper helper = (TextDrawableHelper) this.target;
                helper.setTextWidthDirty(true);
                TextDrawableDelegate listener = ChipInternals.delegateRef(helper).get();
                if (listener != null) {
                    listener.onTextSizeChange();
                }
                break;
            }
        }
    }
}
