/*
 * Turns clicks on the email verification screen into actions on EmailVerificationFragment and its
 * CaptchaOtpViewModel, with the kind given at construction fixed for the life of the instance. The
 * play/pause branch reads fragment.audioPlayer at click time, so it acts on whichever player the
 * field holds at that moment, and that player must exist before the first click. The default
 * branch writes the same view-model LiveData that OtpObserver kind 1 writes, with the opposite
 * values, before handing the screen to ProfileFragment.
 */
package app.otp2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import in.gov.zalrabex.nspotr.R;
import app.auth.CaptchaOtpViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * One click handler serves three controls, chosen by kind. Kind 0 toggles captcha audio playback
 * and kind 1 calls loadCaptcha with the selected captcha type. Any other kind resets the
 * verification state and replaces the container with the dashboard's ProfileFragment.
 */
public final class CaptchaClickListener3 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. 0 and 1 are exact matches, and every other value takes the
     * reset-and-leave path.
     */
    public final int kind;
    public final EmailVerificationFragment fragment;

    /**
     * Takes the fragment first and the kind second, the reverse of DashboardLambda and
     * OtpSubmitClickListener.
     */
    public CaptchaClickListener3(EmailVerificationFragment emailVerificationFragment, int kind) {
        this.kind = kind;
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final void onClick(View view) {
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                MediaPlayer mediaPlayer = emailVerificationFragment.audioPlayer;
                // A click before any captcha audio has been loaded finds audioPlayer null, and
                // this check throws NullPointerException.
                Intrinsics.checkNotNull(mediaPlayer);
                // The icon set afterwards shows what the next click will do: pausing shows the
                // play icon and starting shows the pause icon.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer player = emailVerificationFragment.audioPlayer;
                    Intrinsics.checkNotNull(player);
                    player.pause();
                    ImageView playPauseButton = emailVerificationFragment.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ico_play);
                        return;
                    } else {
                        // The player is already paused at this point, so an unbound button throws
                        // after playback has stopped.
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
                MediaPlayer player = emailVerificationFragment.audioPlayer;
                Intrinsics.checkNotNull(player);
                player.start();
                ImageView playPauseButton = emailVerificationFragment.playPauseButton;
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                RadioGroup radioGroup = emailVerificationFragment.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    // Maps the checked button to 1 for image, 2 for audio and 0 when neither is
                    // checked. getCheckedRadioButtonId returns -1 with no selection, which gives
                    // 0.
                    int captchaType = radioGroup.getCheckedRadioButtonId() == R.id.imageRadioButton ? 1 : radioGroup.getCheckedRadioButtonId() == R.id.audioRadioButton ? 2 : 0;
                    // Only 2 asks for audio. Both 1 and 0 ask for an image, so a group with
                    // nothing selected reloads an image captcha.
                    emailVerificationFragment.getViewModel().loadCaptcha(captchaType == 2 ? "audio" : "image");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                CaptchaOtpViewModel captchaOtpViewModel = emailVerificationFragment.getViewModel();
                // This reverses the flags set by OtpObserver kind 1. submitJob is emptied and
                // emailOtpCount is reset to 0 before updateEmailOtpButtonText runs.
                captchaOtpViewModel.emailOtpSent.setValue(Boolean.FALSE);
                captchaOtpViewModel.emailOtpLoaderVisible.setValue(Boolean.FALSE);
                captchaOtpViewModel.submitJob = "";
                captchaOtpViewModel.emailFieldEditable.setValue(Boolean.TRUE);
                captchaOtpViewModel.emailOtpFieldEditable.setValue(Boolean.FALSE);
                captchaOtpViewModel.emailOtpButtonEnabled.setValue(Boolean.TRUE);
                captchaOtpViewModel.emailOtpSentVisible.setValue(Boolean.FALSE);
                captchaOtpViewModel.emailOtpCount = 0;
                captchaOtpViewModel.updateEmailOtpButtonText();
                // The transaction goes through the manager that holds this fragment, so
                // ProfileFragment takes over nav_host_fragment. No addToBackStack call is made.
                FragmentManager fragmentManager = emailVerificationFragment.getParentFragmentManager();
                // replace the container's content with the next fragment and commit
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
                // commit schedules the replacement rather than running it at once. It throws
                // IllegalStateException if the manager has already saved its state.
                transaction.commit();
                return;
        }
    }
}
