package app.otp2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.otp.OtpUtils;
import in.gov.zalrabex.nspotr.R;
import app.auth.CaptchaOtpViewModel;
import app.auth.ResendTimer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;

/**
 * One observer class serves several live values of the fragment, and kind picks the branch. The
 * kind given at registration must match the type that branch casts to: Boolean for 0, 1, 3, 4, 6
 * and 7, and String for 2, 5 and any other kind. A mismatch fails with ClassCastException on the
 * first update.
 */
public final class OtpObserver implements Observer<Object> {
    public final int kind;
    public final EmailVerificationFragment fragment;

    public OtpObserver(EmailVerificationFragment emailVerificationFragment, int kind) {
        this.kind = kind;
        this.fragment = emailVerificationFragment;
    }

    /**
     * Every view field is checked before use. A field not yet set throws
     * UninitializedPropertyAccessException, so updates must not arrive before the views are bound.
     * The throw null lines after those calls are never reached.
     */
    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        switch (kind) {
            // True shows the progress bar (0 is View.VISIBLE). False removes it from the layout (8
            // is View.GONE) rather than leaving a blank space. A null value throws in the check
            // below.
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "isLoading");
                if (bool.booleanValue()) {
                    View view = emailVerificationFragment.emailOtpProgressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailOtpProgressBar");
                        throw null;
                    }
                    view.setVisibility(0);
                    return;
                }
                View view2 = emailVerificationFragment.emailOtpProgressBar;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpProgressBar");
                    throw null;
                }
            // A positive result moves the view model to the verified state in one pass: bio auth
            // off, document verified, no error and submit done. False changes nothing.
            case 1:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "isPositive");
                if (bool2.booleanValue()) {
                    CaptchaOtpViewModel captchaOtpViewModel = emailVerificationFragment.getViewModel();
                    captchaOtpViewModel.bioAuthEnabled.setValue(Boolean.FALSE);
                    captchaOtpViewModel.documentVerified.setValue(Boolean.TRUE);
                    captchaOtpViewModel.documentError.setValue(Boolean.FALSE);
                    captchaOtpViewModel.submitDone.setValue(Boolean.TRUE);
                    // The counter is raised before updateEidStatus runs, so that call sees the new
                    // count. CaptchaClickListener3's reset path sets it back to 0.
                    captchaOtpViewModel.statusCodeEid++;
                    captchaOtpViewModel.updateEidStatus();
                    // resendPending makes repeated positive results start at most one ResendTimer.
                    // It is set after start() and is never cleared here.
                    if (!captchaOtpViewModel.resendPending) {
                        new ResendTimer(captchaOtpViewModel, captchaOtpViewModel.sessionMillis, captchaOtpViewModel.resendIntervalMillis, 1).start();
                        captchaOtpViewModel.resendPending = true;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView textView = emailVerificationFragment.emailGetOTPButton;
                if (textView != null) {
                    textView.setText(str);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
            // The sent-OTP notice and the countdown text share one flag, so they always appear and
            // disappear together.
            case 3:
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                View view3 = emailVerificationFragment.emailSentOTPTextView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailSentOTPTextView");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(bool3, "isVisibleVal");
                view3.setVisibility(bool3.booleanValue() ? 0 : 8);
                View view4 = emailVerificationFragment.emailOtpTimerTextView;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpTimerTextView");
                    throw null;
                }
                view4.setVisibility(bool3.booleanValue() ? 0 : 8);
                return;
            // The enabled state and the background colour change together: colorPrimary when
            // enabled, statusEnableColor when disabled. A null value throws NullPointerException
            // on unboxing here, since this branch has no check on it.
            case 4:
                Boolean bool4 = (Boolean) obj;
                boolean enabled = bool4.booleanValue();
                EmailVerificationFragment emailVerificationFragment2 = this.fragment;
                if (enabled) {
                    TextView textView2 = emailVerificationFragment2.emailGetOTPButton;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                        throw null;
                    }
                    textView2.setEnabled(true);
                    View view5 = emailVerificationFragment2.emailGetOTPButton;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                        throw null;
                    }
                    Context context = emailVerificationFragment2.getContext();
                    // Without a context the background is set to null instead of a colour.
                    view5.setBackground(context != null ? ContextCompat.getDrawable(context, R.color.colorPrimary) : null);
                    return;
                }
                TextView textView3 = emailVerificationFragment2.emailGetOTPButton;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
                textView3.setEnabled(false);
                View view6 = emailVerificationFragment2.emailGetOTPButton;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
                Context context2 = emailVerificationFragment2.getContext();
                view6.setBackground(context2 != null ? ContextCompat.getDrawable(context2, R.color.statusEnableColor) : null);
                return;
            case 5:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView textView4 = emailVerificationFragment.emailOtpTimerTextView;
                if (textView4 != null) {
                    textView4.setText(str2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpTimerTextView");
                    throw null;
                }
            case 6:
                Boolean bool5 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView textView5 = emailVerificationFragment.emailEditText;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(bool5, "editable");
                textView5.setEnabled(bool5.booleanValue());
                return;
            // All six OTP boxes follow one flag. The first box goes through
            // OtpUtils.setEditableChecked with the "editable" label, and the other five are set
            // directly.
            case 7:
                Boolean bool6 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                EditText editText = emailVerificationFragment.emailOtpInput1;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput1");
                    throw null;
                }
                OtpUtils.setEditableChecked(bool6, "editable", editText);
                View view7 = emailVerificationFragment.emailOtpInput2;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput2");
                    throw null;
                }
                view7.setEnabled(bool6.booleanValue());
                View view8 = emailVerificationFragment.emailOtpInput3;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput3");
                    throw null;
                }
                view8.setEnabled(bool6.booleanValue());
                View view9 = emailVerificationFragment.emailOtpInput4;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput4");
                    throw null;
                }
                view9.setEnabled(bool6.booleanValue());
                View view10 = emailVerificationFragment.emailOtpInput5;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput5");
                    throw null;
                }
                view10.setEnabled(bool6.booleanValue());
                View view11 = emailVerificationFragment.emailOtpInput6;
                if (view11 != null) {
                    view11.setEnabled(bool6.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput6");
                    throw null;
                }
            // A null message is ignored, and any other string is shown as a toast.
            default:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                if (str3 != null) {
                    emailVerificationFragment.showToast(str3);
                    return;
                }
                return;
        }
    }
}
