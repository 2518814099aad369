/*
 * Static helpers: names and one-bit masks for constraint values 1 to 9, trimmed field text,
 * enabling a field from a null-checked Boolean, a toast from a string resource, and appending four
 * strings in order.
 */
package app.otp;

import app.aadhaar.AadhaarFormFragment;


import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class OtpUtils {
    /**
     * Maps 1 to 9 onto constraint side names in a fixed order; any other value, 0 included, throws
     * a NullPointerException from throw null.
     */
    public static String constraintName(int value) {
        switch (value) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Removes leading and trailing whitespace, so a field holding " 12 " gives "12".
     */
    public static String getTrimmedText(EditText editText) {
        return StringsKt.trim(editText.getText().toString()).toString();
    }

    /**
     * A null editable fails the check, with expression in the message, before the field is
     * touched.
     */
    public static void setEditableChecked(Boolean editable, String expression, EditText editText) {
        Intrinsics.checkNotNullExpressionValue(editable, expression);
        editText.setEnabled(editable.booleanValue());
    }

    public static int toConstraintBit(int value) {
        // Returns a one-bit mask at the value's ordinal (value - 1, as constraintName counts from
        // 1): 1 gives bit 0, 9 gives bit 8.
        return 1 << (value - 1);
    }

    /**
     * fragment must be attached, since getString needs its context.
     */
    public static void showStringResource(AadhaarFormFragment fragment, int resId, String expression) {
        String message = fragment.getString(resId);
        Intrinsics.checkNotNullExpressionValue(message, expression);
        fragment.showToast(message);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
