/*
 * Handles clicks on the change-password screen, with kind choosing the action: 0 reloads the
 * captcha in the selected type, 1 opens MainActivity and finishes the current activity, 2
 * validates the form and submits the change, and any other kind toggles the audio captcha between
 * playing and paused. The submit path checks the fields in a fixed order and stops at the first
 * failure with a toast. It then applies the strength rules and the confirm match before handing
 * trimmed values to LoginViewModel on the IO dispatcher, and asks for a fresh captcha of the
 * checked type. The toggle relies on CaptchaObserver2 storing a MediaPlayer in the fragment before
 * it wires this listener to the play/pause button.
 */
package app.otp2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import java.util.regex.Pattern;

import androidx.lifecycle.ViewModelKt;
import app.auth.ChangePasswordJob;
import app.auth.LoginViewModel;
import app.otp.OtpUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangePasswordFragment fragment;

    public PasswordClickListener(ChangePasswordFragment changePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                RadioGroup captchaTypeRadioGroup = changePasswordFragment.captchaTypeRadioGroup;
                if (captchaTypeRadioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                String captchaType = "image";
                // Only a checked audio button switches to "audio"; the image button, no selection
                // (-1) and any other id all keep the "image" default.
                if (checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel viewModel = changePasswordFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.loadCaptcha(captchaType);
                return;
            }
            case 1: {
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                Intent intent = new Intent(changePasswordFragment.getContext(), MainActivity.class);
                intent.addFlags(335577088);
                changePasswordFragment.startActivity(intent);
                // finish is skipped when the fragment has no activity.
                Activity activity = changePasswordFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                EditText currentPasswordEditText = changePasswordFragment.currentPasswordEditText;
                if (currentPasswordEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentPasswordEditText");
                    throw null;
                }
                // Blank means empty or only whitespace, so "   " stops here just as "" does.
                Editable currentPasswordText = currentPasswordEditText.getText();
                if (currentPasswordText == null || StringsKt.isBlank(currentPasswordText)) {
                    String message = changePasswordFragment.getString(R.string.toast_enter_current_password);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_current_password)");
                    changePasswordFragment.showToast(message);
                    return;
                }
                EditText newPasswordEditText = changePasswordFragment.newPasswordEditText;
                if (newPasswordEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newPasswordEditText");
                    throw null;
                }
                Editable newPasswordText = newPasswordEditText.getText();
                if (newPasswordText == null || StringsKt.isBlank(newPasswordText)) {
                    String message = changePasswordFragment.getString(R.string.toast_enter_new_password);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_new_password)");
                    changePasswordFragment.showToast(message);
                    return;
                }
                EditText confirmPasswordEditText = changePasswordFragment.confirmPasswordEditText;
                if (confirmPasswordEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordEditText");
                    throw null;
                }
                Editable confirmPasswordText = confirmPasswordEditText.getText();
                if (confirmPasswordText == null || StringsKt.isBlank(confirmPasswordText)) {
                    String message = changePasswordFragment.getString(R.string.toast_confirm_your_password);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_confirm_your_password)");
                    changePasswordFragment.showToast(message);
                    return;
                }
                EditText captchaEditText = changePasswordFragment.captchaEditText;
                if (captchaEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                    throw null;
                }
                // The captcha must be exactly six characters long; a shorter or longer entry stops
                // here with a toast.
                if (captchaEditText.getText().length() != 6) {
                    String message = changePasswordFragment.getString(R.string.toast_enter_correct_captcha);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                    changePasswordFragment.showToast(message);
                    return;
                }
                EditText currentPasswordEditText2 = changePasswordFragment.currentPasswordEditText;
                if (currentPasswordEditText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentPasswordEditText");
                    throw null;
                }
                // All four values are trimmed before the strength and match checks and before they
                // are submitted.
                String currentPassword = OtpUtils.getTrimmedText(currentPasswordEditText2);
                EditText newPasswordEditText2 = changePasswordFragment.newPasswordEditText;
                if (newPasswordEditText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newPasswordEditText");
                    throw null;
                }
                String newPassword = OtpUtils.getTrimmedText(newPasswordEditText2);
                EditText confirmPasswordEditText2 = changePasswordFragment.confirmPasswordEditText;
                if (confirmPasswordEditText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordEditText");
                    throw null;
                }
                String confirmPassword = OtpUtils.getTrimmedText(confirmPasswordEditText2);
                EditText captchaEditText2 = changePasswordFragment.captchaEditText;
                if (captchaEditText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                    throw null;
                }
                String captcha = OtpUtils.getTrimmedText(captchaEditText2);
                // Each pattern is searched with find, so one matching character anywhere in the
                // password is enough; a full match is not required.
                Pattern upperCasePattern = Pattern.compile("[A-Z]");
                Intrinsics.checkNotNullExpressionValue(upperCasePattern, "compile(pattern)");
                Pattern lowerCasePattern = Pattern.compile("[a-z]");
                Intrinsics.checkNotNullExpressionValue(lowerCasePattern, "compile(pattern)");
                Pattern digitPattern = Pattern.compile("[0-9]");
                Intrinsics.checkNotNullExpressionValue(digitPattern, "compile(pattern)");
                // The symbol class lists ASCII punctuation such as ! @ # $ _ and brackets; a space
                // or a non-ASCII symbol does not count.
                Pattern specialCharPattern = Pattern.compile("[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?]");
                Intrinsics.checkNotNullExpressionValue(specialCharPattern, "compile(pattern)");
                // Strength needs at least eight characters after trimming plus one each of upper
                // case, lower case, digit and listed symbol. "Abcdef1!" has 8 characters with A,
                // b, 1 and ! and passes; "abcdef1!" fails for lack of an upper-case letter;
                // "Abc1!" fails on length.
                if (newPassword.length() < 8 || !upperCasePattern.matcher(newPassword).find() || !lowerCasePattern.matcher(newPassword).find() || !digitPattern.matcher(newPassword).find() || !specialCharPattern.matcher(newPassword).find()) {
                    String message = changePasswordFragment.getString(R.string.toast_password_does_not_meet_criteria);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…d_does_not_meet_criteria)");
                    changePasswordFragment.showToast(message);
                } else if (!newPassword.equals(confirmPassword)) {
                    String message = changePasswordFragment.getString(R.string.toast_password_do_not_match);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_password_do_not_match)");
                    changePasswordFragment.showToast(message);
                } else {
                    LoginViewModel viewModel = changePasswordFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(currentPassword, "currentPass");
                    Intrinsics.checkNotNullParameter(confirmPassword, "confPass");
                    Intrinsics.checkNotNullParameter(captcha, "captcha");
                    // The flag is posted true before the job is launched; postValue may be called
                    // from any thread.
                    viewModel.isVerifying.postValue(Boolean.TRUE);
                    // The job runs in the view model's scope on the IO dispatcher with the
                    // current, new and confirm passwords and the captcha; this click returns
                    // without waiting for its result.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChangePasswordJob(viewModel, currentPassword, newPassword, confirmPassword, captcha, null));
                    RadioGroup captchaTypeRadioGroup = changePasswordFragment.captchaTypeRadioGroup;
                    if (captchaTypeRadioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                        throw null;
                    }
                    // A new captcha is requested straight after the launch, independent of the
                    // job's outcome; if neither type button is checked, no reload happens.
                    int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == R.id.imageRadioButton) {
                        LoginViewModel imageViewModel = changePasswordFragment.viewModel;
                        if (imageViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        imageViewModel.loadCaptcha("image");
                    } else if (checkedRadioButtonId == R.id.audioRadioButton) {
                        LoginViewModel audioViewModel = changePasswordFragment.viewModel;
                        if (audioViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        audioViewModel.loadCaptcha("audio");
                    }
                }
                return;
            }
            default: {
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                // checkNotNull throws if no audio captcha has produced a player yet;
                // CaptchaObserver2 sets the player before it assigns this listener.
                MediaPlayer mediaPlayer = changePasswordFragment.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer);
                // After pausing the icon becomes the volume image; after starting it becomes the
                // pause image.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer playingPlayer = changePasswordFragment.mediaPlayer;
                    Intrinsics.checkNotNull(playingPlayer);
                    playingPlayer.pause();
                    ImageView playPauseButton = changePasswordFragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                }
                MediaPlayer pausedPlayer = changePasswordFragment.mediaPlayer;
                Intrinsics.checkNotNull(pausedPlayer);
                pausedPlayer.start();
                ImageView playPauseButton = changePasswordFragment.playPauseButton;
                if (playPauseButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
                playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                return;
            }
        }
    }
}
