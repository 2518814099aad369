/*
 * Either forwards every click to a ClickDispatcher built from the same owner, kind and payload,
 * or, with no payload, switches on kind and casts owner to the type that branch needs. The owner's
 * type must match the kind, or the cast throws ClassCastException. That is an Activity for 0, a
 * Fragment for 1, 3 and 6, and a Dialog for any other kind.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

/**
 * Click listener for plain navigation, picked by kind: 0 the registration screen's login link
 * (MainActivity on the login screen), 1 the change-mobile success screen's home button
 * (MainActivity in a fresh task), 3 leaves the dashboard's face-eKYC screen, 6 leaves the
 * registration profile step (closes the registration screen), 7 closes a dialog. Built with a
 * payload, it is the ClickDispatcher of that kind.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final View.OnClickListener delegate;

    public MultiClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.delegate = null;
    }

    public MultiClickListener(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.delegate = new ClickDispatcher(owner, kind, payload);
    }

    @Override
    public final void onClick(View view) {
        // The delegate is set only in the constructor, so with a payload the switch below never
        // runs.
        if (delegate != null) {
            delegate.onClick(view);
            return;
        }
        switch (kind) {
            case 0:
                {
                    Activity activity = (Activity) owner;
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("fragment", "login");
                    activity.startActivity(intent);
                    // Finishing after the start removes this activity, so back from MainActivity
                    // does not return to it.
                    activity.finish();
                    return;
                }
            case 1:
                {
                    Fragment fragment = (Fragment) owner;
                    Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
                    // A fresh task, like the other returns to MainActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.startActivity(intent);
                    return;
                }
            case 3:
                ((Fragment) owner).getParentFragmentManager().popBackStack();
                return;
            case 6:
                ((Fragment) owner).requireActivity().finish();
                return;
            default:
                ((Dialog) owner).dismiss();
                return;
        }
    }
}
