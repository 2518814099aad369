package app.ui.callbacks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import app.auth.CaptchaOtpViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

/**
 * Single-argument Kotlin function for the dashboard. The type decides how the argument is handled,
 * and every branch returns Unit.
 */
public final class DashboardCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int type;
    public final DashboardActivity activity;

    public DashboardCallback(DashboardActivity activity, int type) {
        super(1);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        DashboardActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    // The argument must be a String. Any other type throws ClassCastException
                    // here.
                    String pidData = (String) o;
                    CaptchaOtpViewModel viewModel = activity.viewModel;
                    // viewModel must be assigned before this runs, or an uninitialized-property
                    // error is thrown.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A null pidData throws here, before anything reaches the view model.
                    Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                    viewModel.submitPidData("", pidData, activity.getUuid());
                    return unit;
                }
            case 1:
                {
                    String message = (String) o;
                    // A null message shows nothing. Duration 0 is the short toast length.
                    if (message != null) {
                        activity.getClass();
                        Toast.makeText(activity, message, 0).show();
                    }
                    return unit;
                }
            case 2:
                {
                    // The argument is a string resource id. A null id shows nothing.
                    Number stringId = (Integer) o;
                    if (stringId != null) {
                        String string = activity.getString(stringId.intValue());
                        if (string != null) {
                            View view = activity.findViewById(android.R.id.content);
                            Intrinsics.checkNotNullExpressionValue(view, "findViewById(android.R.id.content)");
                            Snackbar.make(view, string, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    return unit;
                }
            default:
                {
                    // Same id handling as type 2, but the text appears in a modal alert whose only
                    // button just dismisses it.
                    Number stringId = (Integer) o;
                    if (stringId != null) {
                        String string = activity.getString(stringId.intValue());
                        if (string != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(string);
                            builder.setPositiveButton(activity.getString(2131755448), new DismissDialogListener(1));
                            builder.create().show();
                        }
                    }
                    return unit;
                }
        }
    }
}
