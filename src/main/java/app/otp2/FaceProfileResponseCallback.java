/*
 * Handles the face-authentication result in two steps, chosen by id. Any id other than 0 receives
 * a Boolean update flag. When the flag is true, it starts observing the view model's dashboardData
 * with a new instance of this class using id 0. Id 0 then receives the DashboardDataResponse,
 * starts a fresh DashboardActivity with it and the view model token as extras, and finishes the
 * current activity.
 */
package app.otp2;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import app.ui.callbacks.FunctionObserverAdapter;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FaceProfileResponseCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int id;
    public final FaceAuthFragment fragment;
    public final DashboardActivity activity;

    public FaceProfileResponseCallback(FaceAuthFragment fragment, DashboardActivity activity, int id) {
        super(1);
        this.id = id;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (id) {
            case 0:
                {
                    DashboardDataResponse response = (DashboardDataResponse) value;
                    FaceAuthFragment fragment = this.fragment;
                    Intent intent = new Intent(fragment.getContext(), DashboardActivity.class);
                    intent.putExtra("profileDetails", response);
                    intent.putExtra("token", fragment.getViewModel().token);
                    fragment.startActivity(intent);
                    // Finishing the current activity removes it, so going back from the new
                    // dashboard does not return to this screen.
                    activity.finish();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean isUpdated = (Boolean) value;
                    // A null Boolean would throw a NullPointerException at this unboxing. A false
                    // value does nothing.
                    if (isUpdated) {
                        FaceAuthFragment fragment = this.fragment;
                        LiveData dashboardData = fragment.getViewModel().dashboardData;
                        LifecycleOwner owner = fragment.getViewLifecycleOwner();
                        FaceProfileResponseCallback callback = new FaceProfileResponseCallback(fragment, activity, 0);
                        // Each true value registers one more observer. It is tied to the view
                        // lifecycle, so it is removed when the fragment's view is destroyed.
                        dashboardData.observe(owner, new FunctionObserverAdapter(callback, 10));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
