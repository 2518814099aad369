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

/**
 * Observer for the verification fragment, with kind picking the branch. 0 is the progress bar, 1
 * an OTP request result, 2 the button text, 3 the sent and timer texts, 4 the button enabled
 * state, 5 the timer text, 6 the Aadhaar field, 7 the six OTP inputs, and any other kind a toast
 * String.
 */
public final class OtpUiObserver implements androidx.lifecycle.Observer {
    public final AadhaarVerificationFragment fragment;
    public final int kind;

    public OtpUiObserver(AadhaarVerificationFragment aadhaarVerificationFragment, int i) {
        this.kind = i;
        this.fragment = aadhaarVerificationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "isLoading");
                // True shows the OTP progress bar and false hides it. A null flag throws.
                if (bool.booleanValue()) {
                    View view = aadhaarVerificationFragment.aadhaarOtpProgressBar;
                    if (view != null) {
                        view.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                }
                View view2 = aadhaarVerificationFragment.aadhaarOtpProgressBar;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                    throw null;
                }
            case 1:
                Boolean bool2 = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "isPositive");
                if (bool2.booleanValue()) {
                    // On a positive result, four flags get fixed values and the request count
                    // rises by one before the status message is rebuilt. A false result changes
                    // nothing.
                    CaptchaOtpViewModel viewModel = aadhaarVerificationFragment2.getViewModel();
                    viewModel.submitEnabled.setValue(Boolean.FALSE);
                    viewModel.verifyLoading.setValue(Boolean.TRUE);
                    viewModel.otpValid.setValue(Boolean.FALSE);
                    viewModel.eidLoading.setValue(Boolean.TRUE);
                    viewModel.otpRequestCount++;
                    viewModel.updateStatusMessage();
                    // The resend countdown is started only once.
                    if (!viewModel.otpRequested) {
                        // The flag is set only after start returns. If construction or start
                        // throws, the next positive result tries again.
                        new ResendTimer(viewModel, viewModel.timeoutMillis, viewModel.resendIntervalMillis, 0).start();
                        viewModel.otpRequested = true;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                String str = (String) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment3, "this$0");
                TextView textView = aadhaarVerificationFragment3.aadhaarGetOTPButton;
                if (textView != null) {
                    textView.setText(str);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
            case 3:
                Boolean bool3 = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment4, "this$0");
                View view3 = aadhaarVerificationFragment4.aadhaarSentOtpTextView;
                if (view3 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool3, "isVisibleVal");
                    // The sent-OTP text and the timer are always shown or hidden together.
                    view3.setVisibility(bool3.booleanValue() ? 0 : 8);
                    View view4 = aadhaarVerificationFragment4.aadhaarOtpTimerTextView;
                    if (view4 != null) {
                        view4.setVisibility(bool3.booleanValue() ? 0 : 8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOTPTextView");
                throw null;
            case 4:
                Boolean bool4 = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment5, "this$0");
                TextView textView2 = aadhaarVerificationFragment5.aadhaarGetOTPButton;
                Drawable drawable = null;
                if (textView2 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool4, "isEnabled");
                    textView2.setEnabled(bool4.booleanValue());
                    View view5 = aadhaarVerificationFragment5.aadhaarGetOTPButton;
                    if (view5 != null) {
                        Context context = aadhaarVerificationFragment5.getContext();
                        if (context != null) {
                            // The background follows the enabled flag. With no context the
                            // drawable stays null and the background is cleared.
                            drawable = bool4.booleanValue() ? ContextCompat.getDrawable(context, R.drawable.gateway_signup_button) : ContextCompat.getDrawable(context, R.drawable.otp_get_otd_button_disable);
                        }
                        view5.setBackground(drawable);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 5:
                String str2 = (String) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment6, "this$0");
                TextView textView3 = aadhaarVerificationFragment6.aadhaarOtpTimerTextView;
                if (textView3 != null) {
                    textView3.setText(str2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                    throw null;
                }
            case 6:
                Boolean bool5 = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment7, "this$0");
                TextView textView4 = aadhaarVerificationFragment7.aadhaarEditText;
                if (textView4 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool5, "editable");
                    // Unlike the login fragment, this only toggles setEnabled and does not go
                    // through OtpUtils.
                    textView4.setEnabled(bool5.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                    throw null;
                }
            case 7:
                Boolean bool6 = (Boolean) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment8, "this$0");
                EditText editText = aadhaarVerificationFragment8.aadhaarOtpInput1;
                if (editText != null) {
                    // A missing view throws part-way, leaving the earlier inputs already changed.
                    OtpUtils.setEditableChecked(bool6, "editable", editText);
                    View view6 = aadhaarVerificationFragment8.aadhaarOtpInput2;
                    if (view6 != null) {
                        view6.setEnabled(bool6.booleanValue());
                        View view7 = aadhaarVerificationFragment8.aadhaarOtpInput3;
                        if (view7 != null) {
                            view7.setEnabled(bool6.booleanValue());
                            View view8 = aadhaarVerificationFragment8.aadhaarOtpInput4;
                            if (view8 != null) {
                                view8.setEnabled(bool6.booleanValue());
                                View view9 = aadhaarVerificationFragment8.aadhaarOtpInput5;
                                if (view9 != null) {
                                    view9.setEnabled(bool6.booleanValue());
                                    View view10 = aadhaarVerificationFragment8.aadhaarOtpInput6;
                                    if (view10 != null) {
                                        view10.setEnabled(bool6.booleanValue());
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
                String str3 = (String) obj;
                AadhaarVerificationFragment aadhaarVerificationFragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment9, "this$0");
                // A null message is ignored without a toast.
                if (str3 != null) {
                    aadhaarVerificationFragment9.showToast(str3);
                    return;
                }
                return;
        }
    }
}
