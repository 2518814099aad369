package app.otp;

import app.aadhaar.AadhaarFormFragment;


import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class OtpUtils {
    /**
     * Maps 1 to 9 to names. Any other value, including 0, ends in an exception.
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

    public static String getTrimmedText(EditText editText) {
        return StringsKt.trim(editText.getText().toString()).toString();
    }

    public static void setEditableChecked(Boolean bool, String str, EditText editText) {
        // A null value throws before the field is changed.
        Intrinsics.checkNotNullExpressionValue(bool, str);
        editText.setEnabled(bool.booleanValue());
    }

    public static int toConstraintBit(int value) {
        // Returns a one-bit mask at the value's ordinal (value - 1, as constraintName counts from
        // 1): 1 gives bit 0, 9 gives bit 8.
        return 1 << (value - 1);
    }

    public static void showStringResource(AadhaarFormFragment aadhaarRegistrationFragment, int resId, String str) {
        String string = aadhaarRegistrationFragment.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, str);
        aadhaarRegistrationFragment.showToast(string);
    }

    public static void appendAll(StringBuilder builder, String str, String str2, String str3, String str4) {
        // The strings are appended in argument order.
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }
}
