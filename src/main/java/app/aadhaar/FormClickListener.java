package app.aadhaar;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import in.gov.zalrabex.nspotr.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.otp.OtpUtils;
import app.otp2.DateSetListener;
import app.captcha.PickerResultHandler;

/**
 * kind 0 opens the exit dialog, 1 validates and submits the chosen option, 2 opens the date
 * picker, and any other kind the time picker.
 */
public final class FormClickListener implements View.OnClickListener {
    public final int kind;
    public final AadhaarFragment fragment;

    public FormClickListener(AadhaarFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                AadhaarFragment aadhaarFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                aadhaarFragment.showExitDialog(aadhaarFragment.requireContext());
                return;
            case 1:
                AadhaarFragment aadhaarFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment2, "this$0");
                // Option 1 reads the Aadhaar field, 2 the e-ID fields, 3 the parent Aadhaar field.
                // Other values do nothing.
                if (aadhaarFragment2.getViewModel().mode == 1) {
                    EditText editText = aadhaarFragment2.aadhaarEditText;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                        throw null;
                    }
                    Editable text = editText.getText();
                    // Null or blank text shows the enter-number toast. A non-blank value must then
                    // be exactly 12 characters.
                    if (text != null && !StringsKt.isBlank(text)) {
                        EditText editText2 = aadhaarFragment2.aadhaarEditText;
                        if (editText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        // Only an exact length of 12 stores the number and opens the consent
                        // dialog.
                        if (editText2.getText().length() != 12) {
                            String string = aadhaarFragment2.getString(R.string.toast_aadhaar_12_digit);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_aadhaar_12_digit)");
                            aadhaarFragment2.showToast(string);
                            return;
                        }
                        EditText editText3 = aadhaarFragment2.aadhaarEditText;
                        if (editText3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        aadhaarFragment2.thirdText = OtpUtils.getTrimmedText(editText3);
                        // true marks the own-number path; the parent Aadhaar path passes false.
                        aadhaarFragment2.showConsentDialog(true);
                        return;
                    }
                    String string2 = aadhaarFragment2.getString(R.string.toast_please_enter_your_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast…nter_your_aadhaar_number)");
                    aadhaarFragment2.showToast(string2);
                    return;
                } else if (aadhaarFragment2.getViewModel().mode == 2) {
                    EditText editText4 = aadhaarFragment2.eidEditText;
                    if (editText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eidEditText");
                        throw null;
                    }
                    String trimmedText = OtpUtils.getTrimmedText(editText4);
                    // Checks run in the order e-ID, date, time, so only the first blank one is
                    // reported.
                    if (StringsKt.isBlank(trimmedText)) {
                        String string3 = aadhaarFragment2.getString(R.string.toast_please_enter_eid);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_please_enter_eid)");
                        aadhaarFragment2.showToast(string3);
                        return;
                    } else if (StringsKt.isBlank(aadhaarFragment2.firstText)) {
                        String string4 = aadhaarFragment2.getString(R.string.toast_please_enter_eid_date);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.toast_please_enter_eid_date)");
                        aadhaarFragment2.showToast(string4);
                        return;
                    } else if (StringsKt.isBlank(aadhaarFragment2.secondText)) {
                        String string5 = aadhaarFragment2.getString(R.string.toast_please_enter_eid_time);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.toast_please_enter_eid_time)");
                        aadhaarFragment2.showToast(string5);
                        return;
                    } else {
                        // All three values are non-blank here, and the e-ID is sent trimmed.
                        aadhaarFragment2.getViewModel().verifyEid(trimmedText, aadhaarFragment2.firstText, aadhaarFragment2.secondText);
                        return;
                    }
                } else if (aadhaarFragment2.getViewModel().mode == 3) {
                    EditText editText5 = aadhaarFragment2.parentAadhaarEditText;
                    if (editText5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                        throw null;
                    }
                    Editable text2 = editText5.getText();
                    if (text2 != null && !StringsKt.isBlank(text2)) {
                        EditText editText6 = aadhaarFragment2.parentAadhaarEditText;
                        if (editText6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        if (editText6.getText().length() != 12) {
                            String string6 = aadhaarFragment2.getString(R.string.toast_aadhaar_12_digit);
                            Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.toast_aadhaar_12_digit)");
                            aadhaarFragment2.showToast(string6);
                            return;
                        }
                        EditText editText7 = aadhaarFragment2.parentAadhaarEditText;
                        if (editText7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        aadhaarFragment2.thirdText = OtpUtils.getTrimmedText(editText7);
                        aadhaarFragment2.showConsentDialog(false);
                        return;
                    }
                    String string7 = aadhaarFragment2.getString(R.string.toast_please_enter_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.toast…ase_enter_aadhaar_number)");
                    aadhaarFragment2.showToast(string7);
                    return;
                } else {
                    return;
                }
            case 2:
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // MONTH is zero-based, as DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), new DateSetListener(3, fragment), year, month, day);
                // Capping at the current time blocks future dates.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                return;
            default:
                Fragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Shown under the tag "timePicker".
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment(new PickerResultHandler(owner, 2, false));
                timePickerDialogFragment.show(owner.getChildFragmentManager(), "timePicker");
                return;
        }
    }
}
