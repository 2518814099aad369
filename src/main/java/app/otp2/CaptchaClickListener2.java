package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Click handler whose action picks the work: 0 requests a captcha, 1 opens ProfileFragment, and
 * any other value toggles audio playback.
 */
public final class CaptchaClickListener2 implements View.OnClickListener {
    public final int action;
    public final ChangePasswordFragment2 fragment;

    public CaptchaClickListener2(ChangePasswordFragment2 changePasswordFragment, int action) {
        this.action = action;
        this.fragment = changePasswordFragment;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ChangePasswordFragment2 fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                String str = "image";
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // The type stays "image" unless the checked id is the one mapped to audio. With no
                // selection, getCheckedRadioButtonId returns -1, which also gives "image".
                if (checkedRadioButtonId != R.id.imageRadioButton && checkedRadioButtonId == R.id.audioRadioButton) {
                    str = "audio";
                }
                fragment.getViewModel().requestCaptcha(str);
                return;
            case 1:
                Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                FragmentManager fragmentManager = fragment2.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
                transaction.commit();
                return;
            default:
                ChangePasswordFragment2 fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                MediaPlayer mediaPlayer = fragment3.mediaPlayer;
                // The player is created by the audio branch of CaptchaObserver3, so this check is
                // reached before any audio has arrived.
                Intrinsics.checkNotNull(mediaPlayer);
                // The icon follows the new state: pausing sets one image and starting sets the
                // other.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = fragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = fragment3.playPauseButton;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer3 = fragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer3);
                    mediaPlayer3.start();
                    ImageView imageView2 = fragment3.playPauseButton;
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
