/*
 * Runs a two-step handoff from the email verification screen. A default-kind instance receives an
 * update flag and, when it is true, subscribes a kind-0 instance with the same fragment and
 * activity to the view model's dashboardData. The kind-0 instance then opens a new
 * DashboardActivity carrying the response and the view model's token, and finishes the activity it
 * holds.
 */
package app.otp2;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import app.ui.callbacks.FunctionObserverAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

/**
 * Kind 0 handles the dashboard data. Any other kind waits for the update flag and then observes
 * dashboardData.
 */
public final class DashboardLambda extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final EmailVerificationFragment fragment;
    public final DashboardActivity activity;

    /**
     * Takes the kind first, then the activity, then the fragment.
     */
    public DashboardLambda(int kind, DashboardActivity dashboardActivity, EmailVerificationFragment emailVerificationFragment) {
        super(1);
        this.kind = kind;
        this.fragment = emailVerificationFragment;
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object value) {
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        DashboardActivity dashboardActivity = this.activity;
        switch (kind) {
            case 0:
                DashboardDataResponse dashboardDataResponse = (DashboardDataResponse) value;
                Intent intent = new Intent(emailVerificationFragment.getContext(), DashboardActivity.class);
                intent.putExtra("profileDetails", dashboardDataResponse);
                intent.putExtra("token", emailVerificationFragment.getViewModel().token);
                emailVerificationFragment.startActivity(intent);
                // finish runs after startActivity, so the held activity closes once the new
                // DashboardActivity has been requested.
                dashboardActivity.finish();
                return Unit.INSTANCE;
            default:
                Boolean isUpdated = (Boolean) value;
                // A null flag throws NullPointerException here, and false registers nothing.
                Intrinsics.checkNotNullExpressionValue(isUpdated, "isUpdated");
                if (isUpdated.booleanValue()) {
                    MutableLiveData dashboardData = emailVerificationFragment.getViewModel().dashboardData;
                    // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                    // view. The observer is removed when that view is destroyed.
                    LifecycleOwner owner = emailVerificationFragment.getViewLifecycleOwner();
                    DashboardLambda dashboardLambda = new DashboardLambda(0, dashboardActivity, emailVerificationFragment);
                    // Every true value adds another observer. LiveData hands a value already held
                    // in dashboardData to a new observer once that observer is active.
                    dashboardData.observe(owner, new FunctionObserverAdapter(dashboardLambda, 11));
                }
                return Unit.INSTANCE;
        }
    }
}
