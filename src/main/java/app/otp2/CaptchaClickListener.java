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
 * One click handler for the captcha and OTP screen. The kind value chooses the action. Each branch
 * needs the fragment's views and viewModel to be bound first, or it throws an
 * uninitialized-property error instead of acting.
 */
public final class CaptchaClickListener implements View.OnClickListener {
    public final int kind;
    public final CaptchaOtpFragment fragment;

    public CaptchaClickListener(CaptchaOtpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // Kind 0 toggles captcha audio, 1 reloads the captcha, 2 requests an OTP, and 3 calls
        // popBackStack(). Any other kind goes to the default branch, which submits the
        // OTP and captcha.
        switch (kind) {
            case 0: {
                CaptchaOtpFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                // The kind 0 listener is only attached after mediaPlayer has been assigned, so
                // this check holds from the first click onward.
                Intrinsics.checkNotNull(mediaPlayer);
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = fragment.playPauseButton;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        // The icon is switched to the other drawable on every toggle, so it
                        // follows the player's state rather than a count of clicks.
                        imageView.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    }
                } else {
                    MediaPlayer mediaPlayer3 = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer3);
                    mediaPlayer3.start();
                    ImageView imageView2 = fragment.playPauseButton;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        imageView2.setImageResource(R.drawable.baseline_pause_24);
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
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // Image captcha unless the audio option is checked
                String captchaType = "image";
                // Only the audio button's id gives audio. No selection (-1) or any other id keeps
                // the default image type.
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = fragment.viewModel;
                if (loginViewModel != null) {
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
                    // A null or blank OTR value shows a toast and returns before the view model is
                    // touched.
                    String s = OtpUtils.getTrimmedText(editText);
                    if (s == null || StringsKt.isBlank(s)) {
                        String string = fragment.getString(R.string.toast_enter_otr_number);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_enter_otr_number)");
                        fragment.showToast(string);
                        return;
                    } else {
                        LoginViewModel loginViewModel3 = fragment.viewModel;
                        if (loginViewModel3 != null) {
                            String otrValue = s;
                            // The retryCount value picks the request. 0 sends the first OTP
                            // request with the trimmed OTR text. 1 or 2 resend. Any other value,
                            // including a negative one, only shows the limit toast.
                            if (loginViewModel3.retryCount == 0) {
                                loginViewModel3.isOtpLoading.postValue(true);
                                loginViewModel3.isOtpEnabled.postValue(false);
                                // This runs on the io dispatcher in the view model's scope, so the
                                // request outlives this click and is cancelled only with the view
                                // model.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtpRequest2(loginViewModel3, otrValue, null));
                            } else {
                                if (1 <= loginViewModel3.retryCount && loginViewModel3.retryCount < 3) {
                                    loginViewModel3.isOtpLoading.postValue(true);

                                    // A resend sets the loading flag but leaves isOtpEnabled as it
                                    // is, unlike the first request.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendTsnOtpContinuation(loginViewModel3, null));
                                } else {
                                    String string2 = fragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_otp_limit)");
                                    fragment.showToast(string2);
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
                return;
            }
            case 3: {
                Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getParentFragmentManager().popBackStack();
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
                // Submission checks run in this order: OTR number, captcha length, then all six
                // OTP boxes. The first failed check shows its own toast, and nothing is sent.
                Editable text = editText.getText();
                if (text == null || StringsKt.isBlank(text)) {
                    String string = fragment.getString(R.string.toast_enter_otr_number);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_enter_otr_number)");
                    fragment.showToast(string);
                    return;
                } else {
                    EditText editText2 = fragment.captchaEditText;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    } else if (editText2.getText().length() != 6) {
                        String string2 = fragment.getString(R.string.toast_enter_correct_captcha);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_enter_correct_captcha)");
                        fragment.showToast(string2);
                        return;
                    } else {
                        TextView textView = fragment.otpInput1;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                            throw null;
                        } else if (textView.length() == 1) {
                            TextView textView2 = fragment.otpInput2;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                throw null;
                            } else if (textView2.length() == 1) {
                                TextView textView3 = fragment.otpInput3;
                                if (textView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                    throw null;
                                } else if (textView3.length() == 1) {
                                    TextView textView4 = fragment.otpInput4;
                                    if (textView4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                        throw null;
                                    } else if (textView4.length() == 1) {
                                        TextView textView5 = fragment.otpInput5;
                                        if (textView5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                            throw null;
                                        } else if (textView5.length() == 1) {
                                            TextView textView6 = fragment.otpInput6;
                                            if (textView6 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                throw null;
                                            } else if (textView6.length() == 1) {
                                                LoginViewModel loginViewModel4 = fragment.viewModel;
                                                if (loginViewModel4 != null) {
                                                    EditText otpEditText1 = fragment.otpInput1;
                                                    if (otpEditText1 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                                        throw null;
                                                    }
                                                    CharSequence otp1 = EditTextHelper.textOf(otpEditText1, "otpInput1.text");
                                                    EditText otpEditText2 = fragment.otpInput2;
                                                    if (otpEditText2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                                        throw null;
                                                    }
                                                    CharSequence otp2 = EditTextHelper.textOf(otpEditText2, "otpInput2.text");
                                                    EditText otpEditText3 = fragment.otpInput3;
                                                    if (otpEditText3 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                                        throw null;
                                                    }
                                                    CharSequence otp3 = EditTextHelper.textOf(otpEditText3, "otpInput3.text");
                                                    EditText otpEditText4 = fragment.otpInput4;
                                                    if (otpEditText4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                                        throw null;
                                                    }
                                                    CharSequence otp4 = EditTextHelper.textOf(otpEditText4, "otpInput4.text");
                                                    EditText otpEditText5 = fragment.otpInput5;
                                                    if (otpEditText5 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                                        throw null;
                                                    }
                                                    CharSequence otp5 = EditTextHelper.textOf(otpEditText5, "otpInput5.text");
                                                    EditText otpEditText6 = fragment.otpInput6;
                                                    if (otpEditText6 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                        throw null;
                                                    }
                                                    CharSequence otp6 = EditTextHelper.textOf(otpEditText6, "otpInput6.text");
                                                    // The boxes are joined in order 1 to 6. For example
                                                    // "0","4","2","9","1","7" gives "042917".
                                                    CharSequence enteredOtpStr = "" + otp1 + otp2 + otp3 + otp4 + otp5 + otp6;
                                                    // Integer.parseInt drops leading zeros, so "042917"
                                                    // becomes 42917. It throws NumberFormatException if
                                                    // any box holds a non-digit, because nothing here
                                                    // limits which characters are typed.
                                                    int otpValue = Integer.parseInt(enteredOtpStr.toString());
                                                    EditText captchaInput = fragment.captchaEditText;
                                                    if (captchaInput == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                        throw null;
                                                    }
                                                    String current = StringsKt.trim(captchaInput.getText().toString()).toString();
                                                    Intrinsics.checkNotNullParameter(current, "captcha");
                                                    // Validation runs asynchronously. The captcha reload
                                                    // below starts at once, without waiting for the
                                                    // result.
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel4), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ValidateOtpContinuation(loginViewModel4, current, otpValue, null));
                                                    RadioGroup radioGroup2 = fragment.captchaTypeRadioGroup;
                                                    if (radioGroup2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                        throw null;
                                                    } else {
                                                        int i2 = radioGroup2.getCheckedRadioButtonId();
                                                        // Unlike kind 1, this reload only happens for a
                                                        // known radio id. With no selection, no new captcha
                                                        // is requested.
                                                        if (i2 == R.id.imageRadioButton) {
                                                            LoginViewModel loginViewModel5 = fragment.viewModel;
                                                            if (loginViewModel5 != null) {
                                                                loginViewModel5.loadCaptcha("image");
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                        } else if (i2 == R.id.audioRadioButton) {
                                                            LoginViewModel loginViewModel6 = fragment.viewModel;
                                                            if (loginViewModel6 != null) {
                                                                loginViewModel6.loadCaptcha("audio");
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
                        // This is reached when any of the six OTP boxes does not hold exactly one
                        // character.
                        String string3 = fragment.getString(R.string.toast_please_enter_otp);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_please_enter_otp)");
                        fragment.showToast(string3);
                    }
                }
                return;
            }
        }
    }
}
