/*
 * Handles the two submit buttons of the Aadhaar verification screen, with the id choosing the
 * action: 0 requests or resends an Aadhaar OTP, and any other id verifies the entered OTP together
 * with the captcha. Both paths first check connectivity through the activity's network helper.
 * They then check the fragment's input fields and report the first problem as a toast built from a
 * string resource. The work itself runs in a coroutine launched in the CaptchaOtpViewModel's scope
 * on the IO dispatcher. The listener only posts a loader or progress flag and starts that
 * coroutine; it does not wait for a result. The view model's otpRequestCount chooses between a
 * first request, a resend and the limit message.
 */
package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import app.auth.AadhaarOtpContinuation2;
import app.auth.CaptchaOtpViewModel;
import app.auth.ResendAadhaarOtpContinuation2;
import app.auth.VerifyRefreshAadhaarOtpContinuation;
import app.otp.OtpUtils;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AadhaarSubmitClickListener implements View.OnClickListener {
    /**
     * Read only in onClick: 0 selects the OTP request path, and every other value selects the
     * verify path.
     */
    public final int id;
    public final DashboardActivity activity;
    public final AadhaarVerificationFragment fragment;

    public AadhaarSubmitClickListener(int id, DashboardActivity activity, AadhaarVerificationFragment fragment) {
        this.id = id;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                {
                    DashboardActivity activity = this.activity;
                    AadhaarVerificationFragment fragment = this.fragment;
                    // Offline, the dialog ends the handler: nothing below is checked or sent.
                    if (!activity.getNetworkHelper().isConnected()) {
                        activity.showNoInternetDialog();
                        return;
                    }
                    TextView aadhaarEditText = fragment.aadhaarEditText;
                    // Only leading and trailing whitespace is removed. A number typed as "1234
                    // 5678 9012" still has 14 characters, so it gets the 12-digit toast.
                    String aadhaarNumber = StringsKt.trim(aadhaarEditText.getText().toString()).toString();
                    // A field that is empty or only whitespace gets the "enter your Aadhaar
                    // number" toast at the else branch, not the length toast.
                    if (aadhaarNumber != null && !StringsKt.isBlank(aadhaarNumber)) {
                        // Only the length is checked here. Any 12 characters reach the request
                        // logic.
                        if (aadhaarNumber.length() != 12) {
                            String message = fragment.getString(R.string.toast_aadhaar_12_digit);
                            fragment.showToast(message);
                        } else if (fragment.getViewModel().otpRequestCount == 0) {
                            if (fragment.consentGiven) {
                                CaptchaOtpViewModel viewModel = fragment.getViewModel();
                                // During the first request the loader is shown and the OTP-sent
                                // flag is cleared.
                                viewModel.loaderVisible.postValue(Boolean.TRUE);
                                viewModel.aadhaarOtpSent.postValue(Boolean.FALSE);
                                // The trimmed number is handed to the request coroutine. The
                                // loader flag posted above is set before the launch, so it is
                                // already set when the background work starts.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AadhaarOtpContinuation2(viewModel, aadhaarNumber, null));
                            } else {
                                // Ask the user to confirm before the first OTP request
                                View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_consent, null);
                                AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(dialogView).create();
                                View declineButton = dialogView.findViewById(R.id.cancelButton);
                                View acceptButton = dialogView.findViewById(R.id.acceptButton);
                                // Nothing is requested from this branch. The dialog's handlers (0
                                // for decline, 1 for accept) take over.
                                declineButton.setOnClickListener(new RetryClickListener(fragment, dialog, 0));
                                acceptButton.setOnClickListener(new RetryClickListener(fragment, dialog, 1));
                                dialog.show();
                            }
                        } else {
                            // From here the count is known to be non-zero. For example, 1 or 2
                            // allow a resend, while 3, anything higher, or a negative value gets
                            // the limit toast.
                            int requestCount = fragment.getViewModel().otpRequestCount;
                            if (1 <= requestCount && requestCount < 3) {
                                CaptchaOtpViewModel viewModel = fragment.getViewModel();
                                viewModel.loaderVisible.postValue(Boolean.TRUE);
                                // A resend passes no Aadhaar number, and unlike the first request
                                // it leaves the OTP-sent flag as it is.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation2(viewModel, null));
                            } else {
                                // The limit toast is the only response once the count leaves the
                                // range 1 to 2. No request is sent.
                                String message = fragment.getString(R.string.toast_otp_limit);
                                fragment.showToast(message);
                            }
                        }
                    } else {
                        String message = fragment.getString(R.string.toast_enter_your_aadhaar_number);
                        fragment.showToast(message);
                    }
                    return;
                }
            default:
                {
                    DashboardActivity activity = this.activity;
                    AadhaarVerificationFragment fragment = this.fragment;
                    // The verify path repeats the connectivity check, so an offline tap shows the
                    // dialog and sends nothing.
                    if (!activity.getNetworkHelper().isConnected()) {
                        activity.showNoInternetDialog();
                        return;
                    }
                    TextView aadhaarEditText = fragment.aadhaarEditText;
                    CharSequence text = aadhaarEditText.getText();
                    // Unlike the request path, the Aadhaar text is not trimmed or length-checked
                    // here. It only has to be non-blank.
                    if (text != null && !StringsKt.isBlank(text)) {
                        TextView otpInput1 = fragment.aadhaarOtpInput1;
                        // Each of the six OTP boxes must hold exactly one character. The first box
                        // that does not, whether empty or holding more, drops through to the
                        // "please enter OTP" toast after the nested checks.
                        if (otpInput1.length() == 1) {
                            TextView otpInput2 = fragment.aadhaarOtpInput2;
                            if (otpInput2.length() == 1) {
                                TextView otpInput3 = fragment.aadhaarOtpInput3;
                                if (otpInput3.length() == 1) {
                                    TextView otpInput4 = fragment.aadhaarOtpInput4;
                                    if (otpInput4.length() == 1) {
                                        TextView otpInput5 = fragment.aadhaarOtpInput5;
                                        if (otpInput5.length() == 1) {
                                            TextView otpInput6 = fragment.aadhaarOtpInput6;
                                            if (otpInput6.length() == 1) {
                                                TextView captchaEditText = fragment.captchaEditText;
                                                // The captcha must be exactly 6 characters, counted
                                                // on the raw field text. For example, 5 or 7
                                                // characters give the "enter correct captcha" toast,
                                                // and no verification starts.
                                                if (captchaEditText.length() == 6) {
                                                    EditText otpField1 = fragment.aadhaarOtpInput1;
                                                    CharSequence digit1 = otpField1.getText();
                                                    EditText otpField2 = fragment.aadhaarOtpInput2;
                                                    CharSequence digit2 = otpField2.getText();
                                                    EditText otpField3 = fragment.aadhaarOtpInput3;
                                                    CharSequence digit3 = otpField3.getText();
                                                    EditText otpField4 = fragment.aadhaarOtpInput4;
                                                    CharSequence digit4 = otpField4.getText();
                                                    EditText otpField5 = fragment.aadhaarOtpInput5;
                                                    CharSequence digit5 = otpField5.getText();
                                                    EditText otpField6 = fragment.aadhaarOtpInput6;
                                                    CharSequence digit6 = otpField6.getText();
                                                    // The leading empty string makes each CharSequence
                                                    // concatenate as text. Boxes holding 4, 0, 7, 1, 9
                                                    // and 2 give "407192".
                                                    String otp = "" + digit1 + digit2 + digit3 + digit4
                                                            + digit5 + digit6;
                                                    EditText captchaField = fragment.captchaEditText;
                                                    String captcha = OtpUtils.getTrimmedText(captchaField);
                                                    CaptchaOtpViewModel viewModel = fragment.getViewModel();
                                                    // Verification shows the progress dialog flag, while
                                                    // OTP requests use loaderVisible. The two paths
                                                    // drive different indicators.
                                                    viewModel.progressDialogVisible.postValue(Boolean.TRUE);
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyRefreshAadhaarOtpContinuation(viewModel, otp, captcha, null));
                                                    // Load a fresh captcha of the selected type
                                                    RadioGroup captchaTypeRadioGroup = fragment.captchaTypeRadioGroup;
                                                    // A new captcha is requested right after
                                                    // verification is launched, without waiting for its
                                                    // outcome. If neither radio button is checked, no
                                                    // captcha is loaded.
                                                    int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                                                    if (checkedRadioButtonId == R.id.imageRadioButton) {
                                                        fragment.getViewModel().loadCaptcha("image");
                                                        return;
                                                    }
                                                    if (checkedRadioButtonId == R.id.audioRadioButton) {
                                                        fragment.getViewModel().loadCaptcha("audio");
                                                    }
                                                    return;
                                                }
                                                String message = fragment.getString(R.string.toast_enter_correct_captcha);
                                                fragment.showToast(message);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when some OTP box fails its one-character check. The
                        // captcha check is never reached in that case.
                        String message = fragment.getString(R.string.toast_please_enter_otp);
                        fragment.showToast(message);
                    } else {
                        // This branch runs when the Aadhaar field is null or blank, before any OTP
                        // box is looked at.
                        String message = fragment.getString(R.string.toast_enter_your_aadhaar_number);
                        fragment.showToast(message);
                    }
                    return;
                }
        }
    }
}
