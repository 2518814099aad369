/*
 * Reacts to view model results for the Aadhaar form and navigates on success. Kinds 0 and 1 take
 * SelfAadhaarFormData. When its OTP response's ret equals "Y", they pass it to the fragment's
 * replaceFragment with a details or a profile screen, and kind 1 first posts false to the loading
 * flag. Any other kind takes a VerifyEidResponse and shows it in a new VerifyEidFragment. A null
 * value is ignored in every case.
 */
package app.aadhaar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData;
import in.gov.zalrabex.nspotr.model.Register.VerifyEidResponse;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentTransaction;

public final class FormResultObserver implements Observer {
    /**
     * Must match the LiveData this observer is attached to, because onChanged casts value to that
     * type unchecked and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final AadhaarFragment fragment;

    public FormResultObserver(AadhaarFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                SelfAadhaarFormData selfAadhaarFormData = (SelfAadhaarFormData) value;
                AadhaarFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (selfAadhaarFormData == null) {
                    return;
                }
                // Any ret other than "Y", null included, leads to no navigation; areEqual compares
                // null safely.
                if (Intrinsics.areEqual(selfAadhaarFormData.getAadhaarOtpResponse().getRet(), "Y")) {
                    fragment.replaceFragment(selfAadhaarFormData, new AadhaarDetailsFragment());
                    break;
                }
                break;
            case 1:
                SelfAadhaarFormData selfAadhaarFormData2 = (SelfAadhaarFormData) value;
                AadhaarFragment aadhaarFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                if (selfAadhaarFormData2 == null) {
                    return;
                }
                if (Intrinsics.areEqual(selfAadhaarFormData2.getAadhaarOtpResponse().getRet(), "Y")) {
                    // postValue delivers on the main thread asynchronously, so the flag may change
                    // after the replacement below has been issued.
                    aadhaarFragment.getViewModel().loadingFlag.postValue(Boolean.FALSE);
                    aadhaarFragment.replaceFragment(selfAadhaarFormData2, new AadhaarProfileFragment());
                    break;
                }
                break;
            default:
                VerifyEidResponse verifyEidResponse = (VerifyEidResponse) value;
                Fragment hostFragment = this.fragment;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                if (verifyEidResponse == null) {
                    return;
                }
                // The response reaches VerifyEidFragment as a Serializable argument under the key
                // "eidDetail", which the reader must use.
                Bundle bundle = new Bundle();
                bundle.putSerializable("eidDetail", verifyEidResponse);
                Fragment eidDetailFragment = new VerifyEidFragment();
                eidDetailFragment.setArguments(bundle);
                FragmentManager fragmentManager = hostFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Shows the detail screen in the activity's nav host container.
                transaction.replace(R.id.nav_host_fragment, eidDetailFragment, null);
                // commit runs asynchronously and the transaction is not added to the back stack,
                // so Back does not undo this replacement.
                transaction.commit();
                break;
        }
    }
}
