/*
 * Handles delete-key presses in one box of a row of one-character code boxes. A non-empty box is
 * cleared in place. An empty box moves focus back one box and clears that one.
 */
package ui.otp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public final class OtpBackspaceListener implements View.OnKeyListener {
    public final EditText editText;
    public final int index;
    public final List<EditText> editTexts;

    public OtpBackspaceListener(EditText editText, int index, List<EditText> editTexts) {
        this.editText = editText;
        this.index = index;
        this.editTexts = editTexts;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of delete is consumed; returning true stops the default deletion, and
        // every other key or action returns false.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editText.getText() == null || editText.getText().length() == 0) {
                // The first box, index 0, has nothing before it, so a delete there does nothing
                // but is still consumed.
                if (index > 0) {
                    EditText prevEditText = editTexts.get(index - 1);
                    prevEditText.requestFocus();
                    prevEditText.getText().clear();
                }
            } else {
                editText.getText().clear();
            }
            return true;
        }
        return false;
    }
}
