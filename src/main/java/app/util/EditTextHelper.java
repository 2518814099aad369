/*
 * Returns an EditText's text after Kotlin's Intrinsics check, which throws a NullPointerException
 * naming expression when the text is null.
 */
package app.util;

import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

/** An EditText's text, checked not null. */
public final class EditTextHelper {
    private EditTextHelper() {
    }

    public static CharSequence getText(EditText editText, String expression) {
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, expression);
        return text;
    }
}
