/*
 * Click handler for the OTP and captcha screen, where the kind chosen at construction picks one of
 * six actions. It reads input straight from the fragment's views and checks it locally. Passing
 * input goes to the shared AadhaarViewModel, either as a captcha reload or as a coroutine that
 * requests, resends or validates an OTP. The request and resend choice depends on the view model's
 * attemptCount, which OtpUiObserver raises after each successful send. OtpUiObserver also builds
 * the kind 5 instance that toggles captcha audio playback.
 */
package app.aadhaar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.auth.AadhaarViewModel;
import app.auth.OtpRequest3;
import app.auth.ResendOtpContinuation3;
import app.auth.ValidateOtpContinuation2;
import app.otp.OtpUtils;
import app.util.EditTextHelper;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class OtpClickListener implements View.OnClickListener {
    /**
     * 0 reloads the captcha in the selected type, 1 requests or resends the OTP, 2 reloads an
     * image captcha, 3 returns to MainActivity and 4 validates the OTP. Any other value (5 is
     * used) toggles audio playback.
     */
    public final int kind;
    public final OtpCaptchaFragment fragment;

    public OtpClickListener(OtpCaptchaFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        OtpCaptchaFragment f;
        String msg;

        switch (kind) {
            case 0:
                f = this.fragment;
                Intrinsics.checkNotNullParameter(f, "this$0");
                RadioGroup radioGroup = f.captchaTypeRadioGroup;
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // When no radio button is checked, getCheckedRadioButtonId returns -1, which
                // matches neither id, so the mode falls back to "image".
                String mode = (selectedId == R.id.imageRadioButton) ? "image" : (selectedId == R.id.audioRadioButton) ? "audio" : "image";
                f.getViewModel().loadCaptcha(mode);
                return;
            case 1: {
                f = this.fragment;
                Intrinsics.checkNotNullParameter(f, "this$0");
                EditText mobileInput = f.mobileEditText;
                if (mobileInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mobileEditText");
                    throw null;
                }
                String mobileNumber = OtpUtils.getTrimmedText(mobileInput);
                // An empty field and a field of the wrong length get different toasts, so the
                // empty check has to come first.
                if (mobileNumber.length() == 0) {
                    msg = f.getString(R.string.toast_please_enter_mobile_number);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast\u2026ease_enter_mobile_number)");
                    f.showToast(msg);
                } else if (mobileNumber.length() != 10) {
                    msg = f.getString(R.string.toast_enter_correct_mobile_number);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast\u2026er_correct_mobile_number)");
                    f.showToast(msg);
                } else {
                    AadhaarViewModel viewModel = f.getViewModel();
                    // attemptCount 0 means no OTP has been sent yet, so this is a fresh request
                    // that carries the mobile number. eidSuccess is reset to false before the
                    // request so an earlier outcome does not linger.
                    if (viewModel.attemptCount == 0) {
                        viewModel.eidLoading.postValue(Boolean.TRUE);
                        viewModel.eidSuccess.postValue(Boolean.FALSE);
                        // The request runs on the IO dispatcher inside viewModelScope, so the
                        // click returns at once and the work is cancelled if the view model is
                        // cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtpRequest3(viewModel, mobileNumber, null));
                    } else {
                        int attempts = f.getViewModel().attemptCount;
                        // Example: after the first successful send the count is 1, so resends are
                        // allowed at 1 and 2. Once the third success raises it to 3, further
                        // clicks only show the limit toast.
                        boolean inRange = 1 <= attempts && attempts < 3;
                        if (inRange) {
                            AadhaarViewModel vm2 = f.getViewModel();
                            vm2.eidLoading.postValue(Boolean.TRUE);
                            // Unlike the first request, no mobile number is passed here, so a
                            // number edited after the first send is not part of this call.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(vm2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpContinuation3(vm2, null));
                        } else {
                            msg = f.getString(R.string.toast_otp_limit);
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast_otp_limit)");
                            f.showToast(msg);
                        }
                    }
                }
                return;
            }
            case 2:
                f = this.fragment;
                Intrinsics.checkNotNullParameter(f, "this$0");
                // Unlike kind 0, this ignores the radio selection and always asks for an image
                // captcha.
                f.getViewModel().loadCaptcha("image");
                return;
            case 3:
                Fragment host = this.fragment;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intent intent = new Intent(host.getContext(), MainActivity.class);
                // These are the same flags as the terms screen's home action: the task is emptied
                // and MainActivity becomes its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                host.startActivity(intent);
                return;
            case 4: {
                f = this.fragment;
                Intrinsics.checkNotNullParameter(f, "this$0");
                EditText otp1 = f.otpInput1;
                if (otp1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                // Each of the six OTP boxes must hold exactly one character. An empty box or one
                // with extra text skips to the please-enter-OTP toast at the end of this case.
                if (otp1.length() == 1) {
                    EditText otp2 = f.otpInput2;
                    if (otp2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    }
                    if (otp2.length() == 1) {
                        EditText otp3 = f.otpInput3;
                        if (otp3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                            throw null;
                        }
                        if (otp3.length() == 1) {
                            EditText otp4 = f.otpInput4;
                            if (otp4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                throw null;
                            }
                            if (otp4.length() == 1) {
                                EditText otp5 = f.otpInput5;
                                if (otp5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                    throw null;
                                }
                                if (otp5.length() == 1) {
                                    EditText otp6 = f.otpInput6;
                                    if (otp6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    }
                                    if (otp6.length() == 1) {
                                        EditText captchaInput = f.captchaEditText;
                                        if (captchaInput == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                            throw null;
                                        }
                                        // The captcha must be exactly six characters as typed,
                                        // because the length is measured before trimming. Any
                                        // other length shows the correct-captcha toast and sends
                                        // nothing.
                                        if (captchaInput.length() == 6) {
                                            EditText mobileInput = f.mobileEditText;
                                            if (mobileInput == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("mobileEditText");
                                                throw null;
                                            }
                                            String mobileNum = OtpUtils.getTrimmedText(mobileInput);
                                            // The six characters are joined and parsed as a
                                            // base-10 int, so leading zeros are lost: boxes
                                            // 0,1,2,3,4,5 give 12345. A non-digit character makes
                                            // parseInt throw NumberFormatException.
                                            int otp = Integer.parseInt(new StringBuilder()
                                                    .append(EditTextHelper.getText(otp1, "otpInput1.text"))
                                                    .append(EditTextHelper.getText(otp2, "otpInput2.text"))
                                                    .append(EditTextHelper.getText(otp3, "otpInput3.text"))
                                                    .append(EditTextHelper.getText(otp4, "otpInput4.text"))
                                                    .append(EditTextHelper.getText(otp5, "otpInput5.text"))
                                                    .append(EditTextHelper.getText(otp6, "otpInput6.text"))
                                                    .toString());
                                            String captcha = OtpUtils.getTrimmedText(captchaInput);
                                            AadhaarViewModel viewModel = f.getViewModel();
                                            Intrinsics.checkNotNullParameter(captcha, "captcha");
                                            Intrinsics.checkNotNullParameter(mobileNum, "mobileNum");
                                            // The loading flag is posted before the coroutine
                                            // starts, so the UI can show progress while validation
                                            // runs.
                                            viewModel.loadingFlag.postValue(Boolean.TRUE);
                                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ValidateOtpContinuation2(viewModel, mobileNum, otp, captcha, null));
                                            // After each submission the captcha is reloaded in the
                                            // selected type. Unlike kind 0 there is no fallback
                                            // here, so with no button checked nothing is reloaded.
                                            radioGroup = f.captchaTypeRadioGroup;
                                            if (radioGroup == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                throw null;
                                            }
                                            selectedId = radioGroup.getCheckedRadioButtonId();
                                            if (selectedId == R.id.imageRadioButton) {
                                                f.getViewModel().loadCaptcha("image");
                                            } else if (selectedId == R.id.audioRadioButton) {
                                                f.getViewModel().loadCaptcha("audio");
                                            }
                                            return;
                                        }
                                        msg = f.getString(R.string.toast_enter_correct_captcha);
                                        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast_enter_correct_captcha)");
                                        f.showToast(msg);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                msg = f.getString(R.string.toast_please_enter_otp);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast_please_enter_otp)");
                f.showToast(msg);
                return;
            }
            default:
                f = this.fragment;
                Intrinsics.checkNotNullParameter(f, "this$0");
                // checkNotNull throws NullPointerException when no captcha audio has been loaded
                // yet, because mediaPlayer is only set by OtpUiObserver once audio bytes arrive.
                MediaPlayer player = f.mediaPlayer;
                Intrinsics.checkNotNull(player);
                if (player.isPlaying()) {
                    MediaPlayer player2 = f.mediaPlayer;
                    Intrinsics.checkNotNull(player2);
                    // The icon shows the next action: a play icon after pausing, and a pause icon
                    // while playing.
                    player2.pause();
                    ImageView playPauseButton = f.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_play_circle);
                    }
                } else {
                    MediaPlayer player3 = f.mediaPlayer;
                    Intrinsics.checkNotNull(player3);
                    player3.start();
                    ImageView playPauseButton = f.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_pause_circle);
                    }
                }
                return;
        }
    }
}
