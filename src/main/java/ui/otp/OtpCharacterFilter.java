/*
 * Input filter that accepts an edit only if the whole resulting text matches a character pattern
 * and, when a maximum is set, fits within that length.
 */
package ui.otp;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class OtpCharacterFilter implements InputFilter {
    public final Pattern pattern;
    /**
     * Null means no length limit.
     */
    public final Integer maxLength;

    public OtpCharacterFilter(boolean allowSymbols, Integer maxLength) {
        this.maxLength = maxLength;
        this.pattern = patternFor(allowSymbols);
    }

    private static Pattern patternFor(boolean allowSymbols) {
        String regex = allowSymbols ? 
            "^[a-zA-Z0-9!@#$%^&*()-_=+\\\\[\\\\]{};:'\\\",.<>/?~`|%]+$" : 
            "^[a-zA-Z0-9]+$";
        return Pattern.compile(regex);
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The edit is applied to a copy of the current text, so the checks see the final string,
        // not just the inserted part.
        SpannableStringBuilder builder = new SpannableStringBuilder(dest);
        builder.replace(dstart, dend, source, start, end);
        String newText = builder.toString();

        if (!pattern.matcher(newText).matches()) {
            // Returning an empty string rejects the edit and leaves the field unchanged.
            return "";
        }

        // With maxLength 1, typing a second character gives a length of 2 and is rejected.
        if (maxLength != null && newText.length() > maxLength) {
            return "";
        }

        // Null accepts the edit exactly as typed.
        return null;
    }
}
