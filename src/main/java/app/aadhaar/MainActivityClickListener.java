/*
 * Dismisses an AlertDialog shown by AadhaarProfileFragment and restarts MainActivity in a cleared
 * task. Here kind 0 sends no extras and any other kind adds fragment=faceAuth, the reverse of
 * FaceAuthDismissClickListener.
 */
package app.aadhaar;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final AadhaarProfileFragment owner;

    public MainActivityClickListener(AlertDialog alertDialog, AadhaarProfileFragment aadhaarProfileFragment, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.owner = aadhaarProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AadhaarProfileFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissed before navigating so it is not still showing when its activity is torn
                // down.
                dialog.dismiss();
                Intent intent = new Intent(fragment.getContext(), MainActivity.class);
                // NEW_TASK plus CLEAR_TASK finishes the existing task's activities, making
                // MainActivity the only one, so Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
                return;
            default:
                AadhaarProfileFragment fragment2 = owner;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                dialog.dismiss();
                Intent intent2 = new Intent(fragment2.getContext(), MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra under key fragment with value faceAuth is all that sets this branch
                // apart.
                intent2.putExtra("fragment", "faceAuth");
                fragment2.startActivity(intent2);
                return;
        }
    }
}
