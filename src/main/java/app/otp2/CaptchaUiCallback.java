package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import app.ui.callbacks.DismissDialogListener;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

/**
 * Runs one of six callbacks for AadhaarVerificationFragment, chosen by id. 0 shows a string
 * resource as a snackbar, 1 shows it in an alert with an OK button, 2 shows or hides the progress
 * dialog, 3 switches between the image and audio captcha views, 4 shows a loaded captcha image,
 * and any other id turns captcha audio bytes into a MediaPlayer. Every case returns Unit.INSTANCE.
 * The whole switch sits in a try block, and its catch passes any Throwable unchanged to
 * sneakyThrow. Checked IOExceptions from the file steps therefore reach the caller without being
 * declared.
 */
public final class CaptchaUiCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int id;
    public final AadhaarVerificationFragment fragment;

    public CaptchaUiCallback(AadhaarVerificationFragment fragment, int id) {
        super(1);
        this.id = id;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        try {
            switch (id) {
                case 0:
                    {
                        // A null resource id shows nothing. A snackbar also needs the fragment's
                        // view, and getView is null when no view exists.
                        Integer resId = (Integer) value;
                        if (resId != null) {
                            AadhaarVerificationFragment fragment = this.fragment;
                            String message = fragment.getString(resId);
                            if (message != null) {
                                View fragmentView = fragment.getView();
                                if (fragmentView != null) {
                                    Snackbar.make(fragmentView, message, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        Integer resId = (Integer) value;
                        if (resId != null) {
                            AadhaarVerificationFragment fragment = this.fragment;
                            String message = fragment.getString(resId);
                            if (message != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                                builder.setMessage(message);
                                // The alert has only a positive button, whose listener is built
                                // with id 8.
                                builder.setPositiveButton(fragment.getString(R.string.title_ok), new DismissDialogListener(8));
                                builder.create().show();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        // The value is unboxed at the if below, so a null Boolean would throw a
                        // NullPointerException there.
                        Boolean isVisible = (Boolean) value;
                        AadhaarVerificationFragment fragment = this.fragment;
                        if (isVisible) {
                            // A new dialog is created and shown only when isAdded() is true. Hiding
                            // dismisses whichever dialog progressDialog currently holds.
                            if (fragment.isAdded()) {
                                // Any earlier dialog is dismissed before the field is overwritten.
                                // Two progress dialogs never stack, and the old one is not left on
                                // screen without a reference.
                                if (fragment.dialog != null) fragment.dialog.dismiss();
                                (fragment.dialog = new Dialog(fragment.requireContext())).setContentView(R.layout.dialog_progress_loading);
                                Dialog progressDialog = fragment.dialog;
                                if (progressDialog != null) {
                                    // setCancelable(false) stops back presses and outside taps
                                    // from closing the dialog. Only a later false value hides it.
                                    progressDialog.setCancelable(false);
                                }
                                Dialog shownDialog = fragment.dialog;
                                if (shownDialog != null) {
                                    shownDialog.show();
                                }
                            }
                        } else {
                            // Hiding does not check isAdded, so a dialog shown earlier can still
                            // be dismissed after the fragment is detached.
                            Dialog progressDialog = fragment.dialog;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        String captchaType = (String) value;
                        // Any other type, including null, leaves both views unchanged.
                        boolean isImage = "image".equals(captchaType);
                        AadhaarVerificationFragment fragment = this.fragment;
                        if (isImage) {
                            ImageView captchaImage = fragment.captchaImageView;
                            captchaImage.setVisibility(View.VISIBLE);
                            View captchaAudioPlayer = fragment.captchaAudioPlayer;
                            captchaAudioPlayer.setVisibility(View.GONE);
                        } else if ("audio".equals(captchaType)) {
                            ImageView captchaImage = fragment.captchaImageView;
                            captchaImage.setVisibility(View.GONE);
                            View captchaAudioPlayer = fragment.captchaAudioPlayer;
                            captchaAudioPlayer.setVisibility(View.VISIBLE);
                        }
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        // Any non-image type leaves both views unchanged. Here the progress bar is
                        // hidden first, and then the bitmap replaces the image; a null bitmap
                        // clears it.
                        Bitmap bitmap = (Bitmap) value;
                        AadhaarVerificationFragment fragment = this.fragment;
                        View captchaProgress = fragment.captchaProgressBar;
                        captchaProgress.setVisibility(View.GONE);
                        ImageView captchaImage = fragment.captchaImageView;
                        captchaImage.setImageBitmap(bitmap);
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        byte[] audio = (byte[]) value;
                        AadhaarVerificationFragment fragment = this.fragment;
                        View captchaProgress = fragment.captchaProgressBar;
                        // The progress bar is hidden before any file work. It stays hidden even if
                        // a later step throws.
                        captchaProgress.setVisibility(View.GONE);
                        // The player reads the captcha audio from a temporary cache file
                        File file = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                        FileOutputStream stream = new FileOutputStream(file);
                        // If the write fails, closeFinally closes the stream and rethrows the
                        // write error. On success, the stream is closed by the plain close call
                        // below.
                        try {
                            stream.write(audio);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(stream, e);
                            }
                        }
                        stream.close();
                        MediaPlayer player = new MediaPlayer();
                        try {
                            // The temp file is deleted right after the data source is set. If
                            // setDataSource throws, the delete and prepareAsync are skipped, the
                            // file stays in the cache, and the error is only printed.
                            player.setDataSource(file.getPath());
                            file.delete();
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The previous player is released before it is replaced. The new player is
                        // stored even when its setup above failed.
                        if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                        fragment.mediaPlayer = player;
                        // Preparation is asynchronous. The prepared listener receives the player
                        // once it is ready, and play/pause relies on that.
                        player.setOnPreparedListener(new AudioPreparedListener(3, fragment));
                        View playPauseButton = fragment.playPauseButton;
                        // The toggle listener reads fragment.mediaPlayer at click time, so it
                        // controls the player stored just above.
                        playPauseButton.setOnClickListener(new CaptchaControlClickListener(fragment, 0));
                        MediaPlayer mediaPlayer = fragment.mediaPlayer;
                        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(3, fragment));
                        SeekBar seekBar = fragment.seekBar;
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(3, fragment));
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets the throw
            // statement compile.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T has no effect at runtime, so the original Throwable is thrown
        // with its own type.
        throw (T) thrown;
    }
}
