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

    public DialogButtonListener2(AadhaarLoginFragment AadhaarFragment, AlertDialog create, int action) {
        this.action = action;
        this.fragment = AadhaarFragment;
        this.dialog = create;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AadhaarLoginFragment ObserverAdhaarFragment = this.fragment;
                Intrinsics.checkNotNullParameter(ObserverAdhaarFragment, "this$0");
                // With audioReady cleared, the next Get OTP click shows the dialog again.
                ObserverAdhaarFragment.audioReady = false;
                dialog.dismiss();
                return;
            default:
                AadhaarLoginFragment ObserverAdhaarFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(ObserverAdhaarFragment2, "this$0");
                ObserverAdhaarFragment2.audioReady = true;
                View view2 = ObserverAdhaarFragment2.aadhaarGetOtpButton;
                if (view2 != null) {
                    // audioReady is already true when this click runs, so the re-entered click
                    // sends the OTP instead of opening another dialog.
                    view2.performClick();
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
        }
    }
}
