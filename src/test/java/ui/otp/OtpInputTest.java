/*
 * Tests the OTP input helpers: the status-code-to-message map, the character filter used for
 * passwords and captchas, and the text watcher and key listener that move focus across a row of
 * single-character boxes. The box test builds a real activity so focus changes behave as on a
 * device.
 */
package ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import in.gov.zalrabex.nspotr.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtpInputTest {

    @Test
    public void statusCodesMapToTheirMessagesAndUnknownToTheFallback() {
        assertEquals(R.string.NP_OTP_001, OtpErrorMessages.getMessageResId("NP_OTP_001"));
        assertEquals(R.string.NP_OTP_112, OtpErrorMessages.getMessageResId("NP_OTP_112"));
        // Lookup is exact: "996" and "NP_OTP_996" map to different strings, a lowercase code
        // counts as unknown, and null gets the toast_api_error fallback instead of throwing.
        assertEquals(R.string.error_996, OtpErrorMessages.getMessageResId("996"));
        assertEquals(R.string.NP_OTP_996, OtpErrorMessages.getMessageResId("NP_OTP_996"));
        assertEquals(R.string.toast_api_error, OtpErrorMessages.getMessageResId("np_otp_001"));
        assertEquals(R.string.toast_api_error, OtpErrorMessages.getMessageResId(null));
    }

    private static CharSequence type(OtpCharacterFilter filter, String existing, String typed) {
        // Calls InputFilter.filter as an insert at the end of the existing text; null means accept
        // as typed, and an empty result means reject.
        return filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(existing), existing.length(), existing.length());
    }

    @Test
    public void characterFilterAllowsSymbolsOnlyWhenAskedAndKeepsTheLength() {
        // With symbols allowed and 8 as the limit, "Pass" plus "@1#" makes 7 characters and
        // passes, a space is refused, and a ninth character after "Passw@rd" is refused.
        OtpCharacterFilter password = new OtpCharacterFilter(true, 8);
        assertNull(type(password, "Pass", "@1#"));
        assertEquals("", type(password, "Pass", " x"));
        assertEquals("", type(password, "Passw@rd", "1"));

        // Without symbols and with a null length, letters and digits pass and "@" is refused.
        OtpCharacterFilter captcha = new OtpCharacterFilter(false, null);
        assertNull(type(captcha, "ab12", "Z9"));
        assertEquals("", type(captcha, "ab12", "@"));
    }

    @Test
    public void typingMovesForwardAndDeleteMovesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        List<EditText> boxes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            EditText box = new EditText(activity);
            // Each listener gets its index and the shared list; boxes join the list after their
            // listeners, which works because the list is read only when events fire.
            box.addTextChangedListener(new OtpTextWatcher(i, boxes));
            box.setOnKeyListener(new OtpBackspaceListener(box, i, boxes));
            boxes.add(box);
            row.addView(box);
        }
        activity.setContentView(row);

        boxes.get(0).requestFocus();
        boxes.get(0).setText("4");
        assertTrue(boxes.get(1).isFocused());
        boxes.get(1).setText("2");
        assertTrue(boxes.get(2).isFocused());
        // Typing in the last box keeps focus there, since there is no next box.
        boxes.get(2).setText("7");
        assertTrue(boxes.get(2).isFocused());

        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // The first delete clears the filled last box and stays put; a second delete on the empty
        // box moves focus back and clears the previous box, leaving the first box at "4".
        boxes.get(2).dispatchKeyEvent(del);
        assertEquals("", boxes.get(2).getText().toString());
        assertTrue(boxes.get(2).isFocused());
        boxes.get(2).dispatchKeyEvent(del);
        assertTrue(boxes.get(1).isFocused());
        assertEquals("", boxes.get(1).getText().toString());
        assertEquals("4", boxes.get(0).getText().toString());
    }
}
