/*
 * Maps four observed values of the change-password screen to UI, with kind choosing the branch: a
 * Boolean shows or hides a non-cancelable progress dialog, a string resource id opens an alert
 * with an OK button, a nullable String becomes a toast, and for any other kind a resource id
 * becomes a Snackbar. Each branch works on the one ChangePasswordFragment given at construction
 * and returns Unit. The dialog is kept in the fragment's dialog field, so a show dismisses and
 * replaces any earlier one and a hide dismisses the stored one.
 */
package app.otp2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

public final class PasswordDialogHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final ChangePasswordFragment fragment;

    public PasswordDialogHandler(ChangePasswordFragment changePasswordFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                ChangePasswordFragment changePasswordFragment = this.fragment;
                if (isVisible.booleanValue()) {
                    // Nothing is built while the fragment is not added, since requireContext would
                    // throw.
                    if (changePasswordFragment.isAdded()) {
                        if (changePasswordFragment.dialog != null) changePasswordFragment.dialog.dismiss();
                        changePasswordFragment.dialog = new Dialog(changePasswordFragment.requireContext());
                        Dialog createdDialog = changePasswordFragment.dialog;
                        if (createdDialog != null) {
                            // The same steps as the OTR screen's progress dialog, but with the
                            // dialog_progress layout.
                            createdDialog.setContentView(R.layout.dialog_progress);
                        }
                        Dialog dialogToConfigure = changePasswordFragment.dialog;
                        if (dialogToConfigure != null) {
                            dialogToConfigure.setCancelable(false);
                        }
                        Dialog dialogToShow = changePasswordFragment.dialog;
                        if (dialogToShow != null) {
                            dialogToShow.show();
                        }
                    }
                } else {
                    Dialog dialogToDismiss = changePasswordFragment.dialog;
                    if (dialogToDismiss != null) {
                        dialogToDismiss.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Branch 1 and the default both read the value as a Number holding a string
                // resource id; they differ only in showing an alert dialog or a Snackbar.
                int stringId = ((Number) value).intValue();
                ChangePasswordFragment changePasswordFragment = this.fragment;
                String message = changePasswordFragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                AlertDialog.Builder builder = new AlertDialog.Builder(changePasswordFragment.getContext());
                builder.setMessage(message);
                // Only an OK button is added; the builder leaves the alert cancelable by default,
                // so it can also close without this listener running.
                builder.setPositiveButton(changePasswordFragment.getString(R.string.title_ok), new DialogClickListener(6, changePasswordFragment));
                builder.create().show();
                return Unit.INSTANCE;
            }
            case 2: {
                String message = (String) value;
                if (message != null) {
                    this.fragment.showToast(message);
                }
                return Unit.INSTANCE;
            }
            default: {
                int stringId = ((Number) value).intValue();
                ChangePasswordFragment changePasswordFragment = this.fragment;
                String message = changePasswordFragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = changePasswordFragment.getView();
                // When the fragment has no view, no Snackbar is shown and the message is dropped.
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
