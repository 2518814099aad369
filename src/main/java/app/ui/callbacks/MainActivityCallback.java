/*
 * Callbacks for MainActivity chosen by kind. Kind 0 reacts to an availability flag, kind 1 shows
 * or hides a non-cancelable progress dialog, and any other kind shows an error dialog for a string
 * resource id.
 */
package app.ui.callbacks;

import android.app.Dialog;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import app.auth.PrefsStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MainActivityCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Boolean isAvailable = (Boolean) value;
                // Kotlin check: a null value throws NullPointerException naming isAvailable before
                // it is unboxed.
                Intrinsics.checkNotNullExpressionValue(isAvailable, "isAvailable");
                // The error shows only when the flag is true and either PrefsStore field is still
                // null; a false flag, or both fields set, does nothing.
                if (isAvailable.booleanValue() && (PrefsStore.k == null || PrefsStore.v == null)) {
                    String message = activity.getString(R.string.dialog_imp_info_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialog_imp_info_error)");
                    activity.showErrorDialog(message);
                }
                return Unit.INSTANCE;
            case 1:
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    // Each true value dismisses the field's Dialog and builds a new one, which a
                    // false value dismisses.
                    if (activity.dialog != null) activity.dialog.dismiss();
                    activity.dialog = new Dialog(activity);
                    activity.dialog.setContentView(R.layout.dialog_progress_loading);
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        // setCancelable(false) stops the back key from closing the dialog, so only
                        // a later false value hides it.
                        dialog.setCancelable(false);
                    }
                    Dialog shownDialog = activity.dialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                    }
                } else {
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        // A false value before any dialog exists does nothing; a dismissed dialog
                        // stays in the field until the next true value replaces it.
                        dialog.dismiss();
                    }
                }
                return Unit.INSTANCE;
            default:
                // The value must be a Number holding a string resource id, such as
                // R.string.dialog_imp_info_error; intValue narrows it to the int getString needs.
                String message = activity.getString(((Number) value).intValue());
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                activity.showErrorDialog(message);
                return Unit.INSTANCE;
        }
    }
}
