/*
 * Receives values from the face authentication screen and either reports them to the user or
 * passes them on, returning Unit.INSTANCE in every case. The message cases ignore a null resource
 * id, and the snackbar also needs a view. The progress case keeps at most one dialog in the
 * fragment's dialog field. The final case hands the captured PID string to the view model with the
 * fragment's aadhaarNumber and transactionId, so both fields must be set before it runs.
 */
package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.auth.CaptchaOtpViewModel;
import app.ui.callbacks.DismissDialogListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

/**
 * Observer callbacks for FaceAuthFragment, chosen by id: 0 shows a snackbar, 1 an alert, 2 the
 * progress dialog, and any other id sends captured PID data for authentication.
 */
public final class FaceCaptureUiCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int id;
    public final FaceAuthFragment fragment;

    public FaceCaptureUiCallback(FaceAuthFragment fragment, int id) {
        super(1);
        this.id = id;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (id) {
            case 0:
                {
                    // A null resource id means there is nothing to show, and the callback returns
                    // without effect.
                    Integer resId = (Integer) value;
                    if (resId != null) {
                        FaceAuthFragment fragment = this.fragment;
                        String message = fragment.getString(resId);
                        if (message != null) {
                            View fragmentView = fragment.getView();
                            // getView is null when the fragment has no view. In that case the
                            // message is dropped.
                            if (fragmentView != null) {
                                Snackbar.make(fragmentView, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Integer resId = (Integer) value;
                    if (resId != null) {
                        FaceAuthFragment fragment = this.fragment;
                        String message = fragment.getString(resId);
                        if (message != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                            builder.setMessage(message);
                            // The OK button's listener is built with id 10. The alert has no other
                            // buttons.
                            builder.setPositiveButton(fragment.getString(R.string.title_ok), new DismissDialogListener(10));
                            builder.create().show();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // The value is unboxed below, so a null Boolean would throw a
                    // NullPointerException.
                    Boolean isVisible = (Boolean) value;
                    FaceAuthFragment fragment = this.fragment;
                    if (isVisible) {
                        // A new dialog is created and shown only when isAdded() is true. Hiding
                        // dismisses whichever dialog progressDialog currently holds.
                        if (fragment.isAdded()) {
                            // The old dialog is dismissed before the field is replaced, so only
                            // one progress dialog is ever on screen.
                            if (fragment.dialog != null) fragment.dialog.dismiss();
                            (fragment.dialog = new Dialog(fragment.requireContext())).setContentView(R.layout.dialog_progress_loading);
                            Dialog progressDialog = fragment.dialog;
                            if (progressDialog != null) {
                                progressDialog.setCancelable(false);
                            }
                            Dialog shownDialog = fragment.dialog;
                            if (shownDialog != null) {
                                shownDialog.show();
                            }
                        }
                    } else {
                        // Hiding skips the isAdded check, so a dialog shown earlier is still
                        // dismissed after the fragment detaches.
                        Dialog progressDialog = fragment.dialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String pidData = (String) value;
                    FaceAuthFragment fragment = this.fragment;
                    CaptchaOtpViewModel viewModel = fragment.getViewModel();
                    String aadhaarNumber = fragment.aadhaarNumber;
                    // The same transactionId that was sent as txnId in the capture request goes to
                    // authentication here.
                    viewModel.authenticateFace(aadhaarNumber, pidData, fragment.transactionId);
                    return Unit.INSTANCE;
                }
        }
    }
}
