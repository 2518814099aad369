/*
 * View click listener that closes the AlertDialog it was built with. Every type, including
 * negatives and values above 1, takes a branch that only calls dismiss.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    /**
     * Held for the listener's lifetime, so each click dismisses this same dialog.
     */
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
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
