/*
 * Restores the volume icon on a fragment's play/pause button once MediaPlayer reports that
 * playback has finished. callbackId picks one of twelve fragment classes: ids 0 to 10 each name
 * one class, and every other id falls to OtpCaptchaFragment. Every branch takes the same steps. It
 * casts the stored fragment, rejects a null fragment, then sets baseline_volume_up_24 on its
 * playPauseButton, or throws when that field is still unset.
 */
package app.captcha;

import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.otp2.AadhaarKycFragment;
import app.otp2.AadhaarVerificationFragment;
import app.otp2.CaptchaOtpFragment;
import app.otp2.ChangePasswordFragment;
import app.otp2.ChangePasswordFragment2;
import app.otp2.EmailVerificationFragment;
import app.otp2.LoginFragment;
import app.otp2.AadhaarLoginFragment;

import app.otp.OtpFragment2;

import app.aadhaar.AadhaarFormFragment;
import app.aadhaar.OtpCaptchaFragment;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener instance serves one fragment, so create it with the id that matches that fragment's
 * class.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Selects the branch in onCompletion and is fixed at construction.
     */
    public final int callbackId;
    /**
     * Held as the base Fragment type and cast in each branch, so a wrong pairing with callbackId
     * fails only when playback ends, as a ClassCastException.
     */
    public final Fragment fragment;

    public PlaybackCompletionListener(int callbackId, Fragment fragment) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.callbackId) {
            case 0:
                CaptchaFragment2 captchaFragment2 = (CaptchaFragment2) this.fragment;
                // Casting null succeeds in Java, so a null fragment gets past the cast and is
                // reported here, where the check throws.
                Intrinsics.checkNotNullParameter(captchaFragment2, "this$0");
                ImageView imageView = captchaFragment2.playPauseButton;
                // A null playPauseButton means the field has not been assigned yet, so the else
                // branch throws UninitializedPropertyAccessException instead of changing the icon.
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    // The helper always throws, so the throw null that follows is never reached;
                    // it only ends the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Ids 1 to 10 repeat the id 0 steps for their own class and differ only in the cast
            // type. Id 1 is the only class from app.otp; ids 2 to 9 all target app.otp2 classes.
            case 1:
                OtpFragment2 otpFragment2 = (OtpFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                ImageView imageView2 = otpFragment2.playPauseButton;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Id 2 is ChangePasswordFragment2 and id 7 is ChangePasswordFragment, so swapping
            // those ids casts to the wrong class.
            case 2:
                ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment2, "this$0");
                ImageView imageView3 = changePasswordFragment2.playPauseButton;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 3:
                AadhaarVerificationFragment aadhaarVerificationFragment = (AadhaarVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment, "this$0");
                ImageView imageView4 = aadhaarVerificationFragment.playPauseButton;
                if (imageView4 != null) {
                    imageView4.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Like every branch, id 4 leaves the MediaPlayer itself untouched; this listener
            // neither releases nor resets the player.
            case 4:
                EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                ImageView imageView5 = emailVerificationFragment.playPauseButton;
                if (imageView5 != null) {
                    imageView5.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Id 5 targets CaptchaOtpFragment in app.otp2, a different class from
            // OtpCaptchaFragment in app.aadhaar, which the default branch uses.
            case 5:
                CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) this.fragment;
                Intrinsics.checkNotNullParameter(captchaOtpFragment, "this$0");
                ImageView imageView6 = captchaOtpFragment.playPauseButton;
                if (imageView6 != null) {
                    imageView6.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 6:
                AadhaarKycFragment aadhaarKycFragment = (AadhaarKycFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarKycFragment, "this$0");
                ImageView imageView7 = aadhaarKycFragment.playPauseButton;
                if (imageView7 != null) {
                    imageView7.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 7:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                ImageView imageView8 = changePasswordFragment.playPauseButton;
                if (imageView8 != null) {
                    imageView8.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 8:
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                ImageView imageView9 = loginFragment.playPauseButton;
                if (imageView9 != null) {
                    imageView9.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            case 9:
                AadhaarLoginFragment aadhaarLoginFragment = (AadhaarLoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarLoginFragment, "this$0");
                ImageView imageView10 = aadhaarLoginFragment.playPauseButton;
                if (imageView10 != null) {
                    imageView10.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Id 10 and the default both target classes from app.aadhaar. The drawable is the same
            // resource in every branch, so the icon shown after completion does not depend on the
            // id.
            case 10:
                AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                ImageView imageView11 = aadhaarFormFragment.playPauseButton;
                if (imageView11 != null) {
                    imageView11.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
            // Any id outside 0 to 10, negative ones included, lands here, so an unexpected id
            // still casts to OtpCaptchaFragment rather than being ignored.
            default:
                OtpCaptchaFragment otpCaptchaFragment = (OtpCaptchaFragment) this.fragment;
                Intrinsics.checkNotNullParameter(otpCaptchaFragment, "this$0");
                ImageView imageView12 = otpCaptchaFragment.playPauseButton;
                if (imageView12 != null) {
                    imageView12.setImageResource(R.drawable.baseline_volume_up_24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
        }
    }
}
