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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

/**
 * Function1 callbacks that apply the view model's state to the fragment. The kind value fixes the
 * type that `it` carries and which view is updated. Every branch returns Unit.
 */
public final class OtpStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final CaptchaOtpFragment fragment;

    public OtpStateHandler(CaptchaOtpFragment fragment, int kind) {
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
                // A null message is ignored, so no empty toast appears.
                if (msg != null) {
                    fragment.showToast(msg);
                }
                break;
            }
            case 1: {
                int msgResId = ((Number) it).intValue();
                Fragment fragment = this.fragment;
                String text = fragment.getString(msgResId);
                Intrinsics.checkNotNullExpressionValue(text, "getString(stringId)");
                View view = fragment.getView();
                // If the fragment has no view, for example after its view is destroyed, the
                // snackbar is dropped.
                if (view != null) {
                    Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                Boolean loading = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(loading, "isLoading");
                boolean isLoading = loading;
                CaptchaOtpFragment fragment = this.fragment;
                // A null Boolean fails the check above rather than being treated as false.
                if (isLoading) {
                    View view2 = fragment.otpProgressBar;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                } else {
                    View view = fragment.otpProgressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                Boolean positive = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(positive, "isPositive");
                boolean isPositive = positive;
                CaptchaOtpFragment fragment = this.fragment;
                // A false value does nothing here. Only a positive result resets the controls and
                // restarts the timer.
                if (isPositive) {
                    LoginViewModel loginViewModel = fragment.viewModel;
                    if (loginViewModel != null) {
                        loginViewModel.otpTimerVisible.setValue(false);
                        loginViewModel.otpButtonEnabled.setValue(true);
                        loginViewModel.resendVisible.setValue(false);
                        loginViewModel.resendEnabledFlag.setValue(true);
                        // The counter is incremented before the test, so the first branch is only
                        // taken if the counter was -1. After the first positive result the counter
                        // is 1. The click handler then allows resends at 1 and 2 and shows the
                        // limit toast from 3.
                        int retryCount = ++loginViewModel.retryCount;
                        Context context;
                        int messageResId;
                        if (retryCount == 0) {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            messageResId = 2131755124;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            messageResId = 2131755122;
                        }
                        String message = context.getString(messageResId);
                        Intrinsics.checkNotNullExpressionValue(message, "context.getString(resourceId)");
                        loginViewModel.timerMessage.setValue(message);

                        // The timerRunning flag keeps repeated positive results from starting a
                        // second timer. This branch only ever sets it to true.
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
                TextView textView = this.fragment.getOTPButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                textView.setText(otpButtonText);
                break;
            }
            case 5: {
                Boolean isVisible = (Boolean) it;
                CaptchaOtpFragment fragment2 = this.fragment;
                View view3 = fragment2.sentOtpTextView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sentOTPText");
                    throw null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    int visibilityValue;
                    // The sent-OTP text and the timer text always share the same visibility.
                    if (isVisible) {
                        visibilityValue = View.VISIBLE;
                    } else {
                        visibilityValue = View.GONE;
                    }

                    view3.setVisibility(visibilityValue);
                    view3 = fragment2.otpTimerTextView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                        throw null;
                    }
                    int visibility;
                    if (isVisible.booleanValue()) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                    view3.setVisibility(visibility);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean isEnabled = (Boolean) it;
                CaptchaOtpFragment fragment3 = this.fragment;
                TextView textView2 = fragment3.getOTPButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    // A null Boolean fails the check above. The background drawable follows the
                    // enabled state. If the fragment has no context, the background is set to
                    // null.
                    textView2.setEnabled(isEnabled);
                    textView2 = fragment3.getOTPButton;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    } else {
                        Drawable drawable = null;
                        Context context3 = fragment3.getContext();
                        if (context3 != null) {
                            drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context3, 2131099692) : ContextCompat.getDrawable(context3, 2131099751);
                        }

                        textView2.setBackground(drawable);
                        break;
                    }
                }
            }
            case 7: {
                String timerMessage = (String) it;
                TextView textView3 = this.fragment.otpTimerTextView;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                textView3.setText(timerMessage);

                break;
            }
            case 8: {
                Boolean enabled = (Boolean) it;
                EditText editText = this.fragment.otrEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                }
                OtpUtils.setEditableChecked(enabled, "editable", editText);
                break;
            }
            case 9: {
                Boolean otpEnabled = (Boolean) it;
                CaptchaOtpFragment fragment4 = this.fragment;
                EditText editText2 = fragment4.otpInput1;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                // Only the first box goes through OtpUtils.setEditableChecked. Boxes 2 to 6 are toggled
                // with setEnabled directly.
                OtpUtils.setEditableChecked(otpEnabled, "editable", editText2);
                editText2 = fragment4.otpInput2;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                    throw null;
                }
                editText2.setEnabled(otpEnabled);
                editText2 = fragment4.otpInput3;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                    throw null;
                }
                editText2.setEnabled(otpEnabled);
                editText2 = fragment4.otpInput4;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                    throw null;
                }
                editText2.setEnabled(otpEnabled);
                editText2 = fragment4.otpInput5;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                    throw null;
                }
                editText2.setEnabled(otpEnabled);
                editText2 = fragment4.otpInput6;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                    throw null;
                }
                editText2.setEnabled(otpEnabled);

                break;
            }
            case 10: {
                Boolean isVisible1 = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(isVisible1, "isVisible");
                CaptchaOtpFragment fragment5 = this.fragment;
                if (isVisible1.booleanValue()) {
                    // The dialog is only built while the fragment is added, because
                    // requireActivity throws otherwise. Each true value dismisses the field's
                    // dialog and builds a new one. It is not cancelable, so only a later false value
                    // closes it.
                    if (fragment5.isAdded()) {
                        if (fragment5.dialog != null) fragment5.dialog.dismiss();
                        fragment5.dialog = new Dialog(fragment5.requireActivity());

                        Dialog dialog = fragment5.dialog;
                        if (dialog != null) {
                            dialog.setContentView(2131492922);
                        }

                        dialog = fragment5.dialog;
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }

                        dialog = fragment5.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } else {
                    // A false value dismisses only the dialog last stored in the field, even if
                    // the fragment has since been removed.
                    Dialog dialog = fragment5.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                break;
            }
            default: {
                int msgResId1 = ((Number) it).intValue();
                CaptchaOtpFragment fragment6 = this.fragment;
                String text2 = fragment6.getString(msgResId1);
                Intrinsics.checkNotNullExpressionValue(text2, "getString(stringId)");

                // The value is a string resource id. If the fragment is detached, getContext
                // returns null, and the builder is given that null context.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment6.getContext());
                builder.setMessage(text2);
                builder.setPositiveButton(fragment6.getString(2131755448), new DialogClickListener(5, fragment6));

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
