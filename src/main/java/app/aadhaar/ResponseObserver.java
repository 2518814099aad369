/*
 * Observes responses for the Aadhaar form fragment and moves to the next screen, with the kind
 * picking one of three handlers. Kind 0 and the default both expect a SelfAadhaarFormData and act
 * only when its OTP response's ret equals "Y". Kind 0 also posts false to loadingFlag and opens an
 * AadhaarProfileFragment, while the default opens an AadhaarDetailsFragment. Kind 1 expects a
 * VerifyEidResponse and swaps in a VerifyEidFragment.
 */
package app.aadhaar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData;
import in.gov.zalrabex.nspotr.model.Register.VerifyEidResponse;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentTransaction;

public final class ResponseObserver implements Observer {
    // Picks which response this observer handles
    public final int kind;
    public final AadhaarFormFragment fragment;

    public ResponseObserver(AadhaarFormFragment fragment,  int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch(kind) {
            case 0: {
               // The cast throws ClassCastException if the emitted value has another type; null
               // passes the cast and is ignored below.
               SelfAadhaarFormData response = (SelfAadhaarFormData)value;
               AadhaarFormFragment fragment = this.fragment;

               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // areEqual accepts a null ret and returns false for it, so any value other than
               // exactly "Y" leaves the screen unchanged.
               if (response != null && Intrinsics.areEqual(response.getAadhaarOtpResponse().getRet(), "Y")) {
                  // postValue queues the update for the main thread, so observers of loadingFlag
                  // see false only after this handler returns.
                  fragment.getViewModel().loadingFlag.postValue(false);
                  fragment.openFormFragment(response, new AadhaarProfileFragment());
                  return;
               }

               return;
            }
            case 1: {
               VerifyEidResponse eidResponse = (VerifyEidResponse)value;
               AadhaarFormFragment fragment = this.fragment;

               Intrinsics.checkNotNullParameter(fragment, "this$0");
               if (eidResponse != null) {
                  // Each non-null emission builds a new VerifyEidFragment, with the response
                  // stored under "eidDetail" in its arguments.
                  Bundle eidDetail = new Bundle();
                  eidDetail.putSerializable("eidDetail", eidResponse);
                  VerifyEidFragment eidFragment = new VerifyEidFragment();
                  eidFragment.setArguments(eidDetail);
                  FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
                  transaction.replace(R.id.nav_host_fragment, eidFragment, null);
                  // commit schedules the replace instead of running it at once.
                  transaction.commit();
               }

               return;
            }
            default: {
               SelfAadhaarFormData response = (SelfAadhaarFormData)value;
               AadhaarFormFragment fragment = this.fragment;

               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // Unlike kind 0, this branch leaves loadingFlag unchanged.
               if (response != null && Intrinsics.areEqual(response.getAadhaarOtpResponse().getRet(), "Y")) {
                  fragment.openFormFragment(response, new AadhaarDetailsFragment());
                  return;
               }

               return;
            }
        }
    }
}
