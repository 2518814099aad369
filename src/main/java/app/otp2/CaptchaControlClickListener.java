/*
 * Click handler for the captcha controls of AadhaarVerificationFragment, with the id choosing the
 * action. 0 toggles the audio captcha player, 1 reloads the captcha of the selected type, and any
 * other id clears the view model state and swaps the screen for ProfileFragment. It reads the
 * fragment's mediaPlayer, playPauseButton and captchaTypeRadioGroup fields at click time, so it
 * always acts on the current player and selection.
 */
package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class CaptchaControlClickListener implements View.OnClickListener {
    public final int id;
    public final AadhaarVerificationFragment fragment;

    public CaptchaControlClickListener(AadhaarVerificationFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                {
                    // Toggles playback of the audio captcha
                    AadhaarVerificationFragment fragment = this.fragment;
                    // mediaPlayer is read at each click rather than captured. CaptchaUiCallback
                    // replaces it whenever new captcha audio arrives and attaches this listener
                    // with id 0.
                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                    if (mediaPlayer.isPlaying()) {
                        MediaPlayer player = fragment.mediaPlayer;
                        player.pause();
                        ImageView playPauseButton = fragment.playPauseButton;
                        // The icon shows the action the next click will take. After a pause it
                        // shows the volume icon, and while playing it shows the pause icon.
                        playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                    } else {
                        MediaPlayer player = fragment.mediaPlayer;
                        player.start();
                        ImageView playPauseButton = fragment.playPauseButton;
                        playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                    }
                    return;
                }
            case 1:
                {
                    AadhaarVerificationFragment fragment = this.fragment;
                    RadioGroup captchaTypeRadioGroup = fragment.captchaTypeRadioGroup;
                    int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                    // Audio is chosen only when button R.id.audioRadioButton is checked. Any other state,
                    // including none checked (-1), loads the image captcha.
                    String captchaType = checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton ? "audio"
                            : "image";
                    // The same loadCaptcha call is used when verification is submitted, so the
                    // refresh button and a submit both end in a new captcha of the checked type.
                    fragment.getViewModel().loadCaptcha(captchaType);
                    return;
                }
            default:
                {
                    AadhaarVerificationFragment fragment = this.fragment;
                    // State is cleared before the transaction. The view model is reset at click
                    // time, even though the screen change happens later.
                    fragment.getViewModel().clearState();
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces the fragment in the container with the dashboard's first screen
                    transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
                    // commit() schedules the replacement, which runs
                    // asynchronously.
                    transaction.commit();
                    return;
                }
        }
    }
}
