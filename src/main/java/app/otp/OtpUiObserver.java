package app.otp;


import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import common.AppContextHolder;

import app.auth.AadhaarCountdownTimer;
import app.auth.ChangeMobileViewModel;

import in.gov.zalrabex.nspotr.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

/**
 * One callback class for many values. Type selects how obj is cast and which views change, and
 * every branch returns Unit.INSTANCE.
 */
public final class OtpUiObserver extends Lambda<Object> implements Function1<Object, Object> {
    public final int type;
    public final OtpFragment fragment;

    public OtpUiObserver(OtpFragment otpFragment, int type) {
        super(1);
        this.type = type;
        this.fragment = otpFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                OtpFragment otpFragment = this.fragment;
                TextView textView = otpFragment.getOTPButton;
                // The drawable stays null when the fragment has no context, so the background is
                // cleared rather than left as before.
                Drawable drawable = null;
                if (textView != null) {
                    Intrinsics.checkNotNullExpressionValue(bool, "isEnabled");
                    textView.setEnabled(bool.booleanValue());
                    View view = otpFragment.getOTPButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    Context context = otpFragment.getContext();
                    if (context != null) {
                        drawable = bool.booleanValue() ? ContextCompat.getDrawable(context, 2131099692) : ContextCompat.getDrawable(context, 2131099751);
                    }
                    view.setBackground(drawable);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
            case 1:
                String timerText = (String) obj;
                TextView timerTextView = this.fragment.otpTimerTextView;
                if (timerTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                    throw null;
                }
                timerTextView.setText(timerText);
                return Unit.INSTANCE;
            case 2:
                Boolean bool2 = (Boolean) obj;
                OtpFragment otpFragment2 = this.fragment;
                EditText editText = otpFragment2.otrOrRefEditText;
                if (editText != null) {
                    // The ID field and both option buttons follow one flag, so they lock and
                    // unlock together.
                    OtpUtils.setEditableChecked(bool2, "editable", editText);
                    View view2 = otpFragment2.otrRadioButton;
                    if (view2 != null) {
                        view2.setEnabled(bool2.booleanValue());
                        View view3 = otpFragment2.refNoRadioButton;
                        if (view3 != null) {
                            view3.setEnabled(bool2.booleanValue());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("refNoRadioButton");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("otrRadioButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                    throw null;
                }
                return Unit.INSTANCE;
            case 3:
                Boolean bool3 = (Boolean) obj;
                OtpFragment otpFragment3 = this.fragment;
                EditText editText2 = otpFragment3.otpInput1;
                if (editText2 != null) {
                    // All six OTP fields follow one flag.
                    OtpUtils.setEditableChecked(bool3, "editable", editText2);
                    View view4 = otpFragment3.otpInput2;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    }
                    view4.setEnabled(bool3.booleanValue());
                    View view5 = otpFragment3.otpInput3;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                        throw null;
                    }
                    view5.setEnabled(bool3.booleanValue());
                    View view6 = otpFragment3.otpInput4;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                        throw null;
                    }
                    view6.setEnabled(bool3.booleanValue());
                    View view7 = otpFragment3.otpInput5;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                        throw null;
                    }
                    view7.setEnabled(bool3.booleanValue());
                    View view8 = otpFragment3.otpInput6;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                        throw null;
                    }
                    view8.setEnabled(bool3.booleanValue());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                return Unit.INSTANCE;
            case 4:
                Boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(visible, "isVisible");
                OtpFragment otpFragment4 = this.fragment;
                if (visible.booleanValue()) {
                    // A true value builds and shows a dialog only when r() is true. Otherwise that
                    // value changes nothing.
                    if (otpFragment4.isAdded()) {
                        if (otpFragment4.dialog != null) otpFragment4.dialog.dismiss();
                        Dialog dialog = new Dialog(otpFragment4.requireContext());
                        otpFragment4.dialog = dialog;
                        dialog.setContentView(2131492922);
                        Dialog dialog2 = otpFragment4.dialog;
                        if (dialog2 != null) {
                            // Not cancelable, so back or an outside tap cannot close it. Only a
                            // later false value dismisses the stored dialog.
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = otpFragment4.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    Dialog dialog4 = otpFragment4.dialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                ((Boolean) obj).getClass();
                // The Aadhaar OTP's countdown, request count and sent state end here; the new
                // mobile's OTP on OtpFragment2 starts its own.
                ChangeMobileViewModel verified = this.fragment.getViewModel();
                if (verified.countdownTimer != null) {
                    verified.countdownTimer.cancel();
                }
                verified.otpRequestCount = 0;
                verified.otpSending.setValue(Boolean.FALSE);
                verified.otpSentVisible.setValue(Boolean.FALSE);
                OtpFragment2 otpVerifiedFragment = new OtpFragment2();
                FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.nav_host_fragment, otpVerifiedFragment, null);
                transaction.commit();
                return Unit.INSTANCE;
            case 6:
                Boolean bool4 = (Boolean) obj;
                OtpFragment otpFragment5 = this.fragment;
                Intrinsics.checkNotNullExpressionValue(bool4, "isLoading");
                if (bool4.booleanValue()) {
                    View view9 = otpFragment5.otpProgressBar;
                    if (view9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                        throw null;
                    }
                    // 0 shows the progress bar and 8 removes it from layout.
                    view9.setVisibility(0);
                } else {
                    View view10 = otpFragment5.otpProgressBar;
                    if (view10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                        throw null;
                    }
                    view10.setVisibility(8);
                }
                return Unit.INSTANCE;
            case 7:
                Fragment hostFragment = this.fragment;
                // obj is a string resource id, not the text itself.
                String string = hostFragment.getString(((Number) obj).intValue());
                Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                View rootView = hostFragment.getView();
                // With no root view the message is dropped and no snackbar is shown.
                if (rootView != null) {
                    Snackbar.make(rootView, string, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 8:
                Boolean bool5 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool5, "isPositive");
                if (bool5.booleanValue()) {
                    // OTP sent: lock the ID input, unlock the OTP inputs and start the resend timer
                    ChangeMobileViewModel viewModel = this.fragment.getViewModel();
                    viewModel.otrFieldEditable.setValue(Boolean.FALSE);
                    viewModel.otpFieldEditable.setValue(Boolean.TRUE);
                    viewModel.otpButtonEnabled.setValue(Boolean.FALSE);
                    viewModel.otpSentVisible.setValue(Boolean.TRUE);
                    // This is the only place the request count rises, and only after a true value.
                    // The click listener's limit of 3 therefore counts these values, not clicks.
                    int count = viewModel.otpRequestCount + 1;
                    viewModel.otpRequestCount = count;
                    Context context2 = AppContextHolder.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    String buttonText = context2.getString(count == 0 ? 2131755124 : 2131755122);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "context.getString(resourceId)");
                    viewModel.otpButtonText.setValue(buttonText);
                    // The guard stops a second true value from starting another countdown while
                    // one runs. It is not cleared here.
                    if (!viewModel.isTimerRunning) {
                        viewModel.countdownTimer = new AadhaarCountdownTimer(viewModel, viewModel.timerMillis, viewModel.timerIntervalMillis, 1).start();
                        viewModel.isTimerRunning = true;
                    }
                }
                return Unit.INSTANCE;
            case 9:
                String str = (String) obj;
                TextView textView2 = this.fragment.getOTPButton;
                if (textView2 != null) {
                    textView2.setText(str);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
            default:
                // Types 10 and above land here. The sent-OTP text and the timer share one
                // visibility.
                Boolean bool6 = (Boolean) obj;
                OtpFragment otpFragment6 = this.fragment;
                View view11 = otpFragment6.sentOtpTextView;
                if (view11 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool6, "isVisibleVal");
                    // 0 shows the view and 8 removes it from layout.
                    view11.setVisibility(bool6.booleanValue() ? 0 : 8);
                    View view12 = otpFragment6.otpTimerTextView;
                    if (view12 != null) {
                        view12.setVisibility(bool6.booleanValue() ? 0 : 8);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sentOTPTextView");
                throw null;
        }
    }
}
