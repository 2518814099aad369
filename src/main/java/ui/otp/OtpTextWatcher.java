/*
 * Moves focus forward along a row of code boxes once the box at index holds text.
 */
package ui.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

public final class OtpTextWatcher implements TextWatcher {
    public final int index;
    public final List<EditText> editTexts;

    public OtpTextWatcher(int index, List<EditText> editTexts) {
        this.index = index;
        this.editTexts = editTexts;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Focus stays put when the box is empty or is the last one; with six boxes, index 5 never
        // moves. The watcher also runs after a deletion that leaves text, so that moves focus
        // forward too.
        if (s != null && s.length() != 0 && index < editTexts.size() - 1) {
            EditText nextEditText = editTexts.get(index + 1);
            nextEditText.requestFocus();
        }
    }
}
