/*
 * Reacts to single values on the face authentication screen, with the branch chosen by a type
 * fixed at construction. Type 0 shows a text as a toast. Type 1 turns a string resource id into a
 * toast. Type 2 shows a resource string through the activity's error dialog. Any other type shows
 * or hides a blocking progress dialog, replacing the activity's loadingDialog on each true and
 * dismissing it on false.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FaceAuthCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int type;
    public final FaceAuthActivity activity;

    public FaceAuthCallback(FaceAuthActivity activity, int type) {
        super(1);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (type) {
            case 0:
                {
                    String message = (String) value;
                    // A null message throws here rather than reaching Toast.
                    Intrinsics.checkNotNullParameter(message, "message");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Any Number is accepted, and intValue narrows it, so a Long id is truncated
                    // to an int. A null value throws NullPointerException at the intValue call.
                    String message = activity.getString(((Number) value).intValue());
                    Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    String message = activity.getString(((Number) value).intValue());
                    Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                    // The activity is passed both as the receiver and as the context argument of
                    // its own error dialog.
                    activity.showErrorDialog(activity, message);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean isVisible = (Boolean) value;
                    // A null value throws here, before the unboxing in the if below could fail.
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    // true dismisses the dialog in loadingDialog and stores a new one there. The
                    // user cannot cancel it, so it stays until a false value arrives.
                    if (isVisible) {
                        // Dismissing the old dialog first means two true values in a row leave one
                        // dialog on screen, not a stacked pair.
                        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
                        (activity.loadingDialog = new Dialog(activity)).setContentView(R.layout.dialog_progress);
                        Dialog dialog = activity.loadingDialog;
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        Dialog shownDialog = activity.loadingDialog;
                        if (shownDialog != null) {
                            shownDialog.show();
                        }
                    } else {
                        // A false before any true finds null and does nothing. After a false the
                        // field still holds the dismissed dialog, and the next true dismisses it
                        // again before replacing it.
                        Dialog dialog = activity.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
