/*
 * Handles a dashboard dialog button press. Type 0 hands the choice to the activity's
 * confirmAction. Any other type dismisses the dialog and then closes every open navigation drawer.
 * The second path needs drawerLayout to be set, or it throws an uninitialized-property exception.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.drawerlayout.widget.DrawerLayout;

import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardDialogListener(DashboardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.confirmAction();
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Dismissal happens first, so the dialog is already gone even if the
                    // drawerLayout check below then throws.
                    dialog.dismiss();
                    DrawerLayout layout = activity.drawerLayout;
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                        throw null;
                    }
                    layout.closeDrawers();
                    return;
                }
        }
    }
}
