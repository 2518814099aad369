/*
 * Turns one click on the face-authentication screen into a confirmation dialog, the capture dialog
 * or a clipboard copy, chosen by the kind fixed at construction. The yes buttons hand on to
 * FaceAuthLogoutListener or ClickDispatcher, and the no buttons to DismissDialogListener or
 * MultiClickListener. So this class itself only builds and shows dialogs and never touches the
 * session.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;

/**
 * FaceAuthActivity's clicks, picked by kind: 0 logout (confirm, then FaceAuthLogoutListener 0
 * clears the session and goes home), 1 face authentication (the capture dialog, whose yes is
 * ClickDispatcher 1), 2 login with the new OTR (confirm, then FaceAuthLogoutListener 1 goes
 * home), and any other kind copies the OTR number to the clipboard.
 */
public final class FaceAuthClickListener implements View.OnClickListener {
    public final FaceAuthActivity activity;
    public final int kind;

    public FaceAuthClickListener(FaceAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Logout is only asked for here. The positive button's FaceAuthLogoutListener 0
                // does the work, and no goes to DismissDialogListener 2.
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.face_auth_logout_message))
                        .setPositiveButton(activity.getString(R.string.yes), new FaceAuthLogoutListener(activity, 0))
                        .setNegativeButton(activity.getString(R.string.no), new DismissDialogListener(2))
                        .create()
                        .show();
                return;
            case 1: {
                // The capture layout is inflated with no parent, so its root's layout params are
                // not applied, and the dialog takes it as its whole view.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_capture_lng_lat, null);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                // Both buttons get the dialog. MultiClickListener 7 has no payload and falls to
                // its default branch, which only dismisses the dialog.
                dialogView.findViewById(R.id.yes).setOnClickListener(new ClickDispatcher(activity, 1, dialog));
                dialogView.findViewById(R.id.no).setOnClickListener(new MultiClickListener(dialog, 7));
                dialog.show();
                return;
            }
            case 2:
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.face_auth_login_message))
                        .setPositiveButton(activity.getString(R.string.yes), new FaceAuthLogoutListener(activity, 1))
                        .setNegativeButton(activity.getString(R.string.no), new DismissDialogListener(3))
                        .create()
                        .show();
                return;
            default: {
                // The copy is whatever the OTR text view shows at click time, so an empty view
                // gives an empty clip. "OTR" is only the clip's label.
                String otr = activity.otrNumberTextView.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("OTR", otr));
                Toast.makeText(activity, activity.getString(R.string.text_clipboard), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
