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

/**
 * One click listener shared by several views of OtpFragment2; caseIndex, fixed at construction,
 * picks the action. 0 reloads the captcha, 1 may show the exit dialog, 2 requests or resends the
 * OTP, 3 submits the OTP, and any other value toggles audio captcha playback (OtpStateHandler
 * passes 4 for the play/pause button).
 */
public final class OtpClickListener implements View.OnClickListener {
    // Selects which click action of the fragment this listener performs.
    public final int caseIndex;
    public final OtpFragment2 fragment;

    public OtpClickListener(OtpFragment2 otpFragment, int i) {
        this.caseIndex = i;
        this.fragment = otpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                OtpFragment2 otpFragment2 = this.fragment;
                // Fails fast if the listener was built without a fragment, before any view field
                // is read.
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                RadioGroup radioGroup = otpFragment2.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    String str = "image";
                    // "image" is the default. Only a checked audio button switches to "audio", so
                    // an empty selection (-1) also loads an image captcha.
                    if (checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton) {
                        str = "audio";
                    }
                    otpFragment2.getViewModel().loadCaptcha(str);
                    return;
                }
                // Reached only when the radio group is not yet bound. The click ends with an
                // exception instead of loading a captcha.
                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                throw null;
            case 1:
                OtpFragment2 otpFragment22 = this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment22, "this$0");
                // The exit dialog is shown only when r() holds. Otherwise the click does nothing.
                if (otpFragment22.isAdded()) {
                    otpFragment22.showExitDialog(otpFragment22.requireContext());
                    return;
                }
                return;
            case 2:
                OtpFragment2 otpFragment23 = this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment23, "this$0");
                EditText editText = otpFragment23.newMobileEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                    throw null;
                }
                String mobileNumber = OtpUtils.getTrimmedText(editText);
                // A blank number (after trimming) shows a toast and sends no request.
                if (StringsKt.isBlank(mobileNumber)) {
                    String string = otpFragment23.getString(R.string.toast_please_enter_mobile_number);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast\u2026ease_enter_mobile_number)");
                    otpFragment23.showToast(string);
                    return;
                } else if (otpFragment23.getViewModel().otpRequestCount == 0) {
                    ChangeMobileViewModel viewModel = otpFragment23.getViewModel();
                    viewModel.otpLoading.postValue(Boolean.TRUE);
                    viewModel.otpRequestEnabled.postValue(Boolean.FALSE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpRequest2(viewModel, mobileNumber, null));
                    return;
                } else {
                    // Counts 1 and 2 allow a resend through ResendOtpContinuation, which is not
                    // given the typed number. Any other count shows the limit toast. So after
                    // three positive sends (count 3), further clicks only toast.
                    int i = otpFragment23.getViewModel().otpRequestCount;
                    if (1 <= i && i < 3) {
                        ChangeMobileViewModel viewModel2 = otpFragment23.getViewModel();
                        viewModel2.otpLoading.postValue(Boolean.TRUE);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpContinuation(viewModel2, null));
                        return;
                    }
                    String string2 = otpFragment23.getString(R.string.toast_otp_limit);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_otp_limit)");
                    otpFragment23.showToast(string2);
                    return;
                }
            case 3:
                OtpFragment2 otpFragment24 = this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment24, "this$0");
                // Each of the six OTP boxes must hold exactly one character. An empty or overfull
                // box falls through to the "please enter OTP" toast at the end of this case.
                TextView textView = otpFragment24.otpInput1;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                } else if (textView.length() == 1) {
                    TextView textView2 = otpFragment24.otpInput2;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    } else if (textView2.length() == 1) {
                        TextView textView3 = otpFragment24.otpInput3;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                            throw null;
                        } else if (textView3.length() == 1) {
                            TextView textView4 = otpFragment24.otpInput4;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                throw null;
                            } else if (textView4.length() == 1) {
                                TextView textView5 = otpFragment24.otpInput5;
                                if (textView5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                    throw null;
                                } else if (textView5.length() == 1) {
                                    TextView textView6 = otpFragment24.otpInput6;
                                    if (textView6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    } else if (textView6.length() == 1) {
                                        TextView textView7 = otpFragment24.captchaEditText;
                                        if (textView7 != null) {
                                            // The raw captcha text must be exactly 6 characters,
                                            // but the trimmed text is what gets sent. Any other
                                            // length shows the captcha toast and sends nothing.
                                            if (textView7.length() == 6) {
                                                EditText editText2 = otpFragment24.newMobileEditText;
                                                if (editText2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                                                    throw null;
                                                }
                                                String mobileNum = OtpUtils.getTrimmedText(editText2);
                                                EditText editText3 = otpFragment24.otpInput1;
                                                if (editText3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                                    throw null;
                                                }
                                                CharSequence digit1 = EditTextHelper.getText(editText3, "otpInput1.text");
                                                EditText editText4 = otpFragment24.otpInput2;
                                                if (editText4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                                    throw null;
                                                }
                                                CharSequence digit2 = EditTextHelper.getText(editText4, "otpInput2.text");
                                                EditText editText5 = otpFragment24.otpInput3;
                                                if (editText5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                                    throw null;
                                                }
                                                CharSequence digit3 = EditTextHelper.getText(editText5, "otpInput3.text");
                                                EditText editText6 = otpFragment24.otpInput4;
                                                if (editText6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                                    throw null;
                                                }
                                                CharSequence digit4 = EditTextHelper.getText(editText6, "otpInput4.text");
                                                EditText editText7 = otpFragment24.otpInput5;
                                                if (editText7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                                    throw null;
                                                }
                                                CharSequence digit5 = EditTextHelper.getText(editText7, "otpInput5.text");
                                                EditText editText8 = otpFragment24.otpInput6;
                                                if (editText8 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                                    throw null;
                                                }
                                                CharSequence digit6 = EditTextHelper.getText(editText8, "otpInput6.text");
                                                // The six characters form one int, e.g. 1,2,3,4,5,6
                                                // gives 123456. A leading zero is dropped ("012345"
                                                // gives 12345), and a non-digit makes parseInt throw
                                                // NumberFormatException.
                                                int parseInt = Integer.parseInt("" + digit1 + digit2 + digit3 + digit4 + digit5 + digit6);
                                                EditText editText9 = otpFragment24.captchaEditText;
                                                if (editText9 != null) {
                                                    String captcha = OtpUtils.getTrimmedText(editText9);
                                                    ChangeMobileViewModel viewModel3 = otpFragment24.getViewModel();
                                                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                                                    Intrinsics.checkNotNullParameter(mobileNum, "mobileNum");
                                                    // processingVisible is raised before the validation
                                                    // coroutine starts, on the calling thread.
                                                    viewModel3.processingVisible.postValue(Boolean.TRUE);
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ValidateOtpCoroutine(viewModel3, mobileNum, parseInt, captcha, null));
                                                    // A fresh captcha of the same type is requested
                                                    // right after launching validation, without waiting
                                                    // for its result. Unlike case 0, an empty selection
                                                    // loads no captcha.
                                                    RadioGroup radioGroup2 = otpFragment24.captchaTypeRadioGroup;
                                                    if (radioGroup2 != null) {
                                                        int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
                                                        if (checkedRadioButtonId2 == R.id.imageRadioButton) {
                                                            otpFragment24.getViewModel().loadCaptcha("image");
                                                            return;
                                                        } else if (checkedRadioButtonId2 == R.id.audioRadioButton) {
                                                            otpFragment24.getViewModel().loadCaptcha("audio");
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
                                                String string3 = otpFragment24.getString(R.string.toast_enter_correct_captcha);
                                                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_enter_correct_captcha)");
                                                otpFragment24.showToast(string3);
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
                String string4 = otpFragment24.getString(R.string.toast_please_enter_otp);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.toast_please_enter_otp)");
                otpFragment24.showToast(string4);
                return;
            default:
                OtpFragment2 otpFragment25 = this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment25, "this$0");
                MediaPlayer mediaPlayer = otpFragment25.mediaPlayer;
                // mediaPlayer must already exist. OtpStateHandler case 13 assigns it before
                // attaching this listener with index 4.
                Intrinsics.checkNotNull(mediaPlayer);
                // The icon shows what the next tap will do: play after pausing, pause after
                // starting.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = otpFragment25.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = otpFragment25.playPauseButton;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_play_circle);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer3 = otpFragment25.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer3);
                    mediaPlayer3.start();
                    ImageView imageView2 = otpFragment25.playPauseButton;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_pause);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
        }
    }
}
