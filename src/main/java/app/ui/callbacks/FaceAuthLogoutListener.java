/*
 * Dialog button handler that sends the user back to MainActivity in a fresh task. Type 0 first
 * wipes every entry in the session preferences. Any other type navigates without touching stored
 * data. The task-clearing flags remove the face authentication screen and anything beneath it, so
 * Back cannot return there.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import session.SessionPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FaceAuthLogoutListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FaceAuthActivity activity;

    public FaceAuthLogoutListener(FaceAuthActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // sessionManager must be set before the button is pressed. Otherwise an
                    // exception names the property and nothing is cleared.
                    SessionPreferences sessionManager = activity.sessionManager;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    // Clear the stored session before returning to the start screen.
                    SharedPreferences.Editor editor = sessionManager.preferences.getValue().edit();
                    editor.clear();
                    // apply writes to disk in the background, so MainActivity may start before the
                    // file is updated. Reads through the same preferences already see the cleared
                    // state.
                    editor.apply();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TASK takes effect only together with NEW_TASK, so both are needed to
                    // empty the current task before MainActivity starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Unlike type 0, the session entries are kept, so a later start still finds
                    // the stored values.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                }
        }
    }
}
