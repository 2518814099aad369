/*
 * Handles three kinds of clicks on the change-password screen, picked by the action value given at
 * construction. Action 0 asks the fragment's view model for a new captcha of the type checked in
 * the radio group, and action 1 swaps the nav host content for a ProfileFragment. Any other action
 * toggles captcha audio playback. The listener keeps no state of its own: it reads
 * captchaTypeRadioGroup, mediaPlayer and playPauseButton from ChangePasswordFragment2, and it acts
 * through the view model or the parent fragment manager.
 */
package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class CaptchaClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values other than 0 and 1 all reach the audio toggle, and
     * CaptchaObserver3 passes 2 for that.
     */
    public final int action;
    public final ChangePasswordFragment2 fragment;

    public CaptchaClickListener2(ChangePasswordFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Throws if fragment is null, reporting it under the name "this$0", before any
                // view is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                // Stays "image" unless the audio button is checked. With no selection,
                // getCheckedRadioButtonId returns -1 and the image type is still requested.
                String captchaType = "image";
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                // Every click requests a new captcha, even when the type has not changed since the
                // last one.
                fragment.getViewModel().loadCaptcha(captchaType);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The new ProfileFragment takes the place of whatever sits in nav_host_fragment.
                // No addToBackStack call is made, so Back does not reverse this swap.
                transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
                // commit schedules the transaction, and it runs later on the main thread rather
                // than inside this click.
                transaction.commit();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                // The player is created by the audio branch of CaptchaObserver3, so this check is
                // never reached before any audio has arrived.
                Intrinsics.checkNotNull(mediaPlayer);
                // If the player is playing, it is paused and the button shows the volume icon.
                // Otherwise it is started and the button shows the pause icon, so the icon always
                // shows what the next tap will do.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer player = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.pause();
                    ImageView playPauseButton = fragment.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    } else {
                        // This call throws UninitializedPropertyAccessException itself, so the
                        // throw null after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer player = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(player);
                    player.start();
                    ImageView playPauseButton = fragment.playPauseButton;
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
