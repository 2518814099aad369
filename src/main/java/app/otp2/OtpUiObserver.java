/*
 * Applies values from an AadhaarVerificationFragment's view model to its screen, one kind per
 * value. A loading flag toggles the progress bar. A positive OTP result moves the view model's
 * flags forward and may start the resend timer. Other kinds set the Get OTP button's text, enabled
 * state and background, show or hide the sent-OTP and timer texts together, set the timer text,
 * enable the number field and the six OTP boxes, or show a toast. Only the positive-result branch
 * changes state; the others write to views or show a message.
 */
package app.otp2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.CaptchaOtpViewModel;
import app.auth.ResendTimer;
import app.otp.OtpUtils;

import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class OtpUiObserver implements androidx.lifecycle.Observer {
    /**
     * Views, the view model and showToast are all reached through this host.
     */
    public final AadhaarVerificationFragment fragment;
    public final int kind;

    public OtpUiObserver(AadhaarVerificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                Boolean isLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null loading flag throws NullPointerException here before any visibility is
                // applied.
                Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                if (isLoading.booleanValue()) {
                    View progressBar = fragment.aadhaarOtpProgressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                }
                // This is reached only for false; both paths throw
                // UninitializedPropertyAccessException when the bar field is unset.
                View progressBar = fragment.aadhaarOtpProgressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                    throw null;
                }
            case 1:
                Boolean isPositive = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                if (isPositive.booleanValue()) {
                    // On a positive result, four flags get fixed values and the request count
                    // rises by one before the button label is rebuilt. A false result changes
                    // nothing.
                    CaptchaOtpViewModel viewModel = fragment.getViewModel();
                    // The number field is locked and the OTP boxes opened, and the Get OTP button
                    // is disabled while the sent message shows.
                    viewModel.aadhaarFieldEditable.setValue(Boolean.FALSE);
                    viewModel.otpFieldEditable.setValue(Boolean.TRUE);
                    viewModel.otpButtonEnabled.setValue(Boolean.FALSE);
                    viewModel.otpSentVisible.setValue(Boolean.TRUE);
                    // The count is raised before updateOtpButtonText, so the rebuilt label sees
                    // the new count: a count of 0 becomes 1 before the label is built.
                    viewModel.otpRequestCount++;
                    viewModel.updateOtpButtonText();
                    // The resend countdown is started only once.
                    if (!viewModel.otpRequested) {
                        // ResendTimer kind 0 gets the view model and its timeoutMillis and
                        // resendIntervalMillis. otpRequested is set right after start, so a later
                        // positive result only raises the count and rebuilds the label.
                        new ResendTimer(viewModel, viewModel.timeoutMillis, viewModel.resendIntervalMillis, 0).start();
                        viewModel.otpRequested = true;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                String buttonText = (String) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView getOtpButton = fragment.aadhaarGetOTPButton;
                if (getOtpButton != null) {
                    getOtpButton.setText(buttonText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
            case 3:
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View sentOtpTextView = fragment.aadhaarSentOtpTextView;
                if (sentOtpTextView != null) {
                    // The visibility flag is checked for null only after the sent text view is
                    // known to be set, so an unset view is reported first.
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    sentOtpTextView.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    View otpTimerTextView = fragment.aadhaarOtpTimerTextView;
                    if (otpTimerTextView != null) {
                        otpTimerTextView.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOTPTextView");
                throw null;
            case 4:
                Boolean isEnabled = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView otpButton = fragment.aadhaarGetOTPButton;
                // Without a context the background becomes null, while the enabled state still
                // changes.
                Drawable drawable = null;
                if (otpButton != null) {
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    otpButton.setEnabled(isEnabled.booleanValue());
                    // This reads the same field as otpButton again, this time as a View for
                    // setBackground.
                    View otpButtonView = fragment.aadhaarGetOTPButton;
                    if (otpButtonView != null) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.drawable.gateway_signup_button) : ContextCompat.getDrawable(context, R.drawable.otp_get_otd_button_disable);
                        }
                        otpButtonView.setBackground(drawable);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 5:
                String timerText = (String) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView timerTextView = fragment.aadhaarOtpTimerTextView;
                if (timerTextView != null) {
                    timerTextView.setText(timerText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                    throw null;
                }
            case 6:
                Boolean isEditable = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView aadhaarEditText = fragment.aadhaarEditText;
                if (aadhaarEditText != null) {
                    Intrinsics.checkNotNullExpressionValue(isEditable, "editable");
                    // Unlike OtpUiAction kind 9, the number field here is enabled directly with
                    // setEnabled, and the null check comes just before.
                    aadhaarEditText.setEnabled(isEditable.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                    throw null;
                }
            case 7:
                Boolean isOtpEditable = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText otpInput1 = fragment.aadhaarOtpInput1;
                if (otpInput1 != null) {
                    // Box one goes through OtpUtils.setEditableChecked and boxes two to six
                    // through setEnabled; a missing box throws only after the boxes before it have
                    // changed.
                    OtpUtils.setEditableChecked(isOtpEditable, "editable", otpInput1);
                    View otpInput2 = fragment.aadhaarOtpInput2;
                    if (otpInput2 != null) {
                        otpInput2.setEnabled(isOtpEditable.booleanValue());
                        View otpInput3 = fragment.aadhaarOtpInput3;
                        if (otpInput3 != null) {
                            otpInput3.setEnabled(isOtpEditable.booleanValue());
                            View otpInput4 = fragment.aadhaarOtpInput4;
                            if (otpInput4 != null) {
                                otpInput4.setEnabled(isOtpEditable.booleanValue());
                                View otpInput5 = fragment.aadhaarOtpInput5;
                                if (otpInput5 != null) {
                                    otpInput5.setEnabled(isOtpEditable.booleanValue());
                                    View otpInput6 = fragment.aadhaarOtpInput6;
                                    if (otpInput6 != null) {
                                        otpInput6.setEnabled(isOtpEditable.booleanValue());
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                throw null;
            default:
                String message = (String) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null message shows nothing.
                if (message != null) {
                    fragment.showToast(message);
                    return;
                }
                return;
        }
    }
}
