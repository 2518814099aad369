package app.captcha;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.aadhaar.AadhaarFormFragment;
import app.aadhaar.OtpCaptchaFragment;
import app.otp.OtpFragment2;
import app.otp2.AadhaarKycFragment;
import app.otp2.AadhaarLoginFragment;
import app.otp2.AadhaarVerificationFragment;
import app.otp2.CaptchaOtpFragment;
import app.otp2.ChangePasswordFragment;
import app.otp2.ChangePasswordFragment2;
import app.otp2.EmailVerificationFragment;
import app.otp2.LoginFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Seek bar listener shared by the same twelve fragments, with the same index-to-fragment numbering
 * as AudioPreparedListener. Only onProgressChanged acts. Drags seek the player live, and the
 * player is not paused while the thumb is held.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Fragment fragment;
    public final int type;
    public SeekBarListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No branch acts on touch start, so playback keeps running while the user drags.
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;


            case 7:
                break;

            case 8:
                break;


            case 9:
                break;

            case 10:

                break;
            default:
                break;
        }
    }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                // Progress set from code rather than by the user is ignored, so updating the bar
                // programmatically never seeks the player back to its own position.
                if (fromUser) {
                    CaptchaFragment2 aadhaarSearchFragment = (CaptchaFragment2) this.fragment;
                    MediaPlayer mediaPlayer = aadhaarSearchFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    // Progress is milliseconds because AudioPreparedListener sets the max to the
                    // duration. Dragging to 3000 on a 6000 max seeks to three seconds.
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 1:
                if (fromUser) {
                    OtpFragment2 otpFragment2 = (OtpFragment2) this.fragment;
                    MediaPlayer mediaPlayer = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 2:
                if (fromUser) {
                    ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) this.fragment;
                    MediaPlayer mediaPlayer = changePasswordFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 3:
                if (fromUser) {
                    AadhaarVerificationFragment aadhaarVerificationFragment = (AadhaarVerificationFragment) this.fragment;
                    MediaPlayer mediaPlayer = aadhaarVerificationFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 4:
                if (fromUser) {
                    EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) this.fragment;
                    // EmailVerificationFragment's player field is audioPlayer. This must stay in
                    // step with AudioPreparedListener case 4.
                    MediaPlayer mediaPlayer = emailVerificationFragment.audioPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 5:
                if (fromUser) {
                    CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) this.fragment;
                    MediaPlayer mediaPlayer = captchaOtpFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            case 6:
                if (fromUser) {
                    AadhaarKycFragment aadhaarKycFragment = (AadhaarKycFragment) this.fragment;
                    MediaPlayer mediaPlayer = aadhaarKycFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    // The cast happens only when fromUser is true, so a wrong index goes unnoticed
                    // until the first drag.
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;


            case 7:
                if (fromUser) {
                    ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.fragment;
                    MediaPlayer mediaPlayer = changePasswordFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;

            case 8:
                if (fromUser) {
                    LoginFragment loginFragment = (LoginFragment) this.fragment;
                    MediaPlayer mediaPlayer = loginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;


            case 9:

                if (fromUser) {
                    AadhaarLoginFragment aadhaarLoginFragment = (AadhaarLoginFragment) this.fragment;
                    MediaPlayer mediaPlayer = aadhaarLoginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;

            case 10:
                if (fromUser) {
                    AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) this.fragment;
                    MediaPlayer mediaPlayer = aadhaarFormFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
            // Every index not listed, including negatives and values above 10, is treated as
            // OtpCaptchaFragment.
            default:
                if (fromUser) {
                    OtpCaptchaFragment otpCaptchaFragment = (OtpCaptchaFragment) this.fragment;
                    MediaPlayer mediaPlayer = otpCaptchaFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.seekTo(progress);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // No branch acts on touch release. The last seek already happened in onProgressChanged.
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;


            case 7:
                break;

            case 8:
                break;


            case 9:
                break;

            case 10:

                break;
            default:
                break;
        }
    }
}
