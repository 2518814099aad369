/*
 * Renders the email OTP section of EmailVerificationFragment from LiveData values, with the kind
 * fixed per instance choosing which value it expects and what it changes. Most kinds write a
 * single fragment view, and a view field that is still unset fails with
 * UninitializedPropertyAccessException naming that field. Kind 1 writes view-model LiveData and
 * counters rather than views, raises emailOtpCount, and starts a ResendTimer at most once while
 * resendPending stays true. CaptchaClickListener3's default branch writes the opposite values to
 * the same LiveData and resets the count.
 */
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

public final class OtpObserver implements Observer<Object> {
    /**
     * Selects the branch: 0 loader, 1 OTP-sent result, 2 button text, 3 sent notice and timer
     * visibility, 4 button state, 5 timer text, 6 email field, 7 OTP boxes. Any other value shows
     * a toast.
     */
    public final int kind;
    public final EmailVerificationFragment fragment;

    /**
     * Takes the fragment first and the kind second, as CaptchaClickListener3 does.
     */
    public OtpObserver(EmailVerificationFragment emailVerificationFragment, int kind) {
        this.kind = kind;
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final void onChanged(Object value) {
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        switch (kind) {
            // True shows the progress bar. False removes it from the layout (View.GONE) rather
            // than leaving a blank space. A null value throws in the check below.
            case 0:
                Boolean isLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                if (isLoading.booleanValue()) {
                    View progressBar = emailVerificationFragment.emailOtpProgressBar;
                    if (progressBar == null) {
                        // An unbound progress bar throws for either value, because both branches
                        // use the same field.
                        Intrinsics.throwUninitializedPropertyAccessException("emailOtpProgressBar");
                        throw null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    return;
                }
                View progressBar = emailVerificationFragment.emailOtpProgressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpProgressBar");
                    throw null;
                }
            // A positive result locks the email field, unlocks the OTP boxes, disables the button
            // and shows the sent text and timer. False changes nothing.
            case 1:
                Boolean isPositive = (Boolean) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                if (isPositive.booleanValue()) {
                    CaptchaOtpViewModel captchaOtpViewModel = emailVerificationFragment.getViewModel();
                    // These writes use setValue, which LiveData requires on the main thread.
                    // Observers are called on that thread.
                    captchaOtpViewModel.emailFieldEditable.setValue(Boolean.FALSE);
                    captchaOtpViewModel.emailOtpFieldEditable.setValue(Boolean.TRUE);
                    captchaOtpViewModel.emailOtpButtonEnabled.setValue(Boolean.FALSE);
                    captchaOtpViewModel.emailOtpSentVisible.setValue(Boolean.TRUE);
                    // The counter is raised before updateEmailOtpButtonText runs, so that call sees the
                    // new count. CaptchaClickListener3's reset path sets it back to 0.
                    captchaOtpViewModel.emailOtpCount++;
                    captchaOtpViewModel.updateEmailOtpButtonText();
                    // resendPending is set only after the timer starts. The first positive result
                    // starts one timer, and later positives only update the count and text while
                    // the flag stays true.
                    if (!captchaOtpViewModel.resendPending) {
                        new ResendTimer(captchaOtpViewModel, captchaOtpViewModel.sessionMillis, captchaOtpViewModel.resendIntervalMillis, 1).start();
                        captchaOtpViewModel.resendPending = true;
                        return;
                    }
                    // Reached when resendPending is already true: the flags and count are updated,
                    // but no new timer starts.
                    return;
                }
                // A false result returns without touching any state, so earlier sent state stays
                // in place.
                return;
            case 2:
                String buttonText = (String) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView getOtpButton = emailVerificationFragment.emailGetOTPButton;
                if (getOtpButton != null) {
                    // Only the label changes here; enabling and background come from kind 4.
                    getOtpButton.setText(buttonText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
            case 3:
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                View sentOtpTextView = emailVerificationFragment.emailSentOTPTextView;
                if (sentOtpTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailSentOTPTextView");
                    throw null;
                }
                // The sent notice view is checked for binding before the value is checked for
                // null, so an unbound view is reported first.
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                // Both views share one value: true shows both, and false removes both from the
                // layout with GONE.
                sentOtpTextView.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                View timerTextView = emailVerificationFragment.emailOtpTimerTextView;
                if (timerTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpTimerTextView");
                    throw null;
                }
                timerTextView.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 4:
                Boolean isEnabled = (Boolean) value;
                // This kind skips the Intrinsics checks, so a null value fails with
                // NullPointerException on unboxing.
                boolean enabled = isEnabled.booleanValue();
                if (enabled) {
                    TextView otpButton = emailVerificationFragment.emailGetOTPButton;
                    if (otpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                        throw null;
                    }
                    // Enabling pairs the button with the colorPrimary background, and disabling
                    // below pairs it with statusEnableColor.
                    otpButton.setEnabled(true);
                    View otpButtonView = emailVerificationFragment.emailGetOTPButton;
                    if (otpButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                        throw null;
                    }
                    Context context = emailVerificationFragment.getContext();
                    // ContextCompat.getDrawable on a color resource yields a drawable filled with
                    // that color. With no context, as when the fragment is detached, the
                    // background is cleared to null.
                    otpButtonView.setBackground(context != null ? ContextCompat.getDrawable(context, R.color.colorPrimary) : null);
                    return;
                }
                TextView otpButton = emailVerificationFragment.emailGetOTPButton;
                if (otpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
                // Disabling keeps the button visible; only its input state and background change.
                otpButton.setEnabled(false);
                View otpButtonView = emailVerificationFragment.emailGetOTPButton;
                if (otpButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailGetOTPButton");
                    throw null;
                }
                Context context = emailVerificationFragment.getContext();
                otpButtonView.setBackground(context != null ? ContextCompat.getDrawable(context, R.color.statusEnableColor) : null);
                return;
            case 5:
                String timerText = (String) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView otpTimerTextView = emailVerificationFragment.emailOtpTimerTextView;
                if (otpTimerTextView != null) {
                    // The string is written as received. This view's visibility is set by kind 3.
                    otpTimerTextView.setText(timerText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpTimerTextView");
                    throw null;
                }
            case 6:
                Boolean isEditable = (Boolean) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                TextView emailEditText = emailVerificationFragment.emailEditText;
                if (emailEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(isEditable, "editable");
                // False stops the field from taking input until a later true value arrives.
                emailEditText.setEnabled(isEditable.booleanValue());
                return;
            case 7:
                Boolean isOtpEditable = (Boolean) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                EditText otpInput1 = emailVerificationFragment.emailOtpInput1;
                if (otpInput1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput1");
                    throw null;
                }
                // The first box goes through OtpUtils.setEditableChecked, and boxes two to six
                // receive setEnabled with the same value. All six must be bound, or the branch
                // stops at the first unbound one with the earlier boxes already changed.
                OtpUtils.setEditableChecked(isOtpEditable, "editable", otpInput1);
                View otpInput2 = emailVerificationFragment.emailOtpInput2;
                if (otpInput2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput2");
                    throw null;
                }
                otpInput2.setEnabled(isOtpEditable.booleanValue());
                View otpInput3 = emailVerificationFragment.emailOtpInput3;
                if (otpInput3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput3");
                    throw null;
                }
                otpInput3.setEnabled(isOtpEditable.booleanValue());
                View otpInput4 = emailVerificationFragment.emailOtpInput4;
                if (otpInput4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput4");
                    throw null;
                }
                otpInput4.setEnabled(isOtpEditable.booleanValue());
                View otpInput5 = emailVerificationFragment.emailOtpInput5;
                if (otpInput5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput5");
                    throw null;
                }
                otpInput5.setEnabled(isOtpEditable.booleanValue());
                View otpInput6 = emailVerificationFragment.emailOtpInput6;
                if (otpInput6 != null) {
                    otpInput6.setEnabled(isOtpEditable.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput6");
                    throw null;
                }
            default:
                // The cast accepts null, so only a value that is not a String fails here.
                String message = (String) value;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                // Any kind other than 0 to 7 lands here. A null message is ignored rather than
                // producing an empty toast.
                if (message != null) {
                    emailVerificationFragment.showToast(message);
                    return;
                }
                return;
        }
    }
}
