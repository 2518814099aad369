/*
 * Reacts to captcha data observed by the change-password screen, with kind choosing the branch and
 * fixing the value's type: 0 a captcha type string, 1 a decoded image Bitmap, anything else the
 * raw audio bytes. The type string only swaps which of the image view and the audio player is
 * shown. The image and audio branches hide the progress bar before showing their content. The
 * audio branch writes the bytes to a cache file, builds a new MediaPlayer from it, releases and
 * replaces the fragment's previous player, and wires the play/pause button, completion and seek
 * bar to the new player.
 */
package app.otp2;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.lifecycle.Observer;
import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class CaptchaObserver2 implements Observer {
    /**
     * Set once at construction; onChanged switches on it, so one class can be registered for
     * several observed values.
     */
    public final int kind;
    public final ChangePasswordFragment fragment;

    public CaptchaObserver2(ChangePasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // Only "image" and "audio" act; any other string, or null, leaves both views as
                // they are, since areEqual compares null without throwing.
                String captchaType = (String) value;
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                if (Intrinsics.areEqual(captchaType, "image")) {
                    ImageView captchaImageView = changePasswordFragment.captchaImageView;
                    if (captchaImageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    // GONE rather than INVISIBLE, so exactly one of the image and the
                    // audio player takes up layout space.
                    captchaImageView.setVisibility(View.VISIBLE);
                    View captchaAudioPlayer = changePasswordFragment.captchaAudioPlayer;
                    if (captchaAudioPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                        throw null;
                    }
                    captchaAudioPlayer.setVisibility(View.GONE);
                } else if (Intrinsics.areEqual(captchaType, "audio")) {
                    ImageView captchaImageView = changePasswordFragment.captchaImageView;
                    if (captchaImageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    captchaImageView.setVisibility(View.GONE);
                    View captchaAudioPlayer = changePasswordFragment.captchaAudioPlayer;
                    if (captchaAudioPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                        throw null;
                    }
                    captchaAudioPlayer.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) value;
                ChangePasswordFragment changePasswordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                View captchaProgressBar = changePasswordFragment.captchaProgressBar;
                if (captchaProgressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                    throw null;
                }
                // Hiding the progress bar here marks the end of an image captcha load; the audio
                // branch does the same before it touches the file.
                captchaProgressBar.setVisibility(View.GONE);
                ImageView captchaImageView = changePasswordFragment.captchaImageView;
                if (captchaImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                    throw null;
                }
                captchaImageView.setImageBitmap(bitmap);
                return;
            }
            default: {
                try {
                    // A null byte array fails the check below with an exception before any file is
                    // created.
                    byte[] audioBytes = (byte[]) value;
                    ChangePasswordFragment changePasswordFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                    View captchaProgressBar = changePasswordFragment.captchaProgressBar;
                    if (captchaProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    captchaProgressBar.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(audioBytes, "audio");
                    // createTempFile puts a unique part between the prefix and the suffix, so
                    // repeated audio captchas do not overwrite each other's file in the cache
                    // directory.
                    File audioFile = File.createTempFile("temp_audio", ".mp3", changePasswordFragment.requireActivity().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
                    // Follows Kotlin's use pattern: on failure the stream is closed with the error
                    // attached and the error is rethrown; on success it is closed with no cause.
                    try {
                        fileOutputStream.write(audioBytes);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(fileOutputStream, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // If setDataSource throws an IOException, the delete and prepareAsync are
                    // skipped, the trace is printed and the steps below still install this player;
                    // on success the temp file is deleted right after the player takes its path.
                    try {
                        mediaPlayer.setDataSource(audioFile.getPath());
                        audioFile.delete();
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Releasing the old player before overwriting the field keeps at most one
                    // player held by the fragment across repeated audio captchas.
                    if (changePasswordFragment.mediaPlayer != null) changePasswordFragment.mediaPlayer.release();
                    changePasswordFragment.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(7, changePasswordFragment));
                    View playPauseButton = changePasswordFragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Kind 3 of PasswordClickListener falls to its default branch, which toggles
                    // play and pause on fragment.mediaPlayer, so the field must be set above
                    // before this button is wired.
                    playPauseButton.setOnClickListener(new PasswordClickListener(changePasswordFragment, 3));
                    // Reads back the field assigned just above, so the not-null check passes here.
                    MediaPlayer currentPlayer = changePasswordFragment.mediaPlayer;
                    Intrinsics.checkNotNull(currentPlayer);
                    currentPlayer.setOnCompletionListener(new PlaybackCompletionListener(7, changePasswordFragment));
                    SeekBar seekBar = changePasswordFragment.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(7, changePasswordFragment));
                    return;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
