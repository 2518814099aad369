/*
 * Observes values from an AadhaarLoginFragment and picks a branch by kind. Kind 0 takes a
 * dashboard response, saves the view model's mobile number and opens DashboardActivity. Kind 1
 * switches between the image and audio captcha views, and kind 2 shows a captcha bitmap. Any other
 * kind writes captcha audio bytes to a cache file and sets up a MediaPlayer wired to the
 * fragment's play button, seek bar and listeners. Every branch reads view fields on the fragment,
 * so it must run after those fields are set, and checked exceptions from the audio path leave
 * onChanged through sneakyThrow.
 */
package app.otp2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import session.SessionPreferences;
import app.auth.LoginViewModel;

import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public final class LoginResultObserver implements androidx.lifecycle.Observer {
    /**
     * Host whose views, viewModel and mediaPlayer each branch reads or replaces.
     */
    public final AadhaarLoginFragment fragment;
    public final int kind;

    public LoginResultObserver(AadhaarLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (this.kind) {
                case 0:
                    DashboardDataResponse dashboardDataResponse = (DashboardDataResponse) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The value passed to saveToken is the mobile number, the same value written
                    // under the token extra below.
                    SessionPreferences sessionPreferences = new SessionPreferences(fragment.requireContext(), 1);
                    LoginViewModel loginViewModel = fragment.viewModel;
                    // viewModel is read and checked twice, once for saving and once for the extra;
                    // an unset field throws UninitializedPropertyAccessException rather than a
                    // NullPointerException.
                    if (loginViewModel != null) {
                        sessionPreferences.saveToken(loginViewModel.mobileNumber);
                        Intent intent = new Intent(fragment.getContext(), DashboardActivity.class);
                        intent.putExtra("profileDetails", dashboardDataResponse);
                        LoginViewModel loginViewModel2 = fragment.viewModel;
                        if (loginViewModel2 != null) {
                            intent.putExtra("token", loginViewModel2.mobileNumber);
                            fragment.startActivity(intent);
                            // getActivity can be null once the fragment is detached; the dashboard
                            // is still started, but nothing is finished.
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                case 1:
                    String captchaType = (String) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // areEqual accepts null, so a null type, or any text other than image or
                    // audio, leaves both views as they are.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImageView = fragment.captchaImageView;
                        if (captchaImageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        // Exactly one of the image and the audio player is shown at a time.
                        captchaImageView.setVisibility(View.VISIBLE);
                        View captchaAudioPlayer = fragment.captchaAudioPlayer;
                        if (captchaAudioPlayer != null) {
                            captchaAudioPlayer.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImageView = fragment.captchaImageView;
                        if (captchaImageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImageView.setVisibility(View.GONE);
                        View captchaAudioPlayer = fragment.captchaAudioPlayer;
                        if (captchaAudioPlayer != null) {
                            captchaAudioPlayer.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                    } else {
                        return;
                    }
                case 2:
                    Bitmap bitmap = (Bitmap) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View captchaProgressBar = fragment.captchaProgressBar;
                    if (captchaProgressBar != null) {
                        // The progress bar is hidden before the bitmap is set, so an unset
                        // captchaImageView throws after the bar is already gone.
                        captchaProgressBar.setVisibility(View.GONE);
                        ImageView captchaImageView = fragment.captchaImageView;
                        if (captchaImageView != null) {
                            captchaImageView.setImageBitmap(bitmap);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                    throw null;
                default:
                    byte[] audio = (byte[]) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View progress = fragment.captchaProgressBar;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                        // A null payload fails here with NullPointerException before any file is
                        // created.
                        Intrinsics.checkNotNullExpressionValue(audio, "audio");
                        // Each payload creates a new file in the cache directory. tempAudioFile
                        // inserts a unique part between "temp_audio" and ".mp3".
                        File tempAudioFile = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                        FileOutputStream stream = new FileOutputStream(tempAudioFile);
                        // If write throws, closeFinally closes the stream and keeps the write
                        // error as the one thrown; after a normal write the stream is closed on
                        // the next line before the player opens the file.
                        try {
                            stream.write(audio);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(stream, e);
                            throw e;
                        }
                        stream.close();
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(tempAudioFile.getPath());
                            // If setDataSource throws IOException, the delete and prepareAsync are
                            // skipped, the file stays in the cache, and the unprepared player is
                            // still stored and wired below.
                            tempAudioFile.delete();
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The old player is released before the field is replaced; otherwise its
                        // reference would be lost while it still holds its resources.
                        if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                        fragment.mediaPlayer = mediaPlayer;
                        // This is set after prepareAsync, and it still fires, because onPrepared
                        // is delivered later through the player's event handler on this thread's
                        // looper.
                        mediaPlayer.setOnPreparedListener(new AudioPreparedListener(9, fragment));
                        View playPauseButton = fragment.playPauseButton;
                        if (playPauseButton != null) {
                            // Each new payload gives the button a fresh RegisterClickListener kind
                            // 6, which replaces the earlier one.
                            playPauseButton.setOnClickListener(new RegisterClickListener(fragment, 6));
                            MediaPlayer storedPlayer = fragment.mediaPlayer;
                            // storedPlayer is the player assigned a few lines above, so this check
                            // passes on this path.
                            Intrinsics.checkNotNull(storedPlayer);
                            storedPlayer.setOnCompletionListener(new PlaybackCompletionListener(9, fragment));
                            SeekBar seekBar = fragment.seekBar;
                            if (seekBar != null) {
                                // The seek bar listener is attached last; if playPauseButton or
                                // seekBar is unset, the listeners before it stay attached when the
                                // exception is thrown.
                                seekBar.setOnSeekBarChangeListener(new SeekBarListener(9, fragment));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
            }
        } catch (Throwable undeclared) {
            // Every Throwable, including UninitializedPropertyAccessException and
            // NullPointerException from the branches, passes through unchanged and is not wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (temp file, stream) unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the throw go through without a throws clause; at run time
        // the original object is thrown as it is, so no value is ever returned.
        throw (T) thrown;
    }
}
