/*
 * Shows messages for ChangePasswordFragment2 as a one-argument Kotlin function, with its behaviour
 * fixed by the kind set at construction. super(1) declares arity 1 to Kotlin's Lambda base. The
 * toast path hands the String straight to fragment.showToast. The dialog and snackbar paths first
 * turn an Integer resource id into text with Fragment.getString. A value of the wrong type for the
 * kind throws ClassCastException from the cast.
 */
package app.otp2;

import android.app.AlertDialog;
import android.view.View;

import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;

/**
 * One-argument callback. Kind 1 shows a string as a toast, kind 0 shows a string resource in an
 * alert with one positive button, and other kinds show it in a snackbar. Null input shows nothing,
 * and every kind returns Unit.INSTANCE.
 */
public final class MessageLambda extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Selects the branch. Any value other than 0 and 1 gives the snackbar.
     */
    public final int kind;
    public final ChangePasswordFragment2 fragment;

    public MessageLambda(ChangePasswordFragment2 changePasswordFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 1: {
                String message = (String) value;
                if (message != null) {
                    fragment.showToast(message);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Number messageId = (Integer) value;
                if (messageId != null) {
                    int stringId = messageId.intValue();
                    Fragment host = this.fragment;
                    // getString throws IllegalStateException if the fragment is not attached, and
                    // Resources.NotFoundException for an unknown id. Either happens before any
                    // dialog is built.
                    String message = host.getString(stringId);
                    if (message != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                        builder.setMessage(message);
                        // The OK button's label also comes from a resource, and its click goes to
                        // DialogClickListener with kind 3 and this fragment.
                        builder.setPositiveButton(host.getString(R.string.title_ok), new DialogClickListener(3, host));
                        // create builds the dialog and show displays it. The method returns
                        // without waiting for a button press.
                        builder.create().show();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Number messageId = (Integer) value;
                if (messageId != null) {
                    int stringId = messageId.intValue();
                    Fragment host = this.fragment;
                    String message = host.getString(stringId);
                    if (message != null) {
                        // getView is null before the fragment's view is created or after it is
                        // destroyed, and then the message is dropped silently.
                        View view = host.getView();
                        if (view != null) {
                            // LENGTH_SHORT shows the bar briefly, and it then dismisses itself.
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
