/*
 * Records a consent choice on an AadhaarVerificationFragment from a dialog's buttons. The
 * accepting path clicks the Get OTP button, so that button's click handler runs with consentGiven
 * already true.
 */
package app.otp2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;


/**
 * Two buttons of one AlertDialog. Kind 0 clears consentGiven and closes the dialog. Any other kind
 * sets consentGiven, then clicks the Get OTP button, then closes the dialog.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AadhaarVerificationFragment fragment;
    public final int kind;

    public RetryClickListener(AadhaarVerificationFragment fragment, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.consentGiven = false;
                this.dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // consentGiven is set before performClick, so anything the click runs sees true;
                // the dialog is dismissed only after the click returns.
                fragment.consentGiven = true;
                TextView getOtpButton = fragment.aadhaarGetOTPButton;
                // If the button field is unset, consentGiven stays true, the dialog stays open and
                // UninitializedPropertyAccessException is thrown.
                if (getOtpButton != null) {
                    getOtpButton.performClick();
                    this.dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
        }
    }
}
