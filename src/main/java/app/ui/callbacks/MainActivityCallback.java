package app.ui.callbacks;

import android.app.Dialog;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import app.auth.PrefsStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Kind 0 checks the important-info state, kind 1 shows or hides a blocking dialog, and any other
 * kind treats the input as a string resource id.
 */
public final class MainActivityCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool, "isAvailable");
                // An error appears only when the value is true and either half of the info is
                // missing; false shows nothing.
                if (bool.booleanValue() && (PrefsStore.k == null || PrefsStore.v == null)) {
                    String string = mainActivity.getString(R.string.dialog_imp_info_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialog_imp_info_error)");
                    mainActivity.showErrorDialog(string);
                }
                return unit;
            case 1:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool2, "isVisible");
                if (bool2.booleanValue()) {
                    // Each true value dismisses the field's Dialog and builds a new one, which a
                    // false value dismisses.
                    if (mainActivity.dialog != null) mainActivity.dialog.dismiss();
                    mainActivity.dialog = new Dialog(mainActivity);
                    mainActivity.dialog.setContentView(2131492923);
                    Dialog shownDialog = mainActivity.dialog;
                    if (shownDialog != null) {
                        // Not cancelable, so back or an outside tap cannot close it; only a false
                        // value hides it.
                        shownDialog.setCancelable(false);
                    }
                    Dialog shownDialog2 = mainActivity.dialog;
                    if (shownDialog2 != null) {
                        shownDialog2.show();
                    }
                } else {
                    Dialog dialog = mainActivity.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return unit;
            default:
                // The input must be a Number holding a string resource id.
                String string2 = mainActivity.getString(((Number) obj).intValue());
                Intrinsics.checkNotNullExpressionValue(string2, "getString(stringId)");
                mainActivity.showErrorDialog(string2);
                return unit;
        }
    }
}
