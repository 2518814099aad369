package app.captcha;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * Observer shared by several LiveData streams of CaptchaFragment2. type fixes what
 * value must be: 0 expects the captcha mode String, 1 a Bitmap, and any other value a byte[] of
 * audio. A mismatched pairing fails with ClassCastException.
 */
public final class CaptchaObserver implements Observer {
    public final CaptchaFragment2 fragment;
    public final int type;
    public CaptchaObserver(CaptchaFragment2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        CaptchaFragment2 aadhaarSearchFragment = this.fragment;
        try {
            switch (this.type) {
                case 0:
                    String captchaType = (String) value;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                    // Only "image" and "audio" change visibility. Any other string leaves both
                    // views as they were.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImage = aadhaarSearchFragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = aadhaarSearchFragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImage = aadhaarSearchFragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = aadhaarSearchFragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 1:
                    Bitmap bitmap = (Bitmap) value;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                    // The progress bar is hidden before the image is set, so it disappears even
                    // while the bitmap is being applied.
                    View captchaProgress = aadhaarSearchFragment.captchaProgressBar;
                    if (captchaProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    captchaProgress.setVisibility(View.GONE);
                    ImageView captchaImage = aadhaarSearchFragment.captchaImageView;
                    if (captchaImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    captchaImage.setImageBitmap(bitmap);
                    return;
                default:
                    byte[] audioBytes = (byte[]) value;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                    View audioProgress = aadhaarSearchFragment.captchaProgressBar;
                    if (audioProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    audioProgress.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(audioBytes, "audio");
                    // MediaPlayer here is fed a file path rather than bytes, so each audio
                    // emission is first written to a new uniquely named file in the cache
                    // directory.
                    File file = File.createTempFile("temp_audio", ".mp3", aadhaarSearchFragment.requireActivity().getCacheDir());
                    FileOutputStream stream = new FileOutputStream(file);
                    // If the write fails, the stream is closed through closeFinally with the
                    // error attached, and the error is rethrown.
                    try {
                        stream.write(audioBytes);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            CloseableKt.closeFinally(stream, error);
                        }
                    }
                    // The file is closed before its path reaches the player, so every byte is on
                    // disk when the player reads it.
                    stream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(file.getPath());
                        file.delete();
                        // prepareAsync returns at once. Duration, seek bar range and the progress
                        // ticker are set up later in AudioPreparedListener type 0. If
                        // setDataSource throws, the error is only printed, prepareAsync is
                        // skipped, and the player below is still stored and wired.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Stored on the fragment before any listener is attached, because the click,
                    // prepared and seek listeners all read fragment.mediaPlayer rather than this
                    // local.
                    if (aadhaarSearchFragment.mediaPlayer != null) aadhaarSearchFragment.mediaPlayer.release();
                    aadhaarSearchFragment.mediaPlayer = mediaPlayer;
                    AudioPreparedListener audioPreparedListener = new AudioPreparedListener(0, aadhaarSearchFragment);
                    // Attaching the listener after prepareAsync still catches the callback: it is
                    // posted to this thread's looper and cannot run until onChanged returns.
                    mediaPlayer.setOnPreparedListener(audioPreparedListener);
                    View playPauseButton = aadhaarSearchFragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Type 3 falls into CaptchaClickListener's default branch, which toggles play
                    // and pause.
                    playPauseButton.setOnClickListener(new CaptchaClickListener(aadhaarSearchFragment, 3));
                    MediaPlayer storedPlayer = aadhaarSearchFragment.mediaPlayer;
                    Intrinsics.checkNotNull(storedPlayer);
                    PlaybackCompletionListener playbackCompletionListener = new PlaybackCompletionListener(0, aadhaarSearchFragment);
                    storedPlayer.setOnCompletionListener(playbackCompletionListener);
                    SeekBar seekBar = aadhaarSearchFragment.seekBar;
                    if (seekBar != null) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, aadhaarSearchFragment));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
            }
        } catch (Throwable undeclared) {
            // Lets checked IOExceptions from file creation and writing leave onChanged, which
            // cannot declare them.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so the original Throwable propagates unchanged.
        // The return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
