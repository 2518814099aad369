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
                    TextView textView = aadhaarSearchFragment.totalDuration;
                    if (textView != null) {
                        MediaPlayer mediaPlayer2 = aadhaarSearchFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer2);
                        // The duration is read from the player again rather than reused from the
                        // line above. Both reads happen after preparation, so they agree.
                        textView.setText(CaptchaFragment2.formatTime(mediaPlayer2.getDuration()));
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
                    MediaPlayer mediaPlayer3 = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer3);
                    progressBar2.setMax(mediaPlayer3.getDuration());
                    TextView textView2 = otpFragment2.totalDuration;
                    if (textView2 != null) {
                        MediaPlayer mediaPlayer4 = otpFragment2.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer4);
                        textView2.setText(OtpFragment2.formatTime(mediaPlayer4.getDuration()));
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
                    MediaPlayer mediaPlayer5 = changePasswordFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer5);
                    progressBar3.setMax(mediaPlayer5.getDuration());
                    TextView textView3 = changePasswordFragment2.totalDuration;
                    if (textView3 != null) {
                        MediaPlayer mediaPlayer6 = changePasswordFragment2.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer6);
                        textView3.setText(ChangePasswordFragment2.formatTime(mediaPlayer6.getDuration()));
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
                    MediaPlayer mediaPlayer7 = aadhaarVerificationFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer7);
                    progressBar4.setMax(mediaPlayer7.getDuration());
                    TextView textView4 = aadhaarVerificationFragment.totalDurationTextView;
                    if (textView4 != null) {
                        MediaPlayer mediaPlayer8 = aadhaarVerificationFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer8);
                        textView4.setText(AadhaarVerificationFragment.formatTime(mediaPlayer8.getDuration()));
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
                    MediaPlayer mediaPlayer9 = emailVerificationFragment.audioPlayer;
                    Intrinsics.checkNotNull(mediaPlayer9);
                    progressBar5.setMax(mediaPlayer9.getDuration());
                    TextView textView5 = emailVerificationFragment.totalDuration;
                    if (textView5 != null) {
                        MediaPlayer mediaPlayer10 = emailVerificationFragment.audioPlayer;
                        Intrinsics.checkNotNull(mediaPlayer10);
                        textView5.setText(EmailVerificationFragment.formatTime(mediaPlayer10.getDuration()));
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
                    MediaPlayer mediaPlayer11 = captchaOtpFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer11);
                    progressBar6.setMax(mediaPlayer11.getDuration());
                    TextView textView6 = captchaOtpFragment.totalDuration;
                    if (textView6 != null) {
                        MediaPlayer mediaPlayer12 = captchaOtpFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer12);
                        textView6.setText(CaptchaOtpFragment.formatTime(mediaPlayer12.getDuration()));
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
                    MediaPlayer mediaPlayer13 = aadhaarKycFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer13);
                    progressBar7.setMax(mediaPlayer13.getDuration());
                    TextView textView7 = aadhaarKycFragment.totalDuration;
                    if (textView7 != null) {
                        MediaPlayer mediaPlayer14 = aadhaarKycFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer14);
                        textView7.setText(AadhaarKycFragment.formatTime(mediaPlayer14.getDuration()));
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
                    MediaPlayer mediaPlayer15 = changePasswordFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer15);
                    progressBar8.setMax(mediaPlayer15.getDuration());
                    TextView textView8 = changePasswordFragment.totalDuration;
                    if (textView8 != null) {
                        MediaPlayer mediaPlayer16 = changePasswordFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer16);
                        textView8.setText(ChangePasswordFragment.formatTime(mediaPlayer16.getDuration()));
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
                    MediaPlayer mediaPlayer17 = loginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer17);
                    progressBar9.setMax(mediaPlayer17.getDuration());
                    TextView textView9 = loginFragment.totalDuration;
                    if (textView9 != null) {
                        MediaPlayer mediaPlayer18 = loginFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer18);
                        textView9.setText(LoginFragment.formatTime(mediaPlayer18.getDuration()));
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
                    MediaPlayer mediaPlayer19 = aadhaarLoginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer19);
                    progressBar10.setMax(mediaPlayer19.getDuration());
                    TextView textView10 = aadhaarLoginFragment.totalDuration;
                    if (textView10 != null) {
                        MediaPlayer mediaPlayer20 = aadhaarLoginFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer20);
                        textView10.setText(AadhaarLoginFragment.formatTime(mediaPlayer20.getDuration()));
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
                    MediaPlayer mediaPlayer21 = aadhaarFormFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer21);
                    progressBar11.setMax(mediaPlayer21.getDuration());
                    TextView textView11 = aadhaarFormFragment.totalDuration;
                    if (textView11 != null) {
                        MediaPlayer mediaPlayer22 = aadhaarFormFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer22);
                        textView11.setText(AadhaarFormFragment.formatTime(mediaPlayer22.getDuration()));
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
                    MediaPlayer mediaPlayer23 = otpCaptchaFragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer23);
                    progressBar12.setMax(mediaPlayer23.getDuration());
                    TextView textView12 = otpCaptchaFragment.totalDuration;
                    if (textView12 != null) {
                        MediaPlayer mediaPlayer24 = otpCaptchaFragment.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer24);
                        textView12.setText(OtpCaptchaFragment.formatTime(mediaPlayer24.getDuration()));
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
