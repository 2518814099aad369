/*
 * Routes clicks on the captcha and OTP screen to one of five actions, chosen by the kind each
 * listener is built with, all working on one CaptchaOtpFragment's view fields and its
 * LoginViewModel. The audio and captcha actions drive the fragment's MediaPlayer and the view
 * model's loadCaptcha. The OTP actions check the input fields and launch coroutines in the view
 * model scope on the IO dispatcher. The request action reads the retry count that OtpStateHandler
 * raises after each successful send, and that count decides between a first send, a resend and the
 * limit toast. Views and the view model must be set before any click, or the branch throws
 * UninitializedPropertyAccessException.
 */
package app.otp2;

import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.auth.LoginViewModel;
import in.gov.zalrabex.nspotr.R;
import app.auth.OtpRequest2;
import app.auth.ResendTsnOtpContinuation;
import app.auth.ValidateOtpContinuation;
import app.otp.OtpUtils;
import app.util.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * One class serves several buttons, so each button gets its own instance with its own kind, and
 * the kind decides the whole behaviour of that instance.
 */
public final class CaptchaClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the instance; CaptchaObserver builds the kind 0 instance for the
     * play/pause button each time a new audio player is created.
     */
    public final int kind;
    /**
     * Every branch reads this fragment's fields at click time rather than caching them, so a
     * replaced player, view or view model is picked up on the next click.
     */
    public final CaptchaOtpFragment fragment;

    public CaptchaClickListener(CaptchaOtpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The clicked view is ignored; only the kind and the fragment's state at the moment of the
     * click decide what happens.
     */
    @Override
    public final void onClick(View it) {
        // Kind 0 toggles captcha audio, 1 reloads the captcha, 2 requests an OTP, and 3 calls
        // popBackStack(). Any other kind goes to the default branch, which submits the
        // OTP and captcha.
        switch (kind) {
            case 0: {
                CaptchaOtpFragment fragment = this.fragment;
                // checkNotNullParameter throws NullPointerException if the listener was built with
                // a null fragment, before any field is read; every branch repeats this check.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                // The player must already exist: CaptchaObserver assigns fragment.mediaPlayer
                // before it attaches this kind 0 listener, and a null here throws
                // NullPointerException.
                Intrinsics.checkNotNull(mediaPlayer);
                // isPlaying decides which way the toggle goes, and the icon then shows the next
                // action: pausing sets the volume-up icon, starting sets the pause icon.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer player = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.pause();
                    ImageView playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        // An unset view field raises UninitializedPropertyAccessException naming
                        // the property, and the throw null after it is never reached; the same
                        // guard protects every view field below.
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    }
                } else {
                    MediaPlayer player = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.start();
                    ImageView playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                        return;
                    }
                }
            }
            case 1: {
                CaptchaOtpFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                // getCheckedRadioButtonId returns -1 when no button is checked, which leaves the
                // type at "image".
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // Image captcha unless the audio option is checked
                String captchaType = "image";
                // Only a checked audio button switches the request: a checkedId equal to
                // audioRadioButton gives "audio", while -1 or imageRadioButton keep "image".
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = fragment.viewModel;
                if (loginViewModel != null) {
                    // The type string is passed as is; CaptchaObserver kind 0 compares the same
                    // literals "image" and "audio" to choose which captcha view is visible.
                    loginViewModel.loadCaptcha(captchaType);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 2: {
                CaptchaOtpFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText editText = fragment.otrEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                } else {
                    // The OTR value is read trimmed, so input made only of spaces counts as blank
                    // and shows the enter-number toast without touching the view model.
                    String otr = OtpUtils.getTrimmedText(editText);
                    if (otr == null || StringsKt.isBlank(otr)) {
                        String message = fragment.getString(R.string.toast_enter_otr_number);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_otr_number)");
                        fragment.showToast(message);
                        return;
                    } else {
                        LoginViewModel viewModel = fragment.viewModel;
                        if (viewModel != null) {
                            // retryCount picks the action. At 0 the first OTP is sent through
                            // OtpRequest2 with the entered value, at 1 or 2 it is resent through
                            // ResendTsnOtpContinuation, and at 3 or more the limit toast appears.
                            // OtpStateHandler kind 3 raises the count after each positive send
                            // result, so the clicks trace as 0 request, 1 resend, 2 resend, 3
                            // toast_otp_limit.
                            if (viewModel.retryCount == 0) {
                                // For the first request, isOtpSending true and isOtpSent false are
                                // both posted before the coroutine is launched.
                                viewModel.isOtpSending.postValue(true);
                                viewModel.isOtpSent.postValue(false);
                                // The coroutine runs on Dispatchers.IO in the view model's scope,
                                // so it outlives this click and is cancelled with the view model,
                                // not with the fragment.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtpRequest2(viewModel, otr, null));
                            } else {
                                if (1 <= viewModel.retryCount && viewModel.retryCount < 3) {
                                    viewModel.isOtpSending.postValue(true);

                                    // A resend sets the loading flag but leaves isOtpSent as it
                                    // is, unlike the first request.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendTsnOtpContinuation(viewModel, null));
                                } else {
                                    // Counts of 3 or more, and any negative count, end here with
                                    // the limit toast and no request.
                                    String message = fragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                                    fragment.showToast(message);
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
                // The request branch always ends here, whichever retry path ran, and it never
                // reads the captcha or the OTP boxes.
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Pops the top entry of the manager that holds this fragment; popBackStack is
                // asynchronous, so the fragment is still present when onClick returns.
                fragment.getParentFragmentManager().popBackStack();
                return;
            }
            default: {
                CaptchaOtpFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                EditText editText = fragment.otrEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                }
                Editable text = editText.getText();
                // Unlike the request branch, this check reads the raw text without trimming, but
                // isBlank still treats all-whitespace input as empty.
                if (text == null || StringsKt.isBlank(text)) {
                    String message = fragment.getString(R.string.toast_enter_otr_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_otr_number)");
                    fragment.showToast(message);
                    return;
                } else {
                    EditText captchaEditText = fragment.captchaEditText;
                    if (captchaEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    } else if (captchaEditText.getText().length() != 6) {
                        String message = fragment.getString(R.string.toast_enter_correct_captcha);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                        fragment.showToast(message);
                        return;
                    } else {
                        // Each of the six boxes must hold exactly one character. The first box
                        // that is empty or longer ends the nested checks and falls through to the
                        // please-enter-OTP toast below.
                        TextView otpInput1 = fragment.otpInput1;
                        if (otpInput1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                            throw null;
                        } else if (otpInput1.length() == 1) {
                            TextView otpInput2 = fragment.otpInput2;
                            if (otpInput2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                throw null;
                            } else if (otpInput2.length() == 1) {
                                TextView otpInput3 = fragment.otpInput3;
                                if (otpInput3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                    throw null;
                                } else if (otpInput3.length() == 1) {
                                    TextView otpInput4 = fragment.otpInput4;
                                    if (otpInput4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                        throw null;
                                    } else if (otpInput4.length() == 1) {
                                        TextView otpInput5 = fragment.otpInput5;
                                        if (otpInput5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                            throw null;
                                        } else if (otpInput5.length() == 1) {
                                            TextView otpInput6 = fragment.otpInput6;
                                            if (otpInput6 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                throw null;
                                            } else if (otpInput6.length() == 1) {
                                                LoginViewModel viewModel = fragment.viewModel;
                                                if (viewModel != null) {
                                                    EditText otpEditText1 = fragment.otpInput1;
                                                    if (otpEditText1 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                                        throw null;
                                                    }
                                                    CharSequence digit1 = EditTextHelper.getText(otpEditText1, "otpInput1.text");
                                                    EditText otpEditText2 = fragment.otpInput2;
                                                    if (otpEditText2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                                        throw null;
                                                    }
                                                    CharSequence digit2 = EditTextHelper.getText(otpEditText2, "otpInput2.text");
                                                    EditText otpEditText3 = fragment.otpInput3;
                                                    if (otpEditText3 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                                        throw null;
                                                    }
                                                    CharSequence digit3 = EditTextHelper.getText(otpEditText3, "otpInput3.text");
                                                    EditText otpEditText4 = fragment.otpInput4;
                                                    if (otpEditText4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                                        throw null;
                                                    }
                                                    CharSequence digit4 = EditTextHelper.getText(otpEditText4, "otpInput4.text");
                                                    EditText otpEditText5 = fragment.otpInput5;
                                                    if (otpEditText5 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                                        throw null;
                                                    }
                                                    CharSequence digit5 = EditTextHelper.getText(otpEditText5, "otpInput5.text");
                                                    EditText otpEditText6 = fragment.otpInput6;
                                                    if (otpEditText6 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                        throw null;
                                                    }
                                                    CharSequence digit6 = EditTextHelper.getText(otpEditText6, "otpInput6.text");
                                                    // The six single characters are joined in box order,
                                                    // so "1","2","3","4","5","6" become "123456". This
                                                    // string is then parsed as a base-10 int, 123456,
                                                    // and parseInt throws NumberFormatException if any
                                                    // box holds a non-digit.
                                                    CharSequence enteredOtpStr = "" + digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
                                                    int otpValue = Integer.parseInt(enteredOtpStr.toString());
                                                    EditText captchaInput = fragment.captchaEditText;
                                                    if (captchaInput == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                        throw null;
                                                    }
                                                    // The captcha text is trimmed and then passed with
                                                    // the parsed OTP to ValidateOtpContinuation.
                                                    String captcha = StringsKt.trim(captchaInput.getText().toString()).toString();
                                                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                                                    // Validation runs in the view model scope on IO.
                                                    // This method does not wait for the result and goes
                                                    // straight on to reload the captcha.
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ValidateOtpContinuation(viewModel, captcha, otpValue, null));
                                                    RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                                                    if (radioGroup == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                        throw null;
                                                    } else {
                                                        // After each submit that passes the checks, a fresh
                                                        // captcha of the checked type is requested for the
                                                        // next attempt. With no radio button checked (-1),
                                                        // neither branch runs and no new captcha is loaded.
                                                        int checkedId = radioGroup.getCheckedRadioButtonId();
                                                        if (checkedId == R.id.imageRadioButton) {
                                                            LoginViewModel currentViewModel = fragment.viewModel;
                                                            if (currentViewModel != null) {
                                                                currentViewModel.loadCaptcha("image");
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                        } else if (checkedId == R.id.audioRadioButton) {
                                                            LoginViewModel currentViewModel = fragment.viewModel;
                                                            if (currentViewModel != null) {
                                                                currentViewModel.loadCaptcha("audio");
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                        }
                                                        return;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                    throw null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when one of the six boxes is not exactly one character
                        // long, since every complete submit returns earlier.
                        String message = fragment.getString(R.string.toast_please_enter_otp);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                        fragment.showToast(message);
                    }
                }
                return;
            }
        }
    }
}
