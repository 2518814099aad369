/*
 * Handles the two buttons of an ID-type confirmation dialog tied to an OtpFragment, writing the
 * fragment's otrConfirmed and refNoConfirmed flags that OtpOnClickListener's type 0 path checks
 * before requesting an OTP. Type 0 clears both flags and closes the dialog; any other type
 * confirms the checked radio option, replays the get-OTP click so the request goes out, then
 * closes the dialog.
 */
package app.otp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;

public final class AuthTypeDialogClickListener implements View.OnClickListener {
    public final int type;
    public final OtpFragment fragment;
    public final AlertDialog dialog;

    public AuthTypeDialogClickListener(OtpFragment otpFragment, AlertDialog alertDialog, int type) {
        this.type = type;
        this.fragment = otpFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        OtpFragment otpFragment = this.fragment;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                // Clearing both flags means the next get-OTP click asks for confirmation again,
                // whichever option is checked.
                otpFragment.otrConfirmed = false;
                otpFragment.refNoConfirmed = false;
                this.dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                RadioGroup radioGroup = otpFragment.authTypeRadioGroup;
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authTypeRadioGroup");
                    throw null;
                }
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // With no radio button checked the id is -1, no flag is set, and the replayed
                // click below sends nothing.
                if (checkedRadioButtonId == R.id.otrRadioButton) {
                    otpFragment.otrConfirmed = true;
                } else if (checkedRadioButtonId == R.id.refNoRadioButton) {
                    otpFragment.refNoConfirmed = true;
                }
                View getOtpButton = otpFragment.getOTPButton;
                if (getOtpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                // Retry the request now that the choice is confirmed
                getOtpButton.performClick();
                this.dialog.dismiss();
                return;
        }
    }
}
