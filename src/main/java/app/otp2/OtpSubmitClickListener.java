/*
 * Handles the two buttons of the email OTP form, with the kind fixed per instance: 0 sends or
 * resends the code, and any other value verifies it. Both paths first ask the activity's session
 * whether it is active and log out when it is not, before touching any view. The work goes to
 * coroutines launched in the view model's scope on the IO dispatcher, after a LiveData flag for
 * the loader or progress dialog is posted. Results come back through the view model, not through
 * this class. The verify path also requests a new captcha right after launching verification.
 */
package app.otp2;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.otp.OtpUtils;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import app.auth.CaptchaOtpViewModel;
import app.auth.EmailOtpContinuation;
import app.auth.ResendKnowYourOtrContinuation;
import app.auth.VerifyRefreshOtrContinuation;
import app.util.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class OtpSubmitClickListener implements View.OnClickListener {
    /**
     * 0 selects send or resend, and every other value selects verify.
     */
    public final int kind;
    public final DashboardActivity activity;
    public final EmailVerificationFragment fragment;

    /**
     * Uses the same argument order as DashboardLambda: kind, activity, fragment.
     */
    public OtpSubmitClickListener(int kind, DashboardActivity activity, EmailVerificationFragment emailVerificationFragment) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final void onClick(View view) {
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                // The session check comes before any view access, so an expired session logs out
                // even if the fragment's views are not bound.
                if (!activity.getSession().isActive()) {
                    // Logging out is the only action taken for an inactive session; no toast or
                    // request follows.
                    activity.logout();
                    return;
                }
                TextView emailView = emailVerificationFragment.emailEditText;
                if (emailView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
                // The field shows the address masked; the address itself (the "email" argument)
                // passes through trim before the blank check and is sent in that form.
                String email = StringsKt.trim(emailVerificationFragment.email == null ? "" : emailVerificationFragment.email).toString();
                Log.d("email", email);
                // Input made only of spaces is blank after trimming and gets the valid-address
                // toast, not the empty-field toast that the verify path uses.
                if (email == null || StringsKt.isBlank(email)) {
                    String message = emailVerificationFragment.getString(R.string.toast_enter_valid_email_address);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…nter_valid_email_address)");
                    // The click ends after the toast, without launching anything.
                    emailVerificationFragment.showToast(message);
                    return;
                }
                // The value of emailOtpCountGetter picks the path. At 0 the first send runs, at 1 or
                // 2 a resend runs, and any other value shows the limit toast. For example, at 2 a
                // resend still runs, but at 3 it is refused.
                if (((Number) emailVerificationFragment.getViewModel().emailOtpCountGetter.invoke()).intValue() == 0) {
                    CaptchaOtpViewModel viewModel = emailVerificationFragment.getViewModel();
                    // The first send shows the loader and clears emailOtpSent, then launches
                    // the coroutine with the address.
                    viewModel.emailOtpLoaderVisible.postValue(Boolean.TRUE);
                    // Only the first send clears emailOtpSent; the resend path leaves its current
                    // value alone.
                    viewModel.emailOtpSent.postValue(Boolean.FALSE);
                    // The coroutine is tied to the view model's scope, so it is cancelled when the
                    // view model is cleared, not when this fragment's view goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EmailOtpContinuation(viewModel, email, null));
                    return;
                }
                int sentCount = ((Number) emailVerificationFragment.getViewModel().emailOtpCountGetter.invoke()).intValue();
                // Counts 1 and 2 pass here. 0 never reaches this point because that case returned
                // above.
                if (1 <= sentCount && sentCount < 3) {
                    CaptchaOtpViewModel viewModel = emailVerificationFragment.getViewModel();
                    // A resend only shows the loader and launches
                    // ResendKnowYourOtrContinuation, which is not given the address.
                    viewModel.emailOtpLoaderVisible.postValue(Boolean.TRUE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendKnowYourOtrContinuation(viewModel, null));
                    return;
                } else {
                    // At 3 or more, or below 0, no request is made and the loader flag is not
                    // posted.
                    String message = emailVerificationFragment.getString(R.string.toast_otp_limit);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                    emailVerificationFragment.showToast(message);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                // The verify path repeats the same session check before reading any input.
                if (!activity.getSession().isActive()) {
                    activity.logout();
                    return;
                }
                TextView emailEditText = emailVerificationFragment.emailEditText;
                if (emailEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
                // This path checks the text shown in emailEditText, while the send path checks the
                // fragment's email field, and each uses its own toast string.
                CharSequence emailText = emailEditText.getText();
                if (emailText == null || StringsKt.isBlank(emailText)) {
                    String message = emailVerificationFragment.getString(R.string.toast_enter_email_address);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_email_address)");
                    emailVerificationFragment.showToast(message);
                    return;
                }
                TextView otpBox1 = emailVerificationFragment.emailOtpInput1;
                if (otpBox1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput1");
                    throw null;
                }
                // Each of the six boxes must hold exactly one character, checked in order. The
                // first box that is empty or holds more than one character sends control to the
                // please-enter-OTP toast at the end. For example, boxes 1, 2, empty, 4, 5, 6 stop
                // at the third box.
                if (otpBox1.length() == 1) {
                    TextView otpBox2 = emailVerificationFragment.emailOtpInput2;
                    if (otpBox2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput2");
                        throw null;
                    }
                    if (otpBox2.length() == 1) {
                        TextView otpBox3 = emailVerificationFragment.emailOtpInput3;
                        if (otpBox3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput3");
                            throw null;
                        }
                        if (otpBox3.length() == 1) {
                            TextView otpBox4 = emailVerificationFragment.emailOtpInput4;
                            if (otpBox4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput4");
                                throw null;
                            }
                            if (otpBox4.length() == 1) {
                                TextView otpBox5 = emailVerificationFragment.emailOtpInput5;
                                if (otpBox5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput5");
                                    throw null;
                                }
                                if (otpBox5.length() == 1) {
                                    TextView otpBox6 = emailVerificationFragment.emailOtpInput6;
                                    if (otpBox6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput6");
                                        throw null;
                                    }
                                    if (otpBox6.length() == 1) {
                                        TextView captchaBox = emailVerificationFragment.captchaEditText;
                                        if (captchaBox == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                            throw null;
                                        }
                                        // The length counted is that of the raw text in the box,
                                        // before OtpUtils.getTrimmedText is applied below, and it
                                        // must be exactly 6. A captcha of 5 or 7 characters gets
                                        // the captcha toast even when the OTP is complete.
                                        if (captchaBox.length() != 6) {
                                            String message = emailVerificationFragment.getString(R.string.toast_enter_correct_captcha);
                                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                                            emailVerificationFragment.showToast(message);
                                            return;
                                        }
                                        EditText otpInput1 = emailVerificationFragment.emailOtpInput1;
                                        if (otpInput1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput1");
                                            throw null;
                                        }
                                        // The boxes are read again through the same fields that
                                        // were length-checked above.
                                        CharSequence digit1 = EditTextHelper.getText(otpInput1, "emailOtpInput1.text");
                                        EditText otpInput2 = emailVerificationFragment.emailOtpInput2;
                                        if (otpInput2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput2");
                                            throw null;
                                        }
                                        CharSequence digit2 = EditTextHelper.getText(otpInput2, "emailOtpInput2.text");
                                        EditText otpInput3 = emailVerificationFragment.emailOtpInput3;
                                        if (otpInput3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput3");
                                            throw null;
                                        }
                                        CharSequence digit3 = EditTextHelper.getText(otpInput3, "emailOtpInput3.text");
                                        EditText otpInput4 = emailVerificationFragment.emailOtpInput4;
                                        if (otpInput4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput4");
                                            throw null;
                                        }
                                        CharSequence digit4 = EditTextHelper.getText(otpInput4, "emailOtpInput4.text");
                                        EditText otpInput5 = emailVerificationFragment.emailOtpInput5;
                                        if (otpInput5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput5");
                                            throw null;
                                        }
                                        CharSequence digit5 = EditTextHelper.getText(otpInput5, "emailOtpInput5.text");
                                        EditText otpInput6 = emailVerificationFragment.emailOtpInput6;
                                        if (otpInput6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("emailOtpInput6");
                                            throw null;
                                        }
                                        // String.valueOf on the first piece is what lets + join
                                        // the CharSequences as a string. Boxes holding 1, 2, 3, 4,
                                        // 5 and 6 give "123456".
                                        String otp = String.valueOf(digit1) + digit2 + digit3 + digit4 + digit5 + EditTextHelper.getText(otpInput6, "emailOtpInput6.text");
                                        EditText captchaInput = emailVerificationFragment.captchaEditText;
                                        if (captchaInput == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                            throw null;
                                        }
                                        // The captcha passed on is the value returned by
                                        // getTrimmedText, not the raw text that was
                                        // length-checked.
                                        String captcha = OtpUtils.getTrimmedText(captchaInput);
                                        CaptchaOtpViewModel viewModel = emailVerificationFragment.getViewModel();
                                        // progressDialogVisible is set before the verify coroutine is
                                        // launched.
                                        viewModel.progressDialogVisible.postValue(Boolean.TRUE);
                                        // The OTP and captcha strings are fixed when the coroutine
                                        // is launched, so later edits to the boxes do not change
                                        // this request.
                                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyRefreshOtrContinuation(viewModel, otp, captcha, null));
                                        // The captcha group must be bound even though verification
                                        // has already been launched. An unbound group throws after
                                        // the request has started.
                                        RadioGroup radioGroup = emailVerificationFragment.captchaTypeRadioGroup;
                                        if (radioGroup == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                            throw null;
                                        }
                                        // After the verification is launched, loadCaptcha is
                                        // called with the selected captcha type. With no button
                                        // checked it is not called at all, unlike
                                        // CaptchaClickListener3 kind 1, which falls back to
                                        // "image".
                                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                                        if (checkedRadioButtonId == R.id.imageRadioButton) {
                                            // A new captcha of the selected type is requested
                                            // right after the verification launch, without waiting
                                            // for its result.
                                            emailVerificationFragment.getViewModel().loadCaptcha("image");
                                            return;
                                        } else {
                                            if (checkedRadioButtonId == R.id.audioRadioButton) {
                                                emailVerificationFragment.getViewModel().loadCaptcha("audio");
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any OTP box fails the one-character test. The captcha is not
                // checked in that case.
                String message = emailVerificationFragment.getString(R.string.toast_please_enter_otp);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                emailVerificationFragment.showToast(message);
                return;
        }
    }
}
