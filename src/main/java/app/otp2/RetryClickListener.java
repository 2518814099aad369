package app.otp2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;


/**
 * Two buttons of one AlertDialog. Kind 0 clears maskEnabled and closes the dialog. Any other kind
 * sets maskEnabled, then clicks the Get OTP button, then closes the dialog.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AadhaarVerificationFragment fragment;
    public final int kind;

    public RetryClickListener(AadhaarVerificationFragment aadhaarVerificationFragment, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.fragment = aadhaarVerificationFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AadhaarVerificationFragment aadhaarVerificationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment, "this$0");
                aadhaarVerificationFragment.maskEnabled = false;
                this.dialog.dismiss();
                return;
            default:
                AadhaarVerificationFragment aadhaarVerificationFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment2, "this$0");
                // The flag is set before performClick, which runs the button's listener
                // synchronously, so that listener sees true.
                aadhaarVerificationFragment2.maskEnabled = true;
                TextView getOtpButton = aadhaarVerificationFragment2.aadhaarGetOTPButton;
                if (getOtpButton != null) {
                    getOtpButton.performClick();
                    // If the button is missing, the exception comes before this line and the
                    // dialog stays open.
                    this.dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
        }
    }
}
