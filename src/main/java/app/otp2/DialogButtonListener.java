package app.otp2;

import android.app.AlertDialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    // 0 declines the dialog, any other value accepts it and requests the OTP.
    public final int kind;
    public final AadhaarKycFragment fragment;
    public final AlertDialog dialog;

    public DialogButtonListener(AadhaarKycFragment fragment, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AadhaarKycFragment fragment = this.fragment;
                // Declining clears consentGiven, so the next Get OTP click shows this dialog again.
                fragment.consentGiven = false;
                dialog.dismiss();
                return;
            }
            default: {
                AadhaarKycFragment fragment = this.fragment;
                // consentGiven must be set before performClick, because the click handler reads it
                // during the call to skip the dialog and send the OTP. The dialog is dismissed
                // afterwards.
                fragment.consentGiven = true;
                View aadhaarButton = fragment.aadhaarGetOTPButton;
                aadhaarButton.performClick();
                dialog.dismiss();
                return;
            }
        }
    }
}
