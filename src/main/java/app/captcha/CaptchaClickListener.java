package app.captcha;


import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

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
 * the selected mode, 1 validates the inputs and submits, 2 pops the back stack, and any other value
 * toggles audio playback.
 */
public final class CaptchaClickListener implements View.OnClickListener {
    public final CaptchaFragment2 fragment;
    public final int type;
    public CaptchaClickListener(CaptchaFragment2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CaptchaFragment2 aadhaarSearchFragment = this.fragment;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                RadioGroup radioGroup = aadhaarSearchFragment.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // The first id and any unmatched id give "image". That includes the -1 that
                    // getCheckedRadioButtonId returns when nothing is checked. Only the second id
                    // gives "audio".
                    String captchaType = R.id.imageRadioButton != checkedRadioButtonId ? R.id.audioRadioButton == checkedRadioButtonId ? "audio" : "image" : "image";
                    FaceAuthViewModel viewModel = aadhaarSearchFragment.viewModel;
                    if (viewModel != null) {
                        viewModel.sendOtp(captchaType);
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
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                EditText aadhaarNumberEditText = aadhaarSearchFragment.aadhaarNumberEditText;
                if (aadhaarNumberEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarNumberEditText");
                    throw null;
                } else if (aadhaarNumberEditText.getText() != null && !StringsKt.isBlank(aadhaarNumberEditText.getText())) {
                    EditText captchaEditText = aadhaarSearchFragment.captchaEditText;
                    if (captchaEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    } else if (captchaEditText.getText() != null && !StringsKt.isBlank(captchaEditText.getText())) {
                        FaceAuthViewModel viewModel = aadhaarSearchFragment.viewModel;
                        if (viewModel != null) {
                            EditText aadhaarInput = aadhaarSearchFragment.aadhaarNumberEditText;
                            if (aadhaarInput != null) {
                                // Both values are sent trimmed. Surrounding spaces in either field
                                // never reach ReferenceListJob.
                                String aadhaar = OtpUtils.getTrimmedText(aadhaarInput);
                                EditText captchaInput = aadhaarSearchFragment.captchaEditText;
                                if (captchaInput != null) {
                                    String captcha = StringsKt.trim(captchaInput.getText().toString()).toString();
                                    Intrinsics.checkNotNullParameter(aadhaar, "aadhaar");
                                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                                    viewModel.isLoading.postValue(Boolean.TRUE);
                                    // The job runs on the background dispatcher and this call
                                    // returns immediately. The captcha refresh below is issued
                                    // before the job's result is known.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReferenceListJob(viewModel, aadhaar, captcha, null));
                                    RadioGroup captchaTypeRadioGroup = aadhaarSearchFragment.captchaTypeRadioGroup;
                                    if (captchaTypeRadioGroup == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                        throw null;
                                    }
                                    // After submitting, a fresh captcha is requested in the same
                                    // mode. Unlike type 0, an unmatched id (nothing checked)
                                    // requests nothing here.
                                    int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                                    if (checkedRadioButtonId == R.id.imageRadioButton) {
                                        FaceAuthViewModel faceAuthViewModel = aadhaarSearchFragment.viewModel;
                                        if (faceAuthViewModel != null) {
                                            faceAuthViewModel.sendOtp("image");
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                    } else if (checkedRadioButtonId == R.id.audioRadioButton) {
                                        FaceAuthViewModel faceAuthViewModel = aadhaarSearchFragment.viewModel;
                                        if (faceAuthViewModel != null) {
                                            faceAuthViewModel.sendOtp("audio");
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
                        String message = aadhaarSearchFragment.getString(R.string.toast_enter_correct_captcha);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                        aadhaarSearchFragment.showToast(message);
                        return;
                    }
                } else {
                    String message = aadhaarSearchFragment.getString(R.string.toast_please_enter_aadhaar_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…ase_enter_aadhaar_number)");
                    aadhaarSearchFragment.showToast(message);
                    return;
                }
            case 2:
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                aadhaarSearchFragment.getParentFragmentManager().popBackStack();
                return;
            default:
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                // CaptchaObserver assigns mediaPlayer before it attaches this listener to
                // playPauseButton, so the player is set by the time this branch can run.
                MediaPlayer mediaPlayer = aadhaarSearchFragment.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer);
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer player = aadhaarSearchFragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.pause();
                    ImageView playPauseButton = aadhaarSearchFragment.playPauseButton;
                    if (playPauseButton != null) {
                        // The icon shows what the next tap will do: the volume icon while paused,
                        // the pause icon while playing.
                        playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer player = aadhaarSearchFragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.start();
                    ImageView playPauseButton = aadhaarSearchFragment.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
        }
    }
}
