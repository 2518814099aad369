/*
 * Gives every OTP box, in list order, a text watcher and a key listener. Both know the box's index
 * and the whole list, so either one can move focus to a neighbouring box.
 */
package app.otp;

import android.widget.EditText;

import java.util.List;

import ui.otp.OtpBackspaceListener;
import ui.otp.OtpTextWatcher;

/**
 * Wires a row of one-character OTP boxes: typing moves on to the next box and backspace on an empty
 * box goes back, as the mobile OTP screen does for its boxes.
 */
public final class OtpInputHelper {
    private OtpInputHelper() {
    }

    public static void attach(List<EditText> boxes) {
        for (int index = 0; index < boxes.size(); index++) {
            EditText box = boxes.get(index);
            box.addTextChangedListener(new OtpTextWatcher(index, boxes));
            box.setOnKeyListener(new OtpBackspaceListener(box, index, boxes));
        }
    }
}
