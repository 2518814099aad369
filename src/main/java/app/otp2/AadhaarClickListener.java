package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import app.auth.LoginViewModel;
import app.auth.ResendAadhaarOtpContinuation;
import app.otp.OtpUtils;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * kind selects the behaviour: 0 reloads the captcha, 1 requests or resends the OTP, 2 submits the
 * OTP, 3 pops the back stack, and any other value toggles audio playback.
 */
public final class AadhaarClickListener implements View.OnClickListener {
    // Selects which button of the fragment this instance handles.
    public final int kind;
    public final AadhaarKycFragment fragment;

    public AadhaarClickListener(AadhaarKycFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AadhaarKycFragment fragment = this.fragment;
                RadioGroup group;
                group = fragment.captchaTypeRadioGroup;
                int checkedId = group.getCheckedRadioButtonId();
                // Only id R.id.audioRadioButton selects "audio". Any other id, including -1 when nothing is
                // checked, loads "image".
                String captchaType = checkedId != R.id.imageRadioButton ?
                        (checkedId != R.id.audioRadioButton ? "image" : "audio") : "image";
                LoginViewModel viewModel = fragment.viewModel;
                viewModel.loadCaptcha(captchaType);
                return;
            }
            case 1: {
                AadhaarKycFragment fragment = this.fragment;
                EditText editText;
                editText = fragment.aadhaarNumberEditText;
                String aadhaar = OtpUtils.getTrimmedText(editText);
                if (aadhaar != null && !StringsKt.isBlank(aadhaar)) {
                    // The trimmed text must be exactly 12 characters long. Its content is not
                    // checked here.
                    if (aadhaar.length() != 12) {
                        String message = fragment.getString(R.string.toast_aadhaar_12_digit);
                        fragment.showToast(message);
                    } else {
                        LoginViewModel viewModel = fragment.viewModel;
                        int times = viewModel.resendAttempts;
                        // resendAttempts drives the flow. At 0 the first OTP is sent, 1 or 2
                        // starts a resend, and 3 or more, or a negative count, only shows the
                        // limit toast.
                        if (times == 0) {
                            // The dialog's accept button sets consentGiven and clicks this button
                            // again. On that second pass the OTP is sent with an empty second
                            // argument.
                            if (fragment.consentGiven) {
                                viewModel.sendOtp(aadhaar, "");
                            } else {
                                View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_consent, null);
                                AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(dialogView).create();
                                View declineButton = dialogView.findViewById(R.id.cancelButton);
                                View acceptButton = dialogView.findViewById(R.id.acceptButton);
                                declineButton.setOnClickListener(new DialogButtonListener(fragment, dialog, 0));
                                acceptButton.setOnClickListener(new DialogButtonListener(fragment, dialog, 1));
                                dialog.show();
                            }
                        } else if (1 <= times && times < 3) {
                            // isOtpSending is set before the resend is launched.
                            viewModel.isOtpSending.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation(viewModel, null));
                        } else {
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
            case 2: {
                AadhaarKycFragment fragment = this.fragment;
                EditText editText;
                editText = fragment.aadhaarNumberEditText;
                Editable number = editText.getText();
                // The checks run in order: number, then all six OTP boxes, then captcha. Only the
                // first failure is reported, and verifyOtp runs only if all pass.
                if (number == null || StringsKt.isBlank(number)) {
                    String message = fragment.getString(R.string.toast_please_enter_aadhaar_number);
                    fragment.showToast(message);
                } else if (fragment.aadhaarOtpInput1.length() != 1 ||
                        fragment.aadhaarOtpInput2.length() != 1 ||
                        fragment.aadhaarOtpInput3.length() != 1 ||
                        fragment.aadhaarOtpInput4.length() != 1 ||
                        fragment.aadhaarOtpInput5.length() != 1 ||
                        fragment.aadhaarOtpInput6.length() != 1) {
                    String message = fragment.getString(R.string.toast_please_enter_otp);
                    fragment.showToast(message);
                } else {
                    editText = fragment.captchaEditText;
                    Editable text = editText.getText();
                    if (text == null || StringsKt.isBlank(text)) {
                        String message = fragment.getString(R.string.toast_enter_correct_captcha);
                        fragment.showToast(message);
                    } else {
                        editText = fragment.aadhaarOtpInput1;
                        CharSequence digit1 = editText.getText();
                        editText = fragment.aadhaarOtpInput2;
                        CharSequence digit2 = editText.getText();
                        editText = fragment.aadhaarOtpInput3;
                        CharSequence digit3 = editText.getText();
                        editText = fragment.aadhaarOtpInput4;
                        CharSequence digit4 = editText.getText();
                        editText = fragment.aadhaarOtpInput5;
                        CharSequence digit5 = editText.getText();
                        editText = fragment.aadhaarOtpInput6;
                        CharSequence digit6 = editText.getText();
                        // The six box texts are joined in order, for example
                        // "1","2","3","4","5","6" becomes "123456".
                        String otp = "" + digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
                        EditText captchaText = fragment.captchaEditText;
                        String captchaInput = OtpUtils.getTrimmedText(captchaText);
                        LoginViewModel viewModel = fragment.viewModel;
                        viewModel.verifyOtp(otp, captchaInput);
                        // After every submit, a fresh captcha of the selected type is requested.
                        // Unlike kind 0, nothing is loaded when neither id is checked.
                        RadioGroup group = fragment.captchaTypeRadioGroup;
                        int selectedId = group.getCheckedRadioButtonId();
                        if (selectedId == R.id.imageRadioButton) {
                            viewModel = fragment.viewModel;
                            viewModel.loadCaptcha("image");
                        }
                        if (selectedId == R.id.audioRadioButton) {
                            viewModel = fragment.viewModel;
                            viewModel.loadCaptcha("audio");
                        }
                    }
                }
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                fragment.getParentFragmentManager().popBackStack();
                return;
            }
            default: {
                AadhaarKycFragment fragment = this.fragment;
                // fragment.mediaPlayer is set by AadhaarUiObserver kind 0 before this listener is
                // attached. The icon is switched to match the new state.
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer = fragment.mediaPlayer;
                    mediaPlayer.pause();
                    ImageView button = fragment.playPauseButton;
                    button.setImageResource(R.drawable.baseline_volume_up_24);
                } else {
                    mediaPlayer = fragment.mediaPlayer;
                    mediaPlayer.start();
                    ImageView button = fragment.playPauseButton;
                    button.setImageResource(R.drawable.baseline_pause_24);
                }
                return;
            }
        }
    }
}
