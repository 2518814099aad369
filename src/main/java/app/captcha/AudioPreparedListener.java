package app.captcha;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * Prepared callback shared by twelve fragments. type decides which class fragment is cast
 * to: 0 CaptchaFragment2, 1 OtpFragment2, 2 ChangePasswordFragment2, 3
 * AadhaarVerificationFragment, 4 EmailVerificationFragment, 5 CaptchaOtpFragment, 6
 * AadhaarKycFragment, 7 ChangePasswordFragment, 8 LoginFragment, 9 AadhaarLoginFragment, 10
 * AadhaarFormFragment, and any other value OtpCaptchaFragment. The index must match the fragment
 * passed in, or the cast throws ClassCastException. SeekBarListener uses the same numbering, so a
 * fragment must get the same index in both classes.
 */
public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Fragment fragment;
    public final int type;
    public AudioPreparedListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        // Every case follows one order: set the seek bar max, show the total duration, then post
        // the fragment's ticker. Setting the range before the first tick means the ticker never
        // writes progress against a stale max.
        switch (type) {
            case 0:
                CaptchaFragment2 aadhaarSearchFragment = (CaptchaFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                ProgressBar progressBar = aadhaarSearchFragment.seekBar;
                if (progressBar != null) {
                    MediaPlayer mediaPlayer = aadhaarSearchFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    // The max is the duration in milliseconds, so seek bar progress is a position
                    // in milliseconds. For a 4500 ms clip the max is 4500, and progress 2250 is
                    // the midpoint that SeekBarListener passes to seekTo.
                    progressBar.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = aadhaarSearchFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = aadhaarSearchFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        // The duration is read from the player again rather than reused from the
                        // line above. Both reads happen after preparation, so they agree.
                        totalDuration.setText(CaptchaFragment2.formatTime(player.getDuration()));
                        // The first tick runs 100 ms after preparation. Any re-posting is up to
                        // the fragment's runnable.
                        aadhaarSearchFragment.handler.postDelayed(aadhaarSearchFragment.updateRunnable, 100L);
                        return;
                    }
                    // The seek bar max is already set when this throws. A missing duration label
                    // therefore leaves the bar ranged but the ticker never started.
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                // Neither the range, the label nor the ticker is touched when the seek bar is
                // missing.
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 1:
                OtpFragment2 otpFragment2 = (OtpFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                ProgressBar progressBar2 = otpFragment2.seekBar;
                if (progressBar2 != null) {
                    MediaPlayer mediaPlayer = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar2.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = otpFragment2.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = otpFragment2.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(OtpFragment2.formatTime(player.getDuration()));
                        // Same sequence as case 0, with OtpFragment2's static formatTime and
                        // timerRunnable.
                        otpFragment2.handler.postDelayed(otpFragment2.timerRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 2:
                ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment2, "this$0");
                ProgressBar progressBar3 = changePasswordFragment2.seekBar;
                if (progressBar3 != null) {
                    MediaPlayer mediaPlayer = changePasswordFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar3.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = changePasswordFragment2.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = changePasswordFragment2.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(ChangePasswordFragment2.formatTime(player.getDuration()));
                        // Same sequence as case 0. The ticker posted here is playbackTicker.
                        changePasswordFragment2.handler.postDelayed(changePasswordFragment2.playbackTicker, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 3:
                AadhaarVerificationFragment aadhaarVerificationFragment = (AadhaarVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment, "this$0");
                ProgressBar progressBar4 = aadhaarVerificationFragment.seekBar;
                if (progressBar4 != null) {
                    MediaPlayer mediaPlayer = aadhaarVerificationFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar4.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = aadhaarVerificationFragment.totalDurationTextView;
                    if (totalDuration != null) {
                        MediaPlayer player = aadhaarVerificationFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(AadhaarVerificationFragment.formatTime(player.getDuration()));
                        // Same sequence as case 0. The runnable posted here is hideAudioRunnable,
                        // and the label field is totalDurationTextView rather than totalDuration.
                        aadhaarVerificationFragment.handler.postDelayed(aadhaarVerificationFragment.hideAudioRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 4:
                EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                ProgressBar progressBar5 = emailVerificationFragment.seekBar;
                if (progressBar5 != null) {
                    // EmailVerificationFragment keeps its player in audioPlayer, not mediaPlayer.
                    // Renaming it means changing this case and SeekBarListener case 4 together.
                    MediaPlayer mediaPlayer = emailVerificationFragment.audioPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar5.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = emailVerificationFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = emailVerificationFragment.audioPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(EmailVerificationFragment.formatTime(player.getDuration()));
                        emailVerificationFragment.handler.postDelayed(emailVerificationFragment.timerTask, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 5:
                CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) this.fragment;
                Intrinsics.checkNotNullParameter(captchaOtpFragment, "this$0");
                ProgressBar progressBar6 = captchaOtpFragment.seekBar;
                if (progressBar6 != null) {
                    MediaPlayer mediaPlayer = captchaOtpFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar6.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = captchaOtpFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = captchaOtpFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(CaptchaOtpFragment.formatTime(player.getDuration()));
                        // Same sequence as case 0. CaptchaOtpFragment's ticker is progressUpdater.
                        captchaOtpFragment.handler.postDelayed(captchaOtpFragment.progressUpdater, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 6:
                AadhaarKycFragment aadhaarKycFragment = (AadhaarKycFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarKycFragment, "this$0");
                ProgressBar progressBar7 = aadhaarKycFragment.seekBar;
                if (progressBar7 != null) {
                    MediaPlayer mediaPlayer = aadhaarKycFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar7.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = aadhaarKycFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = aadhaarKycFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(AadhaarKycFragment.formatTime(player.getDuration()));
                        // AadhaarKycFragment posts through mainHandler rather than a field named
                        // handler.
                        aadhaarKycFragment.mainHandler.postDelayed(aadhaarKycFragment.progressUpdater, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 7:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                ProgressBar progressBar8 = changePasswordFragment.seekBar;
                if (progressBar8 != null) {
                    MediaPlayer mediaPlayer = changePasswordFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar8.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = changePasswordFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = changePasswordFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(ChangePasswordFragment.formatTime(player.getDuration()));
                        // ChangePasswordFragment and LoginFragment both name their ticker
                        // progressRunnable. Each is still reached through its own case and cast.
                        changePasswordFragment.handler.postDelayed(changePasswordFragment.progressRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 8:
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                ProgressBar progressBar9 = loginFragment.seekBar;
                if (progressBar9 != null) {
                    MediaPlayer mediaPlayer = loginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar9.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = loginFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = loginFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(LoginFragment.formatTime(player.getDuration()));
                        loginFragment.handler.postDelayed(loginFragment.progressRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 9:
                AadhaarLoginFragment aadhaarLoginFragment = (AadhaarLoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarLoginFragment, "this$0");
                ProgressBar progressBar10 = aadhaarLoginFragment.seekBar;
                if (progressBar10 != null) {
                    MediaPlayer mediaPlayer = aadhaarLoginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar10.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = aadhaarLoginFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = aadhaarLoginFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(AadhaarLoginFragment.formatTime(player.getDuration()));
                        // AadhaarLoginFragment's ticker is progressTimerTask.
                        aadhaarLoginFragment.handler.postDelayed(aadhaarLoginFragment.progressTimerTask, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            case 10:
                AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                ProgressBar progressBar11 = aadhaarFormFragment.seekBar;
                if (progressBar11 != null) {
                    MediaPlayer mediaPlayer = aadhaarFormFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar11.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = aadhaarFormFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = aadhaarFormFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(AadhaarFormFragment.formatTime(player.getDuration()));
                        aadhaarFormFragment.mainHandler.postDelayed(aadhaarFormFragment.dispatchRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            // Any index above 10, or a negative one, lands here and is cast to OtpCaptchaFragment.
            default:
                OtpCaptchaFragment otpCaptchaFragment = (OtpCaptchaFragment) this.fragment;
                Intrinsics.checkNotNullParameter(otpCaptchaFragment, "this$0");
                ProgressBar progressBar12 = otpCaptchaFragment.seekBar;
                if (progressBar12 != null) {
                    MediaPlayer mediaPlayer = otpCaptchaFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    progressBar12.setMax(mediaPlayer.getDuration());
                    TextView totalDuration = otpCaptchaFragment.totalDuration;
                    if (totalDuration != null) {
                        MediaPlayer player = otpCaptchaFragment.mediaPlayer;
                        Intrinsics.checkNotNull(player);
                        totalDuration.setText(OtpCaptchaFragment.formatTime(player.getDuration()));
                        otpCaptchaFragment.mainHandler.postDelayed(otpCaptchaFragment.refreshRunnable, 100L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("totalDurationTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
        }
    }
}
