package app.ui.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;

/**
 * Click listener that closes the AlertDialog it was built with. The type changes nothing about the
 * outcome.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (type) {
            case 0:
                {
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    dialog.dismiss();
                    return;
                }
            default:
                dialog.dismiss();
                return;
        }
    }
}
