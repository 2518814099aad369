/*
 * Reacts to three observed values for the change-password captcha, and kind picks which one. Kind
 * 0 takes a captcha type string and switches between the image view and the audio player. Kind 1
 * takes a Bitmap, hides the progress bar and shows the image. Other kinds take audio bytes, write
 * them to a temp file in the activity cache dir, and build a new MediaPlayer, stored in
 * fragment.mediaPlayer, with prepared, completion, seek bar and play/pause listeners attached. Any
 * Throwable, checked IO errors included, leaves onChanged unchanged through sneakyThrow.
 */
package app.otp2;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import androidx.lifecycle.Observer;

public final class CaptchaObserver3 implements Observer<Object> {
    /**
     * Sets the cast applied to value: String for 0, Bitmap for 1, byte[] otherwise. A value of
     * another type throws ClassCastException.
     */
    public final int kind;
    public final ChangePasswordFragment2 fragment;

    public CaptchaObserver3(ChangePasswordFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (kind) {
                case 0: {
                    String captchaType = (String) value;
                    ChangePasswordFragment2 fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // areEqual is null-safe, so a null type string matches neither branch and
                    // leaves both views as they were.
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
                        // GONE also drops the player from layout, so the image takes its space.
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
                        return;
                    }
                    // A type other than "image" or "audio" changes nothing.
                    return;
                }
                case 1: {
                    Bitmap bitmap = (Bitmap) value;
                    ChangePasswordFragment2 fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    // The bar is hidden before the image view is checked, so it stays hidden even
                    // if that check throws.
                    progressBar.setVisibility(View.GONE);
                    ImageView captchaImage = fragment.captchaImageView;
                    if (captchaImage != null) {
                        captchaImage.setImageBitmap(bitmap);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                }
                default: {
                    byte[] audioBytes = (byte[]) value;
                    ChangePasswordFragment2 fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    progressBar.setVisibility(View.GONE);

                    // Null audio bytes throw NullPointerException here, before any temp file is
                    // created.
                    Intrinsics.checkNotNullExpressionValue(audioBytes, "audio");
                    // createTempFile inserts a unique random part between prefix and suffix, so
                    // each audio captcha gets its own file. requireActivity throws
                    // IllegalStateException if the fragment is detached.
                    File audioFile = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
                    // On a write failure the original error is rethrown after CloseableKt.closeFinally receives the
                    // stream and that error.
                    try {
                        fileOutputStream.write(audioBytes);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            // closeFinally closes the stream, and a failure while closing is added
                            // to error as a suppressed exception instead of hiding it.
                            CloseableKt.closeFinally(fileOutputStream, error);
                            throw rethrown;
                        }
                    }
                    // On the success path the stream is closed directly, and a failure here
                    // propagates out of onChanged.
                    fileOutputStream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(audioFile.getPath());
                        // The file is deleted right after setDataSource and before prepareAsync.
                        // If setDataSource throws, this delete is skipped and the file stays in
                        // the cache dir.
                        audioFile.delete();
                        // prepareAsync returns at once, and readiness is reported later to the
                        // prepared listener set below.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // An IOException is only printed. The player is still stored in the
                        // fragment and given its listeners.
                        e.printStackTrace();
                    }
                    // Releases the previous player before it is replaced, so a second audio
                    // captcha frees the first player's resources.
                    if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                    fragment.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(2, fragment));
                    View playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Action 2 of CaptchaClickListener2 toggles play and pause on
                    // fragment.mediaPlayer.
                    playPauseButton.setOnClickListener(new CaptchaClickListener2(fragment, 2));
                    // Re-reads the field just assigned, so this is the player created above.
                    MediaPlayer currentPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(currentPlayer);
                    currentPlayer.setOnCompletionListener(new PlaybackCompletionListener(2, fragment));
                    SeekBar seekBar = fragment.seekBar;
                    if (seekBar != null) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(2, fragment));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // caught Throwable leaves as it was.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the temp file handling without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
