/*
 * Updates the captcha and OTP screen from single values, as a Kotlin one-argument function whose
 * kind decides what the value means. The values cover messages shown as toasts, snackbars or alert
 * dialogs, progress visibility, button text and state, and timer text. They also cover the
 * editability of the OTR field and the OTP boxes, and a blocking progress dialog. On a positive
 * send result, kind 3 locks the OTR field, unlocks the boxes, disables sending, raises retryCount
 * and starts the resend timer once. CaptchaClickListener uses that count to choose between a first
 * send, a resend and the limit toast. Every branch returns Unit.INSTANCE.
 */
package app.otp2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.auth.LoginViewModel;
import app.auth.OtpResendTimer;
import common.AppContextHolder;
import app.otp.OtpUtils;
import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

/**
 * Extends Lambda with arity 1 and implements Function1, so instances can be passed where Kotlin
 * code expects a one-argument function.
 */
public final class OtpStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Fixed per instance; it selects both the type the argument is cast to and the view or state
     * it changes.
     */
    public final int kind;
    public final CaptchaOtpFragment fragment;

    public OtpStateHandler(CaptchaOtpFragment fragment, int kind) {
        // The arity passed to Lambda matches the single parameter of Function1.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0: {
                CaptchaOtpFragment fragment = this.fragment;
                String msg = (String) it;
                // A null message is skipped, so no empty toast appears.
                if (msg != null) {
                    fragment.showToast(msg);
                }
                break;
            }
            case 1: {
                // The argument is a string resource id, resolved through the fragment.
                int msgResId = ((Number) it).intValue();
                Fragment fragment = this.fragment;
                String text = fragment.getString(msgResId);
                Intrinsics.checkNotNullExpressionValue(text, "getString(stringId)");
                View view = fragment.getView();
                // getView is null before the view exists or after it is destroyed, and then no
                // snackbar is shown.
                if (view != null) {
                    Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                Boolean loading = (Boolean) it;
                // A null Boolean throws NullPointerException here rather than failing later when
                // it is unboxed.
                Intrinsics.checkNotNullExpressionValue(loading, "isLoading");
                boolean isLoading = loading;
                CaptchaOtpFragment fragment = this.fragment;
                if (isLoading) {
                    View otpProgressBar = fragment.otpProgressBar;
                    if (otpProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                        throw null;
                    }
                    otpProgressBar.setVisibility(View.VISIBLE);
                } else {
                    View otpProgressBar = fragment.otpProgressBar;
                    if (otpProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                        throw null;
                    }
                    otpProgressBar.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                Boolean positive = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(positive, "isPositive");
                boolean isPositive = positive;
                CaptchaOtpFragment fragment = this.fragment;
                // Only a true value acts; false leaves the view model and its timer unchanged.
                if (isPositive) {
                    LoginViewModel loginViewModel = fragment.viewModel;
                    if (loginViewModel != null) {
                        loginViewModel.otrEditable.setValue(false);
                        loginViewModel.otpBoxesEditable.setValue(true);
                        loginViewModel.sendOtpEnabled.setValue(false);
                        loginViewModel.otpSentTextVisible.setValue(true);
                        // The count is raised before it is read, so a first send takes it from 0
                        // to 1 and the label becomes btn_resend_otp, matching the resend path
                        // CaptchaClickListener takes for counts 1 and 2.
                        int retryCount = ++loginViewModel.retryCount;
                        Context context;
                        int messageResId;
                        if (retryCount == 0) {
                            // The string is looked up through AppContextHolder.context rather than
                            // the fragment, and an unset holder throws
                            // UninitializedPropertyAccessException.
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            messageResId = R.string.btn_send_otp;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            messageResId = R.string.btn_resend_otp;
                        }
                        String message = context.getString(messageResId);
                        Intrinsics.checkNotNullExpressionValue(message, "context.getString(resourceId)");
                        loginViewModel.timerMessage.setValue(message);

                        // timerRunning stops a second timer from starting: while one is counting,
                        // later positive results only update the flags and the label. The timer is
                        // built from resendMillis and otpTimeoutMillis and started, and its handle
                        // is kept in otpTimer.
                        if (!loginViewModel.timerRunning) {
                            loginViewModel.otpTimer = new OtpResendTimer(
                                    loginViewModel,
                                    loginViewModel.resendMillis,
                                    loginViewModel.otpTimeoutMillis,
                                    0
                            ).start();
                            loginViewModel.timerRunning = true;

                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                break;
            }
            case 4: {
                String otpButtonText = (String) it;
                TextView getOtpButton = this.fragment.getOTPButton;
                if (getOtpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                getOtpButton.setText(otpButtonText);
                break;
            }
            case 5: {
                Boolean isVisible = (Boolean) it;
                CaptchaOtpFragment fragment = this.fragment;
                View otpStatusView = fragment.sentOtpTextView;
                if (otpStatusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sentOTPText");
                    throw null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    int visibilityValue;
                    if (isVisible) {
                        visibilityValue = View.VISIBLE;
                    } else {
                        visibilityValue = View.GONE;
                    }

                    // The sent text and the timer text below take the same visibility, so they
                    // appear and disappear together.
                    otpStatusView.setVisibility(visibilityValue);
                    otpStatusView = fragment.otpTimerTextView;
                    if (otpStatusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                        throw null;
                    }
                    int visibility;
                    if (isVisible.booleanValue()) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                    otpStatusView.setVisibility(visibility);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean isEnabled = (Boolean) it;
                CaptchaOtpFragment fragment = this.fragment;
                TextView getOtpButton = fragment.getOTPButton;
                if (getOtpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    getOtpButton.setEnabled(isEnabled);
                    getOtpButton = fragment.getOTPButton;
                    if (getOtpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    } else {
                        // The drawable stays null when the fragment has no context, which clears
                        // the button background.
                        Drawable drawable = null;
                        Context context = fragment.getContext();
                        if (context != null) {
                            // Enabled uses primary_button_color and disabled uses
                            // send_button_color; both are color resources loaded as drawables.
                            drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.send_button_color);
                        }

                        getOtpButton.setBackground(drawable);
                        break;
                    }
                }
            }
            case 7: {
                String timerMessage = (String) it;
                TextView otpTimerTextView = this.fragment.otpTimerTextView;
                if (otpTimerTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                // A null message sets empty text on the timer view.
                otpTimerTextView.setText(timerMessage);

                break;
            }
            case 8: {
                Boolean enabled = (Boolean) it;
                EditText otrEditText = this.fragment.otrEditText;
                if (otrEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                }
                OtpUtils.setEditableChecked(enabled, "editable", otrEditText);
                break;
            }
            case 9: {
                Boolean otpEnabled = (Boolean) it;
                CaptchaOtpFragment fragment = this.fragment;
                EditText otpInput = fragment.otpInput1;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                // Only the first box goes through OtpUtils.setEditableChecked. Boxes 2 to 6 are toggled
                // with setEnabled directly.
                OtpUtils.setEditableChecked(otpEnabled, "editable", otpInput);
                otpInput = fragment.otpInput2;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                    throw null;
                }
                otpInput.setEnabled(otpEnabled);
                otpInput = fragment.otpInput3;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                    throw null;
                }
                otpInput.setEnabled(otpEnabled);
                otpInput = fragment.otpInput4;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                    throw null;
                }
                otpInput.setEnabled(otpEnabled);
                otpInput = fragment.otpInput5;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                    throw null;
                }
                otpInput.setEnabled(otpEnabled);
                otpInput = fragment.otpInput6;
                if (otpInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                    throw null;
                }
                // All six boxes end up following the same flag.
                otpInput.setEnabled(otpEnabled);

                break;
            }
            case 10: {
                Boolean isVisible = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                CaptchaOtpFragment fragment = this.fragment;
                if (isVisible.booleanValue()) {
                    // The dialog is only built while the fragment is added, because
                    // requireActivity throws otherwise. Each true value dismisses the field's
                    // dialog and builds a new one. It is not cancelable, so only a later false value
                    // closes it.
                    if (fragment.isAdded()) {
                        if (fragment.dialog != null) fragment.dialog.dismiss();
                        // The dialog is created on the fragment's activity and kept in
                        // fragment.dialog, so a later false value can dismiss it.
                        fragment.dialog = new Dialog(fragment.requireActivity());

                        Dialog dialog = fragment.dialog;
                        // The field is read again before each call, so a cleared field skips the
                        // call instead of failing.
                        if (dialog != null) {
                            dialog.setContentView(R.layout.dialog_progress);
                        }

                        dialog = fragment.dialog;
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }

                        dialog = fragment.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } else {
                    // A false value with no dialog does nothing, and a dismissed dialog stays
                    // referenced in the field until the next true value replaces it.
                    Dialog dialog = fragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                break;
            }
            default: {
                // Any other kind treats the value as a string resource id and shows it in an alert
                // whose OK button is handled by DialogClickListener.
                int msgResId = ((Number) it).intValue();
                CaptchaOtpFragment fragment = this.fragment;
                String text = fragment.getString(msgResId);
                Intrinsics.checkNotNullExpressionValue(text, "getString(stringId)");

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setMessage(text);
                builder.setPositiveButton(fragment.getString(R.string.title_ok), new DialogClickListener(5, fragment));

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        }

        // Every kind that does not return earlier returns Unit here, as Function1 requires a
        // result.
        return Unit.INSTANCE;
    }
}
