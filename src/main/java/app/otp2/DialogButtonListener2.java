package app.otp2;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of the confirmation dialog that AadhaarLoginFragment shows before the first OTP request.
 * Action 0 cancels and any other action confirms.
 */
public final class DialogButtonListener2 implements View.OnClickListener {
    public final int action;
    public final AadhaarLoginFragment fragment;
    public final AlertDialog dialog;

    public DialogButtonListener2(AadhaarLoginFragment fragment, AlertDialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With consentGiven cleared, the next Get OTP click shows the dialog again.
                fragment.consentGiven = false;
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.consentGiven = true;
                View getOtpButton = fragment.aadhaarGetOtpButton;
                if (getOtpButton != null) {
                    // consentGiven is already true when this click runs, so the re-entered click
                    // sends the OTP instead of opening another dialog.
                    getOtpButton.performClick();
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
        }
    }
}
