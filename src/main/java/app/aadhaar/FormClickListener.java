/*
 * Dispatches clicks on the Aadhaar registration form by kind: 0 opens the exit dialog, 1 validates
 * input for the view model's current mode, 2 opens a date picker capped at today, and any other
 * kind opens a time picker. Modes 1 and 3 store a 12-character Aadhaar number on the fragment and
 * then open a consent dialog. Mode 2 needs an EID plus non-blank eidDate and eidTime and sends all
 * three to the view model's verifyEid. Each failed check shows a toast and returns without
 * changing state.
 */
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

public final class FormClickListener implements View.OnClickListener {
    /**
     * Set by whoever creates the listener; it alone decides which action onClick performs.
     */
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
                // Mode 1 reads aadhaarEditText. Each read is separately null-checked and throws
                // UninitializedPropertyAccessException if the view was never bound.
                if (aadhaarFragment2.getViewModel().mode == 1) {
                    EditText aadhaarInput = aadhaarFragment2.aadhaarEditText;
                    if (aadhaarInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                        throw null;
                    }
                    Editable aadhaarText = aadhaarInput.getText();
                    // A null or whitespace-only field falls through to the "please enter" toast
                    // below; only non-blank text reaches the length check.
                    if (aadhaarText != null && !StringsKt.isBlank(aadhaarText)) {
                        EditText aadhaarInputForLength = aadhaarFragment2.aadhaarEditText;
                        if (aadhaarInputForLength == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        // Length is measured on the raw text before trimming. For example, 12
                        // digits plus a trailing space count as 13 and are rejected, while the
                        // value stored below is trimmed.
                        if (aadhaarInputForLength.getText().length() != 12) {
                            String message = aadhaarFragment2.getString(R.string.toast_aadhaar_12_digit);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_aadhaar_12_digit)");
                            aadhaarFragment2.showToast(message);
                            return;
                        }
                        EditText aadhaarInputForValue = aadhaarFragment2.aadhaarEditText;
                        if (aadhaarInputForValue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        aadhaarFragment2.aadhaarNumber = OtpUtils.getTrimmedText(aadhaarInputForValue);
                        // Passes true here. The mode 3 branch makes the same call with false after
                        // storing the parent number in the same aadhaarNumber field.
                        aadhaarFragment2.showConsentDialog(true);
                        return;
                    }
                    String message = aadhaarFragment2.getString(R.string.toast_please_enter_your_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…nter_your_aadhaar_number)");
                    aadhaarFragment2.showToast(message);
                    return;
                } else if (aadhaarFragment2.getViewModel().mode == 2) {
                    EditText eidInput = aadhaarFragment2.eidEditText;
                    if (eidInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eidEditText");
                        throw null;
                    }
                    // The EID is trimmed before the blank check, so spaces alone count as empty.
                    String eid = OtpUtils.getTrimmedText(eidInput);
                    if (StringsKt.isBlank(eid)) {
                        String message = aadhaarFragment2.getString(R.string.toast_please_enter_eid);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_eid)");
                        aadhaarFragment2.showToast(message);
                        return;
                    } else if (StringsKt.isBlank(aadhaarFragment2.eidDate)) {
                        String message = aadhaarFragment2.getString(R.string.toast_please_enter_eid_date);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_eid_date)");
                        aadhaarFragment2.showToast(message);
                        return;
                    } else if (StringsKt.isBlank(aadhaarFragment2.eidTime)) {
                        String message = aadhaarFragment2.getString(R.string.toast_please_enter_eid_time);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_eid_time)");
                        aadhaarFragment2.showToast(message);
                        return;
                    } else {
                        // No navigation happens here; any screen change is left to whatever
                        // observes the view model's response.
                        aadhaarFragment2.getViewModel().verifyEid(eid, aadhaarFragment2.eidDate, aadhaarFragment2.eidTime);
                        return;
                    }
                } else if (aadhaarFragment2.getViewModel().mode == 3) {
                    // Mode 3 repeats the mode 1 checks on parentAadhaarEditText, with a different
                    // empty-field message.
                    EditText parentAadhaarInput = aadhaarFragment2.parentAadhaarEditText;
                    if (parentAadhaarInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                        throw null;
                    }
                    Editable parentAadhaarText = parentAadhaarInput.getText();
                    if (parentAadhaarText != null && !StringsKt.isBlank(parentAadhaarText)) {
                        EditText parentAadhaarInputForLength = aadhaarFragment2.parentAadhaarEditText;
                        if (parentAadhaarInputForLength == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        if (parentAadhaarInputForLength.getText().length() != 12) {
                            String message = aadhaarFragment2.getString(R.string.toast_aadhaar_12_digit);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_aadhaar_12_digit)");
                            aadhaarFragment2.showToast(message);
                            return;
                        }
                        EditText parentAadhaarInputForValue = aadhaarFragment2.parentAadhaarEditText;
                        if (parentAadhaarInputForValue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        aadhaarFragment2.aadhaarNumber = OtpUtils.getTrimmedText(parentAadhaarInputForValue);
                        aadhaarFragment2.showConsentDialog(false);
                        return;
                    }
                    String message = aadhaarFragment2.getString(R.string.toast_please_enter_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…ase_enter_aadhaar_number)");
                    aadhaarFragment2.showToast(message);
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
                // Opens on today's year, month and day; the 3 given to DateSetListener selects how
                // it handles the picked date.
                DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), new DateSetListener(3, fragment), year, month, day);
                // Capping the maximum at the current time stops a date after today from being
                // picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                return;
            default:
                Fragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The picked time goes to a PickerResultHandler bound to this fragment with 2 and
                // false. The "timePicker" tag lets the child fragment manager find the dialog by
                // tag.
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment(new PickerResultHandler(owner, 2, false));
                timePickerDialogFragment.show(owner.getChildFragmentManager(), "timePicker");
                return;
        }
    }
}
