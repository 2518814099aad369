/*
 * Holds the activity and a kind. run never reads kind and only dismisses the activity's loading
 * dialog, so running it again or late changes nothing more.
 */
package app.support;

import android.app.Dialog;

import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;

/**
 * A task posted on FaceAuthActivity's main thread once the face eKYC is done (FaceAuthCallback2
 * posts kind 8 two seconds after binding the user's OTR number): it closes the loading dialog if
 * one is still showing, leaving the eKYC-done details on screen.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final FaceAuthActivity activity;

    public ActivityTask(int kind, FaceAuthActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog dialog = this.activity.loadingDialog;
        // A null dialog, or one that is no longer showing, leaves nothing to do.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
