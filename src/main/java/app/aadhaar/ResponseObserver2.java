/*
 * Reacts to LiveData values for one of two fragment types, chosen by mode: 0 takes an
 * OtrRegistrationResponse and replaces nav_host_fragment with OtrResultFragment holding it, 1
 * takes a Boolean that shows or dismisses a non-cancelable progress dialog kept in
 * AadhaarDetailsFragment's dialog field, and any other mode shows a String as a short toast in
 * FaceAuthFragment. The owner is held as a plain Fragment and cast per branch.
 */
package app.aadhaar;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import app.otp2.FaceAuthFragment;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class ResponseObserver2 implements Observer<Object> {
    public final int mode;
    /**
     * Must be an AadhaarDetailsFragment for modes 0 and 1 and a FaceAuthFragment otherwise; a
     * mismatch throws ClassCastException at the cast.
     */
    public final Fragment owner;

    public ResponseObserver2(int mode, Fragment fragment) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) value;
                AadhaarDetailsFragment aadhaarDetailsFragment = (AadhaarDetailsFragment) this.owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment, "this$0");
                // A null response fails here before any fragment or bundle is built.
                Intrinsics.checkNotNullExpressionValue(otrRegistrationResponse, "otrRegistrationDetail");
                Bundle bundle = new Bundle();
                bundle.putSerializable("otrResp", otrRegistrationResponse);
                OtrResultFragment otrResultFragment = new OtrResultFragment();
                otrResultFragment.setArguments(bundle);
                FragmentManager fragmentManager = aadhaarDetailsFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Without addToBackStack, the replaced fragment is gone and Back does not return
                // to it.
                transaction.replace(R.id.nav_host_fragment, otrResultFragment, null);
                transaction.commit();
                return;
            case 1:
                Boolean isVisible = (Boolean) value;
                AadhaarDetailsFragment aadhaarDetailsFragment2 = (AadhaarDetailsFragment) this.owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    // When isAdded() is false, a true flag creates no dialog.
                    if (aadhaarDetailsFragment2.isAdded()) {
                        // The old dialog is dismissed before the field is overwritten, so a second
                        // true doesn't leave one showing that can no longer be reached.
                        if (aadhaarDetailsFragment2.dialog != null) aadhaarDetailsFragment2.dialog.dismiss();
                        Dialog dialog = new Dialog(aadhaarDetailsFragment2.requireContext());
                        aadhaarDetailsFragment2.dialog = dialog;
                        dialog.setContentView(R.layout.dialog_progress);
                        Dialog dialog2 = aadhaarDetailsFragment2.dialog;
                        if (dialog2 != null) {
                            // Only a later false value can close it; Back and outside taps are
                            // ignored.
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = aadhaarDetailsFragment2.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    // A false before any true finds a null field and does nothing; the field is
                    // not cleared after dismiss.
                    Dialog dialog4 = aadhaarDetailsFragment2.dialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return;
            default:
                // Unlike the other observers' toasts, this one goes straight to Toast rather than
                // a fragment helper.
                String message = (String) value;
                FaceAuthFragment faceAuthFragment = (FaceAuthFragment) this.owner;
                Intrinsics.checkNotNullParameter(faceAuthFragment, "this$0");
                // The toast needs a non-null message and isAdded() returning true; otherwise the
                // value is dropped.
                if (message != null && faceAuthFragment.isAdded()) {
                    Toast.makeText(faceAuthFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
