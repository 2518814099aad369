/*
 * Reacts to LiveData values for VerifyEidFragment, the mode fixing what each value must be: 0
 * takes a String and shows it as a toast, 1 takes an OtrRegistrationResponse and swaps in
 * OtrResultFragment to show it, and any other mode takes a Boolean that opens or closes a blocking
 * progress dialog. The dialog lives in the fragment's progressDialog field, so each new one
 * dismisses and replaces the last.
 */
package app.aadhaar;

import android.app.Dialog;
import android.os.Bundle;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DialogVisibilityObserver implements Observer<Object> {
    /**
     * A value of another type than this mode expects fails with ClassCastException at the cast in
     * onChanged.
     */
    public final int mode;
    public final VerifyEidFragment owner;

    public DialogVisibilityObserver(VerifyEidFragment verifyEidFragment, int mode) {
        this.mode = mode;
        this.owner = verifyEidFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                String message = (String) value;
                VerifyEidFragment verifyEidFragment = owner;
                Intrinsics.checkNotNullParameter(verifyEidFragment, "this$0");
                if (message != null) {
                    verifyEidFragment.showToast(message);
                    return;
                }
                return;
            case 1:
                OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) value;
                VerifyEidFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null response throws here, before any fragment is built.
                Intrinsics.checkNotNullExpressionValue(otrRegistrationResponse, "otrRegistrationDetail");
                Bundle bundle = new Bundle();
                // Stored under key otrResp; the reading side must use the same key.
                bundle.putSerializable("otrResp", otrRegistrationResponse);
                OtrResultFragment otrResultFragment = new OtrResultFragment();
                otrResultFragment.setArguments(bundle);
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replaces whatever sits in nav_host_fragment; with no addToBackStack call, Back
                // does not bring this fragment back.
                transaction.replace(R.id.nav_host_fragment, otrResultFragment, null);
                transaction.commit();
                return;
            default:
                Boolean isVisible = (Boolean) value;
                VerifyEidFragment verifyEidFragment2 = owner;
                Intrinsics.checkNotNullParameter(verifyEidFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    // The progress dialog is built only when isAdded() returns true; otherwise a
                    // true flag shows nothing.
                    if (verifyEidFragment2.isAdded()) {
                        // Dismissing the old dialog first keeps a second true from stacking an
                        // unreachable dialog over it.
                        if (verifyEidFragment2.progressDialog != null) verifyEidFragment2.progressDialog.dismiss();
                        Dialog dialog = new Dialog(verifyEidFragment2.requireContext());
                        verifyEidFragment2.progressDialog = dialog;
                        dialog.setContentView(R.layout.dialog_progress);
                        Dialog dialog2 = verifyEidFragment2.progressDialog;
                        if (dialog2 != null) {
                            // Not cancelable, so only a later false value closes it.
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = verifyEidFragment2.progressDialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    // The field is not cleared after dismiss, so repeated false values just
                    // dismiss the same dialog again.
                    Dialog dialog4 = verifyEidFragment2.progressDialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return;
        }
    }
}
