package app.util;

import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

/** An EditText's text, checked not null, under the names the code uses. */
public final class EditTextHelper {
    private EditTextHelper() {
    }

    public static CharSequence getText(EditText editText, String expression) {
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, expression);
        return text;
    }

    public static CharSequence getCheckedText(EditText editText, String expression) {
        return getText(editText, expression);
    }

    public static CharSequence requireText(EditText editText, String expression) {
        return getText(editText, expression);
    }

    public static CharSequence textOf(EditText editText, String expression) {
        return getText(editText, expression);
    }
}
