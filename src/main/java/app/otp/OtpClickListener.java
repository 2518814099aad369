/*
 * Handles the clicks of the OTP screen, and caseIndex picks one of five actions. Case 0 reloads
 * the captcha in the chosen type, case 1 opens the exit dialog, case 2 requests or resends an OTP
 * for the entered mobile number, case 3 checks the six OTP boxes and the captcha and starts
 * validation, and any other value toggles captcha audio playback. Each action reads views and the
 * MediaPlayer held by OtpFragment2 and writes to its ChangeMobileViewModel, whose LiveData and IO
 * coroutines carry the work on. A view field that is still null when its case runs throws
 * UninitializedPropertyAccessException instead of being skipped.
 */
package app.otp;



import app.util.EditTextHelper;


import app.auth.ChangeMobileViewModel;
import app.auth.ResendOtpContinuation;
import app.auth.ResendOtpRequest2;
import app.auth.ValidateOtpCoroutine;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class OtpClickListener implements View.OnClickListener {
    // Selects which click action of the fragment this listener performs.
    public final int caseIndex;
    /**
     * Fragment whose view fields, view model and MediaPlayer every case reads. The listener keeps
     * it for as long as the listener itself is held.
     */
    public final OtpFragment2 fragment;

    /**
     * caseIndex is fixed at construction, so one instance always performs the same action.
     * OtpStateHandler case 13 builds one with index 4 for the play/pause button.
     */
    public OtpClickListener(OtpFragment2 fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OtpFragment2 otpFragment2 = this.fragment;
        // Values 0 to 3 pick fixed actions. Every other value, negatives included, falls to the
        // playback toggle in default.
        switch (this.caseIndex) {
            case 0:
                // Throws NullPointerException if the listener was built with a null fragment. Each
                // case repeats this check before it touches the fragment.
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                RadioGroup radioGroup = otpFragment2.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // Image is the default. Only a checked audio button switches to audio, so no
                    // selection (id -1) or any other id also loads an image captcha.
                    String captchaType = "image";
                    if (checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton) {
                        captchaType = "audio";
                    }
                    otpFragment2.getViewModel().loadCaptcha(captchaType);
                    return;
                }
                // Reached only when captchaTypeRadioGroup was never assigned. The call throws, so
                // the throw null after it does not run.
                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                throw null;
            case 1:
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                // The exit dialog is shown only when isAdded() holds. Otherwise the click does nothing.
                if (otpFragment2.isAdded()) {
                    otpFragment2.showExitDialog(otpFragment2.requireContext());
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                EditText newMobileEditText = otpFragment2.newMobileEditText;
                if (newMobileEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                    throw null;
                }
                // The number is the field text read through OtpUtils.getTrimmedText. A field
                // holding only spaces is blank for StringsKt.isBlank and shows the enter-number
                // toast without any request.
                String mobileNumber = OtpUtils.getTrimmedText(newMobileEditText);
                if (StringsKt.isBlank(mobileNumber)) {
                    String message = otpFragment2.getString(R.string.toast_please_enter_mobile_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast\u2026ease_enter_mobile_number)");
                    otpFragment2.showToast(message);
                    return;
                } else if (otpFragment2.getViewModel().otpRequestCount == 0) {
                    ChangeMobileViewModel viewModel = otpFragment2.getViewModel();
                    // postValue hands the values to the main thread later, so observers see
                    // mobileNumberEditable true and isOtpSent false after this click returns, not
                    // during it.
                    viewModel.mobileNumberEditable.postValue(Boolean.TRUE);
                    viewModel.isOtpSent.postValue(Boolean.FALSE);
                    // The request runs on Dispatchers.IO in the view model's scope, so it is
                    // cancelled if the view model is cleared. Only this first request receives the
                    // typed number.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpRequest2(viewModel, mobileNumber, null));
                    return;
                } else {
                    int requestCount = otpFragment2.getViewModel().otpRequestCount;
                    // The range check sends negative counts to the limit toast as well.
                    if (1 <= requestCount && requestCount < 3) {
                        ChangeMobileViewModel viewModel = otpFragment2.getViewModel();
                        viewModel.mobileNumberEditable.postValue(Boolean.TRUE);
                        // A resend posts only mobileNumberEditable and leaves isOtpSent as it is.
                        // ResendOtpContinuation gets no number from this click.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpContinuation(viewModel, null));
                        return;
                    }
                    String message = otpFragment2.getString(R.string.toast_otp_limit);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                    otpFragment2.showToast(message);
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                // The six boxes are checked in order. The first box whose length is not exactly 1
                // leaves the nested ifs and falls through to the enter-OTP toast.
                TextView otpInput1 = otpFragment2.otpInput1;
                if (otpInput1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                } else if (otpInput1.length() == 1) {
                    TextView otpInput2 = otpFragment2.otpInput2;
                    if (otpInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    } else if (otpInput2.length() == 1) {
                        TextView otpInput3 = otpFragment2.otpInput3;
                        if (otpInput3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                            throw null;
                        } else if (otpInput3.length() == 1) {
                            TextView otpInput4 = otpFragment2.otpInput4;
                            if (otpInput4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                throw null;
                            } else if (otpInput4.length() == 1) {
                                TextView otpInput5 = otpFragment2.otpInput5;
                                if (otpInput5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                    throw null;
                                } else if (otpInput5.length() == 1) {
                                    TextView otpInput6 = otpFragment2.otpInput6;
                                    if (otpInput6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    } else if (otpInput6.length() == 1) {
                                        TextView captchaInput = otpFragment2.captchaEditText;
                                        if (captchaInput != null) {
                                            // The captcha is checked by its raw length, before
                                            // trimming, and must be exactly 6 characters. Any
                                            // other length shows the correct-captcha toast and
                                            // sends nothing.
                                            if (captchaInput.length() == 6) {
                                                EditText mobileEditText = otpFragment2.newMobileEditText;
                                                if (mobileEditText == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                                                    throw null;
                                                }
                                                // The mobile number is read again from the field
                                                // here, so an edit made since the OTP request is
                                                // what gets validated.
                                                String mobileNum = OtpUtils.getTrimmedText(mobileEditText);
                                                EditText otpField1 = otpFragment2.otpInput1;
                                                if (otpField1 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                                    throw null;
                                                }
                                                CharSequence digit1 = EditTextHelper.getText(otpField1, "otpInput1.text");
                                                EditText otpField2 = otpFragment2.otpInput2;
                                                if (otpField2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                                    throw null;
                                                }
                                                CharSequence digit2 = EditTextHelper.getText(otpField2, "otpInput2.text");
                                                EditText otpField3 = otpFragment2.otpInput3;
                                                if (otpField3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                                    throw null;
                                                }
                                                CharSequence digit3 = EditTextHelper.getText(otpField3, "otpInput3.text");
                                                EditText otpField4 = otpFragment2.otpInput4;
                                                if (otpField4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                                    throw null;
                                                }
                                                CharSequence digit4 = EditTextHelper.getText(otpField4, "otpInput4.text");
                                                EditText otpField5 = otpFragment2.otpInput5;
                                                if (otpField5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                                    throw null;
                                                }
                                                CharSequence digit5 = EditTextHelper.getText(otpField5, "otpInput5.text");
                                                EditText otpField6 = otpFragment2.otpInput6;
                                                if (otpField6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                    throw null;
                                                }
                                                CharSequence digit6 = EditTextHelper.getText(otpField6, "otpInput6.text");
                                                // Joining the six characters and parsing them as an
                                                // int drops leading zeros, so boxes 0,1,2,3,4,5 give
                                                // 12345. A non-digit character makes parseInt throw
                                                // NumberFormatException, which is not caught here.
                                                int otp = Integer.parseInt("" + digit1 + digit2 + digit3 + digit4 + digit5 + digit6);
                                                EditText captchaEditText = otpFragment2.captchaEditText;
                                                if (captchaEditText != null) {
                                                    String captcha = OtpUtils.getTrimmedText(captchaEditText);
                                                    ChangeMobileViewModel viewModel = otpFragment2.getViewModel();
                                                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                                                    Intrinsics.checkNotNullParameter(mobileNum, "mobileNum");
                                                    // processingVisible is posted before the coroutine
                                                    // launches, so the processing state is raised before
                                                    // validation starts.
                                                    viewModel.processingVisible.postValue(Boolean.TRUE);
                                                    // ValidateOtpCoroutine gets the number, the parsed
                                                    // OTP and the trimmed captcha, and runs on
                                                    // Dispatchers.IO in the view model's scope.
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ValidateOtpCoroutine(viewModel, mobileNum, otp, captcha, null));
                                                    RadioGroup captchaTypeRadioGroup = otpFragment2.captchaTypeRadioGroup;
                                                    if (captchaTypeRadioGroup != null) {
                                                        // Right after validation is launched, a fresh
                                                        // captcha of the selected type is requested. With no
                                                        // button checked nothing is loaded here, unlike case
                                                        // 0, which falls back to image.
                                                        int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                                                        if (checkedRadioButtonId == R.id.imageRadioButton) {
                                                            otpFragment2.getViewModel().loadCaptcha("image");
                                                            return;
                                                        } else if (checkedRadioButtonId == R.id.audioRadioButton) {
                                                            otpFragment2.getViewModel().loadCaptcha("audio");
                                                            return;
                                                        } else {
                                                            return;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                    throw null;
                                                }
                                            } else {
                                                String message = otpFragment2.getString(R.string.toast_enter_correct_captcha);
                                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                                                otpFragment2.showToast(message);
                                                return;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever any OTP box does not hold exactly one character.
                String message = otpFragment2.getString(R.string.toast_please_enter_otp);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                otpFragment2.showToast(message);
                return;
            // Toggles the captcha audio player that OtpStateHandler case 13 stores on the
            // fragment. checkNotNull throws NullPointerException if no player has been created
            // yet.
            default:
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                MediaPlayer mediaPlayer = otpFragment2.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer);
                // The icon shows what the next click does: play after a pause, and pause after a
                // start.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer player = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.pause();
                    ImageView playPauseButton = otpFragment2.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ic_play_circle);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer player = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.start();
                    ImageView playPauseButton = otpFragment2.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
        }
    }
}
