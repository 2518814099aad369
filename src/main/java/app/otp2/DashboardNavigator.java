/*
 * Handles an update flag for ProfileFragment: a true value starts observing the view model's
 * dashboardData, opens DashboardActivity with the held response and the view model's token, and
 * finishes the activity passed in. A false value does nothing, and every call returns
 * Unit.INSTANCE.
 */
package app.otp2;

import android.content.Intent;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function1;
import lambdas.ProfileLambda;
import app.ui.callbacks.FunctionObserverAdapter;
import kotlin.Unit;

import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DashboardNavigator extends Lambda<Object> implements Function1<Object, Object> {
    public final DashboardDataResponse response;
    public final ProfileFragment fragment;
    public final DashboardActivity activity;

    public DashboardNavigator(DashboardDataResponse dashboardDataResponse, ProfileFragment profileFragment, DashboardActivity dashboardActivity) {
        super(1);
        this.response = dashboardDataResponse;
        this.fragment = profileFragment;
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean isUpdated = (Boolean) value;
        // A null value fails this check with a NullPointerException before any observer, intent or
        // finish is reached.
        Intrinsics.checkNotNullExpressionValue(isUpdated, "isUpdated");
        if (isUpdated.booleanValue()) {
            ObjectRef responseRef = new ObjectRef();
            responseRef.element = this.response;
            ProfileFragment profileFragment = this.fragment;
            // ProfileLambda kind 23 gets the same ObjectRef, and the extra below reads
            // responseRef.element after observe returns; the observer is tied to the host
            // activity's lifecycle, not the fragment's.
            profileFragment.getViewModel().dashboardData.observe(profileFragment.requireActivity(), new FunctionObserverAdapter(new ProfileLambda(23, responseRef), 8));
            Intent intent = new Intent(profileFragment.getContext(), DashboardActivity.class);
            intent.putExtra("profileDetails", (Serializable) responseRef.element);
            // The "token" extra is the dashboard's token, under the same key the login route fills
            // with the mobile number.
            intent.putExtra("token", profileFragment.getViewModel().token);
            profileFragment.startActivity(intent);
            // The dashboard is started before the given activity is finished, so this screen is
            // gone once the new one is shown.
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
