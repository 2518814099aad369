/*
 * Turns values from an AadhaarLoginFragment's view model into screen changes, one kind per value.
 * A message id or string becomes a Snackbar or toast, and flags drive a blocking loader dialog,
 * the progress bar, the Get OTP button's text, enabled state and background, the sent-OTP and
 * timer texts, and whether the number field and the six OTP boxes can be edited. A true positive
 * flag resets the captcha through the view model. Any kind outside 0 to 10 takes a list of
 * registrations: a list of one leads straight to an OTP request, and any other size switches to a
 * screen listing masked names. Every branch returns Unit.INSTANCE or throws.
 */
package app.otp2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import app.auth.LoginViewModel;
import app.otp.OtpUtils;
import kotlin.Unit;
import crypto.CryptoUtils;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

public final class OtpUiAction extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Every branch reads or replaces views, the dialog or viewModel on this host.
     */
    public final AadhaarLoginFragment fragment;
    public final int kind;

    public OtpUiAction(AadhaarLoginFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 1:
                // value must be a Number holding a string resource id; an id that does not exist
                // makes getString throw Resources.NotFoundException.
                int stringId = ((Number) value).intValue();
                String message = fragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = fragment.getView();
                // getView is null before the view is created and after it is destroyed, and the
                // message is then dropped without a sign.
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 0:
                String toastText = (String) value;
                // A null string shows nothing.
                if (toastText != null) {
                    this.fragment.showToast(toastText);
                }
                return Unit.INSTANCE;
            case 2:
                Boolean visible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(visible, "isVisible");
                boolean isVisible = visible.booleanValue();
                if (isVisible) {
                    // A dialog is created only when isAdded() is true. Otherwise a true value does
                    // nothing. Each true value dismisses the field's Dialog and replaces it with a
                    // new one.
                    if (fragment.isAdded()) {
                        if (fragment.dialog != null) fragment.dialog.dismiss();
                        fragment.dialog = new Dialog(fragment.requireContext());
                        // Each step reads fragment.dialog again and checks it for null; it was
                        // assigned just above on this thread, so all three steps run.
                        Dialog createdDialog = fragment.dialog;
                        if (createdDialog != null) {
                            createdDialog.setContentView(R.layout.gateway_dialog_loader);
                        }
                        Dialog dialogToConfigure = fragment.dialog;
                        if (dialogToConfigure != null) {
                            // Back presses and outside taps cannot close the loader; in this class
                            // it closes only on a false value, a new true value, or the
                            // registration list.
                            dialogToConfigure.setCancelable(false);
                        }
                        Dialog dialogToShow = fragment.dialog;
                        if (dialogToShow != null) {
                            dialogToShow.show();
                        }
                    }
                } else {
                    // A false value with no dialog yet does nothing; the field keeps the dismissed
                    // Dialog, which a later true value dismisses again before replacing it.
                    Dialog dialogToDismiss = fragment.dialog;
                    if (dialogToDismiss != null) {
                        dialogToDismiss.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                Boolean loading = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(loading, "isLoading");
                boolean isLoading = loading.booleanValue();
                // Both branches need aadhaarOtpProgressBar; an unset field throws even when the
                // bar is only being hidden.
                if (isLoading) {
                    View progressBar = fragment.aadhaarOtpProgressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                } else {
                    View progressBar = fragment.aadhaarOtpProgressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Boolean isPositive = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                // resetCaptchaState runs only for true, a false value changes nothing, and a null
                // value fails the check above first.
                if (isPositive.booleanValue()) {
                    LoginViewModel loginViewModel = this.fragment.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    loginViewModel.resetCaptchaState();
                }
                return Unit.INSTANCE;
            case 5:
                String buttonText = (String) value;
                // buttonText is not checked for null before setText.
                TextView getOtpButton = this.fragment.aadhaarGetOtpButton;
                if (getOtpButton != null) {
                    getOtpButton.setText(buttonText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 6:
                Boolean isSentVisible = (Boolean) value;
                View sentOtpTextView = fragment.aadhaarSentOtpTextView;
                if (sentOtpTextView != null) {
                    Intrinsics.checkNotNullExpressionValue(isSentVisible, "isVisibleVal");
                    // The sent message and the timer share one flag, so they are shown and hidden
                    // together; the flag is checked for null only after the text view is known to
                    // be set.
                    sentOtpTextView.setVisibility(isSentVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    View otpTimerTextView = fragment.aadhaarOtpTimerTextView;
                    if (otpTimerTextView != null) {
                        otpTimerTextView.setVisibility(isSentVisible.booleanValue() ? View.VISIBLE : View.GONE);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOTPTextView");
                throw null;
            case 7:
                Boolean isEnabled = (Boolean) value;
                TextView otpButton = fragment.aadhaarGetOtpButton;
                // drawable stays null when getContext returns null, which clears the background
                // while setEnabled still applies the flag.
                Drawable drawable = null;
                if (otpButton != null) {
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    otpButton.setEnabled(isEnabled.booleanValue());
                    // This reads the same field as otpButton again, this time as a View for
                    // setBackground.
                    View otpButtonView = fragment.aadhaarGetOtpButton;
                    if (otpButtonView != null) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.drawable.gateway_signup_button) : ContextCompat.getDrawable(context, R.drawable.otp_get_otd_button_disable);
                        }
                        otpButtonView.setBackground(drawable);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 8:
                String timerText = (String) value;
                TextView timerTextView = this.fragment.aadhaarOtpTimerTextView;
                if (timerTextView != null) {
                    timerTextView.setText(timerText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                throw null;
            case 9:
                Boolean isEditable = (Boolean) value;
                EditText aadhaarEditText = this.fragment.aadhaarEditText;
                if (aadhaarEditText != null) {
                    // The flag is handed to OtpUtils.setEditableChecked together with the label
                    // "editable" and the field.
                    OtpUtils.setEditableChecked(isEditable, "editable", aadhaarEditText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                throw null;
            case 10:
                Boolean isOtpEditable = (Boolean) value;
                EditText otpInput1 = fragment.aadhaarOtpInput1;
                if (otpInput1 != null) {
                    // Only box one goes through OtpUtils.setEditableChecked; boxes two to six take
                    // the same flag through setEnabled. The boxes are handled in order, so the
                    // first unset one throws after the earlier boxes have already changed.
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
                                        return Unit.INSTANCE;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                    throw null;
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
                List registrations = (List) value;
                Dialog loader = fragment.dialog;
                if (loader != null) {
                    // The loader from the dialog branch is dismissed before either path runs,
                    // whatever the list size.
                    loader.dismiss();
                }
                // A single registration continues directly; otherwise the first two are listed for choice.
                if (registrations.size() == 1) {
                    // With exactly one element the loop runs once and calls requestOtp with that
                    // registration's getOtrId value.
                    Iterator it = registrations.iterator();
                    while (it.hasNext()) {
                        OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) it.next();
                        LoginViewModel loginViewModel = fragment.viewModel;
                        if (loginViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        loginViewModel.requestOtp(otrRegistrationResponse.getOtrId());
                    }
                } else {
                    // An empty list also reaches this path: the login layout is hidden and the
                    // choice layout shown, with no rows filled in.
                    View loginWithAadhaarLayout = fragment.loginWithAadhaarLayout;
                    if (loginWithAadhaarLayout != null) {
                        loginWithAadhaarLayout.setVisibility(View.GONE);
                        View multiOtrLayout = fragment.multiOtrLayout;
                        if (multiOtrLayout != null) {
                            multiOtrLayout.setVisibility(View.VISIBLE);
                            if (!registrations.isEmpty()) {
                                OtrRegistrationResponse firstRegistration = (OtrRegistrationResponse) registrations.get(0);
                                TextView nameTextView1 = fragment.nameTextView1;
                                if (nameTextView1 != null) {
                                    // The name is passed through CryptoUtils.decrypt and then
                                    // maskAlternateChars before it is shown; the id is shown as it
                                    // is returned.
                                    nameTextView1.setText(fragment.maskAlternateChars(CryptoUtils.decrypt(firstRegistration.getName())));
                                    TextView otrIdTextView1 = fragment.otrIdTextView1;
                                    if (otrIdTextView1 != null) {
                                        otrIdTextView1.setText(firstRegistration.getOtrId());
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("otrIdTextView1");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("nameTextView1");
                                    throw null;
                                }
                            }
                            // A list of two or more fills the second row as well; any entries
                            // after the second are not written to a view.
                            if (registrations.size() > 1) {
                                OtrRegistrationResponse secondRegistration = (OtrRegistrationResponse) registrations.get(1);
                                TextView nameTextView2 = fragment.nameTextView2;
                                if (nameTextView2 != null) {
                                    nameTextView2.setText(fragment.maskAlternateChars(CryptoUtils.decrypt(secondRegistration.getName())));
                                    TextView otrIdTextView2 = fragment.otrIdTextView2;
                                    if (otrIdTextView2 != null) {
                                        otrIdTextView2.setText(secondRegistration.getOtrId());
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("otrIdTextView2");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("nameTextView2");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("multiOtrLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loginWithAadhaarLayout");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
