/*
 * Reacts to LiveData values for AadhaarProfileFragment, the mode fixing the value type: 0 shows a
 * non-null String as a toast, 1 takes a Boolean that opens or closes a non-cancelable progress
 * dialog, and any other mode takes an OtrRegistrationResponse and replaces the nav_host_fragment
 * content with OtrResultFragment carrying it. The progress dialog is held in the fragment's dialog
 * field and is dismissed before a new one replaces it. Mode numbers map to different value types
 * than in DialogVisibilityObserver, where 1 is the response.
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

public final class FragmentObserver implements Observer<Object> {
    /**
     * Only 0 and 1 are matched; every other value, negative ones included, reaches the response
     * branch, and a value of the wrong type fails at the cast.
     */
    public final int mode;
    public final AadhaarProfileFragment owner;

    public FragmentObserver(AadhaarProfileFragment aadhaarProfileFragment, int mode) {
        this.mode = mode;
        this.owner = aadhaarProfileFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                String message = (String) value;
                AadhaarProfileFragment aadhaarProfileFragment = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment, "this$0");
                if (message != null) {
                    aadhaarProfileFragment.showToast(message);
                    return;
                }
                return;
            case 1:
                Boolean isVisible = (Boolean) value;
                AadhaarProfileFragment aadhaarProfileFragment2 = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    // Without isAdded() returning true, a true flag shows nothing.
                    if (aadhaarProfileFragment2.isAdded()) {
                        // Dismiss any current dialog first so repeated true values leave only one
                        // on screen.
                        if (aadhaarProfileFragment2.dialog != null) aadhaarProfileFragment2.dialog.dismiss();
                        aadhaarProfileFragment2.dialog = new Dialog(aadhaarProfileFragment2.requireContext());
                        Dialog dialog = aadhaarProfileFragment2.dialog;
                        if (dialog != null) {
                            dialog.setContentView(R.layout.dialog_progress);
                        }
                        Dialog dialog2 = aadhaarProfileFragment2.dialog;
                        if (dialog2 != null) {
                            // Back and outside taps cannot close it; only a later false does.
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = aadhaarProfileFragment2.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                        return;
                    }
                    return;
                }
                // A false with no dialog yet created does nothing.
                Dialog dialog4 = aadhaarProfileFragment2.dialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                    return;
                }
                return;
            default:
                OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) value;
                AadhaarProfileFragment aadhaarProfileFragment3 = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment3, "this$0");
                Intrinsics.checkNotNullExpressionValue(otrRegistrationResponse, "otrRegistrationDetail");
                Bundle bundle = new Bundle();
                // The response travels under key otrResp as a Serializable; the receiving side
                // must read that key.
                bundle.putSerializable("otrResp", otrRegistrationResponse);
                OtrResultFragment otrResultFragment = new OtrResultFragment();
                otrResultFragment.setArguments(bundle);
                FragmentManager fragmentManager = aadhaarProfileFragment3.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // No back-stack entry is added, so Back won't restore this fragment.
                transaction.replace(R.id.nav_host_fragment, otrResultFragment, null);
                transaction.commit();
                return;
        }
    }
}
