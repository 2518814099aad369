/*
 * Handles the buttons of dialogs shown by the Aadhaar form fragment, with one class serving four
 * buttons picked by the action code. Actions 1 and the default read the view model's aadhaarType:
 * type 1 sets a flag on the fragment and clicks an OTP button, type 2 starts face capture, and any
 * other type does neither. Every branch ends by dismissing the dialog passed in.
 */
package app.aadhaar;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Actions 0 and 2 only clear the parent or Aadhaar resend flag. Action 1 and any other value act
 * on the view model's aadhaarType.
 */
public final class DialogButtonListener implements View.OnClickListener {
    // Picks which dialog button this listener handles
    public final int action;
    public final AadhaarFormFragment fragment;
    public final AlertDialog dialog;

    public DialogButtonListener( AadhaarFormFragment fragment, AlertDialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                AadhaarFormFragment fragment = this.fragment;
                // Throws NullPointerException when the fragment reference is null, before any
                // field is touched or the dialog is dismissed.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.otpFlagParent = false;
                dialog.dismiss();
                break;
            }
            case 1: {
                AadhaarFormFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only types 1 and 2 do anything; for example type 0 or 3 goes straight to
                // dismiss.
                if (fragment.getViewModel().aadhaarType == 1) {
                    // The flag is set before performClick, so it is already true while the
                    // button's click handler runs, which happens synchronously inside
                    // performClick.
                    fragment.otpFlagParent = true;
                    View parentOtpButton = fragment.getParentAadhaarOTPButton;
                    if (parentOtpButton != null) {
                        parentOtpButton.performClick();
                    } else {
                        // A null button throws here, so the dialog is left open and not dismissed.
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                } else if (fragment.getViewModel().aadhaarType == 2) {
                    fragment.launchFaceCapture();
                }

                dialog.dismiss();
                break;
            }
            case 2: {
                AadhaarFormFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.otpFlagSelf = false;
                dialog.dismiss();
                break;
            }
            default: {
                AadhaarFormFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.getViewModel().aadhaarType == 1) {
                    // This branch mirrors action 1, but sets otpFlagSelf and clicks
                    // aadhaarGetOtpButton instead of the parent's button.
                    fragment.otpFlagSelf = true;
                    View otpButton = fragment.aadhaarGetOtpButton;
                    if (otpButton != null) {
                        otpButton.performClick();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                } else if (fragment.getViewModel().aadhaarType == 2) {
                    fragment.launchFaceCapture();
                }

                dialog.dismiss();
                break;
            }
        }
    }
}
