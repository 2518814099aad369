/*
 * Works on the dialog passed into onClick rather than on a stored reference, so one instance can
 * serve any number of dialogs. DashboardCallback attaches type 1 to its OK button.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

// Dialog button listener that only dismisses the dialog; the type selects which screen it belongs to.
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects a switch branch only. Cases 0 through 20 and the default each make the same dismiss
     * call.
     */
    public final int type;

    /**
     * Any int is accepted; nothing checks its range.
     */
    public DismissDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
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
            case 2:
                {
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    dialog.dismiss();
                    return;
                }
            // Types 5 to 20 and the default only dismiss as well.
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            // Negative types and types above 20 arrive here.
            default:
                dialog.dismiss();
                return;
        }
    }
}
