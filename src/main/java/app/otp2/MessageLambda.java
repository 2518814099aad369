package app.otp2;

import android.app.AlertDialog;
import android.view.View;

import app.ui.callbacks.DialogClickListener;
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
    public final int kind;
    public final ChangePasswordFragment2 fragment;

    public MessageLambda(ChangePasswordFragment2 changePasswordFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                String str2 = (String) obj;
                if (str2 != null) {
                    fragment.showToast(str2);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                // The payload is a string resource id, not text.
                Number number = (Integer) obj;
                if (number != null) {
                    int intValue = number.intValue();
                    Fragment host = this.fragment;
                    String message = host.getString(intValue);
                    if (message != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                        builder.setMessage(message);
                        builder.setPositiveButton(host.getString(2131755448), new DialogClickListener(3, host));
                        builder.create().show();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Number number = (Integer) obj;
                if (number != null) {
                    int intValue = number.intValue();
                    Fragment host = this.fragment;
                    String message = host.getString(intValue);
                    if (message != null) {
                        // No snackbar is shown when the view read here is null.
                        View view = host.getView();
                        if (view != null) {
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
