package app.aadhaar;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.N_2;
import androidx.fragment.app.a_2;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for AadhaarProfileFragment. Mode 0 handles a message, 1 a Boolean progress flag, and
 * any other mode a registration response. DialogVisibilityObserver swaps the last two.
 */
public final class FragmentObserver implements androidx.lifecycle.A_2 {
    public final int mode;
    public final AadhaarProfileFragment owner;

    public FragmentObserver(AadhaarProfileFragment aadhaarProfileFragment, int mode) {
        this.mode = mode;
        this.owner = aadhaarProfileFragment;
    }

    @Override // androidx.lifecycle.A_2
    public final void b(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                AadhaarProfileFragment aadhaarProfileFragment = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment, "this$0");
                // A null message is ignored.
                if (str != null) {
                    aadhaarProfileFragment.showToast(str);
                    return;
                }
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                AadhaarProfileFragment aadhaarProfileFragment2 = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
                if (bool.booleanValue()) {
                    // Without r() returning true, a true flag shows nothing.
                    if (aadhaarProfileFragment2.r()) {
                        if (aadhaarProfileFragment2.dialog != null) aadhaarProfileFragment2.dialog.dismiss();
                        aadhaarProfileFragment2.dialog = new Dialog(aadhaarProfileFragment2.L());
                        Dialog dialog = aadhaarProfileFragment2.dialog;
                        if (dialog != null) {
                            dialog.setContentView(R.layout.dialog_progress);
                        }
                        Dialog dialog2 = aadhaarProfileFragment2.dialog;
                        if (dialog2 != null) {
                            // Non-cancelable, so the dialog stays until a false value arrives.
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
                // A false value with no stored dialog does nothing.
                Dialog dialog4 = aadhaarProfileFragment2.dialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                    return;
                }
                return;
            default:
                OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) obj;
                AadhaarProfileFragment aadhaarProfileFragment3 = owner;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment3, "this$0");
                Intrinsics.checkNotNullExpressionValue(otrRegistrationResponse, "otrRegistrationDetail");
                Bundle bundle = new Bundle();
                // OtrResultFragment expects the response under "otrResp".
                bundle.putSerializable("otrResp", otrRegistrationResponse);
                OtrResultFragment otrResultFragment = new OtrResultFragment();
                otrResultFragment.O(bundle);
                N_2 fragmentManager = aadhaarProfileFragment3.l();
                a_2 transaction = new a_2(fragmentManager);
                // 2 replaces the fragment in the container
                transaction.f(R.id.nav_host_fragment, otrResultFragment, null, 2);
                transaction.e(false);
                return;
        }
    }
}
