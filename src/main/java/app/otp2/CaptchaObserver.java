/*
 * Reacts to observed captcha values, with the kind of each instance deciding what the value is.
 * Kind 0 takes the captcha type string and swaps which of the image view and the audio player is
 * shown. Kind 1 takes a Bitmap for the image view, and any other kind takes audio bytes. The bytes
 * are written to a temporary cache file, and a new MediaPlayer is set up from that file to replace
 * and release the old one. The fragment's play/pause button, completion handling and seek bar are
 * then wired to the new player. Checked exceptions from the file I/O leave onChanged through
 * sneakyThrow.
 */
package app.otp2;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implemented as a raw Observer, so each value arrives as Object and each branch casts it to the
 * type its kind expects; a mismatched value throws ClassCastException.
 */
public final class CaptchaObserver implements Observer {
    /**
     * 0 expects a String captcha type, 1 a Bitmap, and any other value a byte array of audio.
     */
    public final int kind;
    /**
     * The audio branch replaces fragment.mediaPlayer, which CaptchaClickListener kind 0 reads on
     * every click.
     */
    public final CaptchaOtpFragment fragment;

    public CaptchaObserver(CaptchaOtpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (kind) {
                case 0: {
                    String captchaType = (String) value;
                    CaptchaOtpFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");

                    // Any string other than "image" or "audio", null included, leaves both views
                    // as they were.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        // GONE rather than INVISIBLE, so the hidden player takes no layout space.
                        audioPlayer.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.VISIBLE);
                    }

                    break;
                }
                case 1: {
                    Bitmap bitmap = (Bitmap) value;
                    CaptchaOtpFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    // The progress indicator is hidden before the new bitmap is set in the image
                    // view.
                    progressBar.setVisibility(View.GONE);
                    ImageView captchaImage = fragment.captchaImageView;
                    if (captchaImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    captchaImage.setImageBitmap(bitmap);

                    break;
                }
                default: {
                    byte[] audio = (byte[]) value;
                    CaptchaOtpFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    progressBar.setVisibility(View.GONE);

                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    // createTempFile adds a unique part between the prefix and the suffix, so
                    // successive audio captchas get separate files in the cache directory.
                    File audioFile = File.createTempFile("temp_audio", ".mp3", fragment.requireContext().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(audioFile);

                    try {
                        // If the write fails, closeFinally closes the stream with the error
                        // attached and the original throwable is rethrown; on success the stream
                        // is closed just below, before the player reads the file.
                        fileOutputStream.write(audio);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, error);
                        }
                    }

                    fileOutputStream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // An IOException from setDataSource is only printed, and the code below
                        // still runs and installs this player on the fragment.
                        mediaPlayer.setDataSource(audioFile.getPath());
                        // The temporary file is deleted once its path has been handed to the
                        // player.
                        audioFile.delete();
                        // prepareAsync returns at once; the prepared state is handled by the
                        // AudioPreparedListener set below.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The previous player is released before the field is replaced, so its native
                    // resources are freed.
                    if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                    fragment.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(5, fragment));

                    View playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // The play/pause listener is attached only after fragment.mediaPlayer points
                    // to the new player, which the checkNotNull in CaptchaClickListener relies on.
                    playPauseButton.setOnClickListener(new CaptchaClickListener(fragment, 0));
                    MediaPlayer currentPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(currentPlayer);
                    currentPlayer.setOnCompletionListener(new PlaybackCompletionListener(5, fragment));
                    SeekBar seekBar = fragment.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    } else {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(5, fragment));
                        break;
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (such as I/O errors) without declaring them on onChanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, and the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
