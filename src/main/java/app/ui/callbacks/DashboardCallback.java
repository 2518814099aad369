/*
 * Turns a value delivered as one argument into one of four reactions on the dashboard activity.
 * The reaction is chosen by a type fixed at construction. Type 0 starts face authentication with
 * the received data. Type 1 shows the text as a toast. Type 2 looks up a string resource and shows
 * it in a snackbar. Any other type shows that resource text in an alert dialog with an OK button.
 * Each branch casts the untyped argument, so the value's runtime type must match the branch, and
 * each returns Unit.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import app.auth.CaptchaOtpViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

/**
 * Extends Lambda with arity 1, so an instance can be passed anywhere a one-argument function is
 * expected, for example wrapped by FunctionObserverAdapter.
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
    public final Object invoke(Object value) {
        switch (type) {
            case 0:
                {
                    String pidData = (String) value;
                    CaptchaOtpViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        // Reached when the activity has not yet set viewModel. The call throws an
                        // exception naming the field, so the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A null pidData throws here, before any authentication request is made.
                    Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                    viewModel.authenticateFace("", pidData, activity.getUuid());
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String message = (String) value;
                    // A null message shows nothing.
                    if (message != null) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // A value that is not an Integer fails with ClassCastException. A null value
                    // is skipped and shows nothing.
                    Integer stringId = (Integer) value;
                    if (stringId != null) {
                        // getString throws Resources.NotFoundException when the id has no string
                        // resource.
                        String message = activity.getString(stringId.intValue());
                        if (message != null) {
                            // The snackbar is anchored to the activity's root content view, so it
                            // needs no particular layout.
                            View view = activity.findViewById(android.R.id.content);
                            Intrinsics.checkNotNullExpressionValue(view, "findViewById(android.R.id.content)");
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Integer stringId = (Integer) value;
                    if (stringId != null) {
                        String message = activity.getString(stringId.intValue());
                        if (message != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(message);
                            // The OK button goes through DismissDialogListener, whose every type
                            // only closes the dialog.
                            builder.setPositiveButton(activity.getString(R.string.title_ok), new DismissDialogListener(1));
                            builder.create().show();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
