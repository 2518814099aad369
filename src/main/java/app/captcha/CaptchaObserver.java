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
 * Observer shared by several LiveData streams of CaptchaFragment2. switching_field fixes what
 * obj must be: 0 expects the captcha mode String, 1 a Bitmap, and any other value a byte[] of
 * audio. A mismatched pairing fails with ClassCastException.
 */
public final class CaptchaObserver implements Observer {
    public final CaptchaFragment2 this$0;
    public final int switching_field;
    public CaptchaObserver(CaptchaFragment2 aadhaarSearchFragment, int type) {
        this.switching_field = type;
        this.this$0 = aadhaarSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (this.switching_field) {
                case 0:
                    String str = (String) obj;
                    CaptchaFragment2 aadhaarSearchFragment = this.this$0;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment, "this$0");
                    // Only "image" and "audio" change visibility. Any other string leaves both
                    // views as they were.
                    if (Intrinsics.areEqual(str, "image")) {
                        ImageView imageView = aadhaarSearchFragment.captchaImageView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        imageView.setVisibility(0);
                        View view = aadhaarSearchFragment.captchaAudioPlayer;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view.setVisibility(8);
                    } else if (Intrinsics.areEqual(str, "audio")) {
                        ImageView imageView2 = aadhaarSearchFragment.captchaImageView;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        imageView2.setVisibility(8);
                        View view2 = aadhaarSearchFragment.captchaAudioPlayer;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view2.setVisibility(0);
                        return;
                    }
                    return;
                case 1:
                    Bitmap bitmap = (Bitmap) obj;
                    CaptchaFragment2 aadhaarSearchFragment2 = this.this$0;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment2, "this$0");
                    // The progress bar is hidden before the image is set, so it disappears even
                    // while the bitmap is being applied.
                    View view3 = aadhaarSearchFragment2.captchaProgressBar;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    view3.setVisibility(8);
                    ImageView imageView3 = aadhaarSearchFragment2.captchaImageView;
                    if (imageView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    imageView3.setImageBitmap(bitmap);
                    return;
                default:
                    byte[] audioBytes = (byte[]) obj;
                    CaptchaFragment2 aadhaarSearchFragment3 = this.this$0;
                    Intrinsics.checkNotNullParameter(aadhaarSearchFragment3, "this$0");
                    View view4 = aadhaarSearchFragment3.captchaProgressBar;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    view4.setVisibility(8);
                    Intrinsics.checkNotNullExpressionValue(audioBytes, "audio");
                    // MediaPlayer here is fed a file path rather than bytes, so each audio
                    // emission is first written to a new uniquely named file in the cache
                    // directory.
                    File createTempFile = File.createTempFile("temp_audio", ".mp3", aadhaarSearchFragment3.requireActivity().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                    // If the write fails, the stream is closed through closeFinally with the
                    // error attached, and the error is rethrown.
                    try {
                        fileOutputStream.write(audioBytes);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, error);
                        }
                    }
                    // The file is closed before its path reaches the player, so every byte is on
                    // disk when the player reads it.
                    fileOutputStream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(createTempFile.getPath());
                        createTempFile.delete();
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
                    if (aadhaarSearchFragment3.mediaPlayer != null) aadhaarSearchFragment3.mediaPlayer.release();
                    aadhaarSearchFragment3.mediaPlayer = mediaPlayer;
                    AudioPreparedListener audioPreparedListener = new AudioPreparedListener(0, aadhaarSearchFragment3);
                    // Attaching the listener after prepareAsync still catches the callback: it is
                    // posted to this thread's looper and cannot run until onChanged returns.
                    mediaPlayer.setOnPreparedListener(audioPreparedListener);
                    View view5 = aadhaarSearchFragment3.playPauseButton;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Type 3 falls into CaptchaClickListener's default branch, which toggles play
                    // and pause.
                    view5.setOnClickListener(new CaptchaClickListener(aadhaarSearchFragment3, 3));
                    MediaPlayer mediaPlayer2 = aadhaarSearchFragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    PlaybackCompletionListener playbackCompletionListener = new PlaybackCompletionListener(0, aadhaarSearchFragment3);
                    mediaPlayer2.setOnCompletionListener(playbackCompletionListener);
                    SeekBar seekBar = aadhaarSearchFragment3.seekBar;
                    if (seekBar != null) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, aadhaarSearchFragment3));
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
