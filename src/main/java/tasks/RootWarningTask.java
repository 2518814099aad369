/*
 * Runnable that shows a non-cancelable alert on the activity in target's first field. The alert's
 * only button, OK, is handled by DialogClickListener kind 13 with the same helper. target must be
 * an ApiRequestHandler, or run throws ClassCastException.
 */
package tasks;

import android.app.Activity;
import android.app.AlertDialog;

import app.nspotr.request.ApiRequestHandler;
import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.R;

/**
 * Posted by MainActivity (kind 11) when the device looks rooted or emulated: a warning that
 * cannot be dismissed, whose OK (DialogClickListener's default branch) finishes MainActivity.
 */
public final class RootWarningTask implements Runnable {
    public final int kind;
    public final Object target;

    public RootWarningTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ApiRequestHandler helper = (ApiRequestHandler) this.target;
        Activity activity = helper.first;
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dialog_root_warning))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogClickListener(13, helper))
                .create()
                .show();
    }
}
