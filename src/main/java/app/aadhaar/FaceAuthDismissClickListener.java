/*
 * Closes an AlertDialog shown by AadhaarDetailsFragment and restarts MainActivity as the root of a
 * fresh task; kind 0 adds the extra fragment=faceAuth, and any other kind starts it without
 * extras.
 */
package app.aadhaar;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FaceAuthDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final AadhaarDetailsFragment owner;

    public FaceAuthDismissClickListener(AlertDialog alertDialog, AadhaarDetailsFragment aadhaarDetailsFragment, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.owner = aadhaarDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AadhaarDetailsFragment aadhaarDetailsFragment = owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment, "this$0");
                // Dismissed before navigating so the dialog is not still showing when its activity
                // is torn down.
                dialog.dismiss();
                Intent intent = new Intent(aadhaarDetailsFragment.getContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task before MainActivity
                // starts, so Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Passes faceAuth under key fragment; the default branch omits it, which is the
                // only difference between the branches.
                intent.putExtra("fragment", "faceAuth");
                aadhaarDetailsFragment.startActivity(intent);
                return;
            default:
                AadhaarDetailsFragment aadhaarDetailsFragment2 = owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment2, "this$0");
                dialog.dismiss();
                Intent intent2 = new Intent(aadhaarDetailsFragment2.getContext(), MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                aadhaarDetailsFragment2.startActivity(intent2);
                return;
        }
    }
}
