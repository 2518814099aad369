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

/**
 * Observer whose kind picks the payload: 0 takes a captcha type string, 1 a captcha bitmap, and
 * any other kind raw audio bytes. The cast at the top of each branch fails if the payload does not
 * match the kind.
 */
public final class CaptchaObserver3 implements Observer<Object> {
    public final int kind;
    public final ChangePasswordFragment2 fragment;

    public CaptchaObserver3(ChangePasswordFragment2 changePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (kind) {
                case 0: {
                    String captchaType = (String) obj;
                    ChangePasswordFragment2 fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Only "image" and "audio" switch the views; any other type leaves both views
                    // as they were.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView imageView = fragment.captchaImageView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        View view = fragment.captchaAudioPlayer;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView imageView2 = fragment.captchaImageView;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        imageView2.setVisibility(View.GONE);
                        View view2 = fragment.captchaAudioPlayer;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                case 1: {
                    Bitmap bitmap = (Bitmap) obj;
                    ChangePasswordFragment2 fragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment2, "this$0");
                    // The spinner is hidden before the image is set, so it is gone even when the
                    // image view is missing and the branch throws.
                    View view3 = fragment2.captchaProgressBar;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    ImageView imageView3 = fragment2.captchaImageView;
                    if (imageView3 != null) {
                        imageView3.setImageBitmap(bitmap);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                }
                default: {
                    byte[] bArr = (byte[]) obj;
                    ChangePasswordFragment2 fragment3 = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment3, "this$0");
                    View view4 = fragment3.captchaProgressBar;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    view4.setVisibility(View.GONE);

                    Intrinsics.checkNotNullExpressionValue(bArr, "audio");
                    // The bytes are written to a file in the cache directory because the player
                    // below is given a path. Each call creates a new file name.
                    File createTempFile = File.createTempFile("temp_audio", ".mp3", fragment3.requireActivity().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                    // On a write failure the original error is rethrown after CloseableKt.closeFinally receives the
                    // stream and that error.
                    try {
                        fileOutputStream.write(bArr);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } catch (Throwable th3) {
                            CloseableKt.closeFinally(fileOutputStream, th2);
                            throw th3;
                        }
                    }
                    // The stream is closed only after a successful write, before the player opens
                    // the file.
                    fileOutputStream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(createTempFile.getPath());
                        createTempFile.delete();
                        // prepareAsync returns at once. Playback has to wait for the prepared
                        // listener set below.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Stored on the fragment so the play/pause listener and the listeners below
                    // all use this same player.
                    if (fragment3.mediaPlayer != null) fragment3.mediaPlayer.release();
                    fragment3.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(2, fragment3));
                    View view5 = fragment3.playPauseButton;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Action 2 of CaptchaClickListener2 toggles play and pause on
                    // fragment3.mediaPlayer.
                    view5.setOnClickListener(new CaptchaClickListener2(fragment3, 2));
                    MediaPlayer mediaPlayer2 = fragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.setOnCompletionListener(new PlaybackCompletionListener(2, fragment3));
                    SeekBar seekBar = fragment3.seekBar;
                    if (seekBar != null) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(2, fragment3));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the temp file handling without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
