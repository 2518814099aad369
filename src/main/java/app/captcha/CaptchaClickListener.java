package app.captcha;


import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.auth.FaceAuthViewModel;
import app.auth.ReferenceListJob;
import app.otp.OtpUtils;

import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * One click listener for several CaptchaFragment2 controls. Type 0 requests a new captcha in
 * the selected mode, 1 validates the inputs and submits, 2 calls l().L(), and any other value
 * toggles audio playback.
 */
public final class CaptchaClickListener implements View.OnClickListener {
    public final CaptchaFragment2 this$0;
    public final int switching_field;
    public CaptchaClickListener(CaptchaFragment2 aadhaarSearchFragment, int type) {
        this.switching_field = type;
        this.this$0 = aadhaarSearchFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.switching_field) {
            case 0:
                CaptchaFragment2 aadhaarSearchFragment = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                RadioGroup radioGroup = aadhaarSearchFragment.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // The first id and any unmatched id give "image". That includes the -1 that
                    // getCheckedRadioButtonId returns when nothing is checked. Only the second id
                    // gives "audio".
                    String str = 2131296605 != checkedRadioButtonId ? 2131296373 == checkedRadioButtonId ? "audio" : "image" : "image";
                    FaceAuthViewModel faceAuthViewModel = aadhaarSearchFragment.viewModel;
                    if (faceAuthViewModel != null) {
                        faceAuthViewModel.sendOtp(str);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
            case 1:
                CaptchaFragment2 aadhaarSearchFragment2 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment2, "this$0");
                EditText editText = aadhaarSearchFragment2.aadhaarNumberEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarNumberEditText");
                    throw null;
                } else if (editText.getText() != null && !StringsKt.isBlank(editText.getText())) {
                    EditText editText2 = aadhaarSearchFragment2.captchaEditText;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    } else if (editText2.getText() != null && !StringsKt.isBlank(editText2.getText())) {
                        FaceAuthViewModel faceAuthViewModel2 = aadhaarSearchFragment2.viewModel;
                        if (faceAuthViewModel2 != null) {
                            EditText editText3 = aadhaarSearchFragment2.aadhaarNumberEditText;
                            if (editText3 != null) {
                                // Both values are sent trimmed. Surrounding spaces in either field
                                // never reach ReferenceListJob.
                                String trimmedText = OtpUtils.getTrimmedText(editText3);
                                EditText editText4 = aadhaarSearchFragment2.captchaEditText;
                                if (editText4 != null) {
                                    String captcha = StringsKt.trim(editText4.getText().toString()).toString();
                                    Intrinsics.checkNotNullParameter(trimmedText, "aadhaar");
                                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                                    faceAuthViewModel2.retryLive.postValue(Boolean.TRUE);
                                    // The job runs on the background dispatcher and this call
                                    // returns immediately. The captcha refresh below is issued
                                    // before the job's result is known.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(faceAuthViewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReferenceListJob(faceAuthViewModel2, trimmedText, captcha, null));
                                    RadioGroup radioGroup2 = aadhaarSearchFragment2.captchaTypeRadioGroup;
                                    if (radioGroup2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                        throw null;
                                    }
                                    // After submitting, a fresh captcha is requested in the same
                                    // mode. Unlike type 0, an unmatched id (nothing checked)
                                    // requests nothing here.
                                    int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
                                    if (checkedRadioButtonId2 == 2131296605) {
                                        FaceAuthViewModel faceAuthViewModel3 = aadhaarSearchFragment2.viewModel;
                                        if (faceAuthViewModel3 != null) {
                                            faceAuthViewModel3.sendOtp("image");
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                    } else if (checkedRadioButtonId2 == 2131296373) {
                                        FaceAuthViewModel faceAuthViewModel4 = aadhaarSearchFragment2.viewModel;
                                        if (faceAuthViewModel4 != null) {
                                            faceAuthViewModel4.sendOtp("audio");
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarNumberEditText");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        // A blank captcha only shows a toast. No request is made and the captcha
                        // is not refreshed.
                        String string = aadhaarSearchFragment2.getString(R.string.toast_enter_correct_captcha);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_enter_correct_captcha)");
                        aadhaarSearchFragment2.showToast(string);
                        return;
                    }
                } else {
                    String string2 = aadhaarSearchFragment2.getString(R.string.toast_please_enter_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast…ase_enter_aadhaar_number)");
                    aadhaarSearchFragment2.showToast(string2);
                    return;
                }
            case 2:
                Fragment fragment = this.this$0;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getParentFragmentManager().popBackStack();
                return;
            default:
                CaptchaFragment2 aadhaarSearchFragment3 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment3, "this$0");
                // CaptchaObserver assigns mediaPlayer before it attaches this listener to
                // playPauseButton, so the player is set by the time this branch can run.
                MediaPlayer mediaPlayer = aadhaarSearchFragment3.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer);
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = aadhaarSearchFragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = aadhaarSearchFragment3.playPauseButton;
                    if (imageView != null) {
                        // The icon shows what the next tap will do: the volume icon while paused,
                        // the pause icon while playing.
                        imageView.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer3 = aadhaarSearchFragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer3);
                    mediaPlayer3.start();
                    ImageView imageView2 = aadhaarSearchFragment3.playPauseButton;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.baseline_pause_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
        }
    }
}
