/*
 * Handles two LiveData results for ProfileUpdateFragment, chosen by kind. Any kind other than 0
 * receives the profile-update flag and, when it is true, subscribes a kind 0 instance to the view
 * model's dashboardData. Kind 0 then receives the DashboardDataResponse, starts a fresh
 * DashboardActivity carrying it and the view model's token, and finishes the activity passed in.
 */
package app.otp2;

import android.content.Intent;

import app.ui.callbacks.FunctionObserverAdapter;

import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

public final class DashboardResultHandler extends Lambda<Object> implements Function1<Object, Object> {
   public final int kind;
   public final ProfileUpdateFragment fragment;
   public final DashboardActivity activity;

   public DashboardResultHandler(ProfileUpdateFragment fragment, DashboardActivity activity, int kind) {
      super(1);
      this.kind = kind;
      this.fragment = fragment;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      switch(this.kind) {
      case 0: {
         DashboardDataResponse response = (DashboardDataResponse)result;
         ProfileUpdateFragment fragment = this.fragment;
         // The started DashboardActivity gets the response under "profileDetails" and the token
         // under "token". this.activity is finished after startActivity, so the new instance takes
         // its place instead of sitting on top of it.
         Intent intent = new Intent(fragment.getContext(), DashboardActivity.class);
         intent.putExtra("profileDetails", response);
         intent.putExtra("token", fragment.getViewModel().token);
         fragment.startActivity(intent);
         this.activity.finish();
         return Unit.INSTANCE;
      }
      default: {
         Boolean isUpdated = (Boolean)result;
         // A null flag fails here before unboxing. False leaves dashboardData unobserved, so no
         // navigation happens.
         Intrinsics.checkNotNullExpressionValue(isUpdated, "isUpdated");
         if(isUpdated) {
            ProfileUpdateFragment fragment = this.fragment;
            MutableLiveData dashboardData = fragment.getViewModel().dashboardData;
            LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
            DashboardResultHandler handler = new DashboardResultHandler(fragment, this.activity, 0);
            // The observer is tied to the view's lifecycle owner, so it stops receiving once the
            // fragment's view is destroyed.
            dashboardData.observe(lifecycleOwner, new FunctionObserverAdapter(handler, 12));
         }

         return Unit.INSTANCE;
      }
      }
   }
}
