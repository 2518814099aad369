/*
 * Applies one value pushed from the captcha and OTP view model to EmailVerificationFragment, with
 * the kind fixed per instance deciding how the Object argument is cast and used. The value can be
 * a string resource id shown as a snackbar or alert, a progress dialog flag, a submit trigger, the
 * captcha type, a captcha bitmap or raw captcha audio. Each branch that completes returns
 * Unit.INSTANCE, and a value of the wrong type for the kind fails with ClassCastException. The
 * audio branch builds a new MediaPlayer, stores it in fragment.audioPlayer and wires play/pause,
 * completion, prepared and seek listeners that all point back to the same fragment.
 */
package app.otp2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import in.gov.zalrabex.nspotr.R;
import app.ui.callbacks.DismissDialogListener;
import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import app.auth.CaptchaOtpViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;
import kotlin.io.CloseableKt;

public final class CaptchaUpdateLambda extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Chooses the branch: 0 snackbar, 1 alert, 2 progress dialog, 3 submit, 4 captcha type, 5
     * bitmap. Every other value is treated as audio bytes.
     */
    public final int kind;
    public final EmailVerificationFragment fragment;

    public CaptchaUpdateLambda(EmailVerificationFragment emailVerificationFragment, int kind) {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument, matching
        // Function1.
        super(1);
        this.kind = kind;
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final Object invoke(Object value) {
        View view;
        EmailVerificationFragment emailVerificationFragment = this.fragment;
        // the temp file handling throws checked exceptions, which are passed on unchecked
        try {
            switch (kind) {
                case 0:
                    Integer snackbarTextId = (Integer) value;
                    // A null id is skipped without any message, both in this kind and in kind 1.
                    if (snackbarTextId != null) {
                        String message = emailVerificationFragment.getString(snackbarTextId);
                        // getView is null before the view is created or after it is destroyed, and
                        // the message is then dropped instead of shown.
                        if (message != null && (view = emailVerificationFragment.getView()) != null) {
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    return Unit.INSTANCE;
                case 1:
                    Integer alertTextId = (Integer) value;
                    if (alertTextId != null) {
                        String message = emailVerificationFragment.getString(alertTextId);
                        if (message != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(emailVerificationFragment.getContext());
                            builder.setMessage(message);
                            builder.setPositiveButton(emailVerificationFragment.getString(R.string.title_ok), new DismissDialogListener(11));
                            // A new dialog is built for each value, and only an OK button is set
                            // on it.
                            builder.create().show();
                        }
                    }
                    return Unit.INSTANCE;
                // Each true value creates a new dialog and stores it in progressDialog, replacing
                // any earlier reference. False dismisses only the dialog currently stored.
                // Creation also depends on isAdded(), and the dialog cannot be cancelled with the back
                // key.
                case 2:
                    Boolean isVisible = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    if (isVisible.booleanValue()) {
                        if (emailVerificationFragment.isAdded()) {
                            // An earlier dialog is dismissed before its reference is overwritten,
                            // so two true values in a row leave a single dialog on screen.
                            if (emailVerificationFragment.progressDialog != null) emailVerificationFragment.progressDialog.dismiss();
                            emailVerificationFragment.progressDialog = new Dialog(emailVerificationFragment.requireContext());
                            Dialog dialog = emailVerificationFragment.progressDialog;
                            if (dialog != null) {
                                dialog.setContentView(R.layout.dialog_progress_loading);
                            }
                            Dialog progressDialog = emailVerificationFragment.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.setCancelable(false);
                            }
                            Dialog shownDialog = emailVerificationFragment.progressDialog;
                            if (shownDialog != null) {
                                shownDialog.show();
                            }
                        }
                    } else {
                        Dialog progressDialog = emailVerificationFragment.progressDialog;
                        // The dismissed dialog stays referenced in progressDialog, and the next
                        // true value dismisses it again before creating a new one.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                case 3:
                    // This kind unboxes directly, so a null value throws NullPointerException.
                    // False does nothing.
                    if (((Boolean) value).booleanValue()) {
                        CaptchaOtpViewModel viewModel = emailVerificationFragment.getViewModel();
                        // otrId is read from the view model at the moment the flag arrives and
                        // passed straight back into submitOtr.
                        viewModel.submitOtr(viewModel.otrId);
                    }
                    return Unit.INSTANCE;
                case 4:
                    String captchaType = (String) value;
                    // Intrinsics.areEqual accepts null, so null or any other string matches
                    // neither branch and leaves both views as they are.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImage = emailVerificationFragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = emailVerificationFragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImage = emailVerificationFragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = emailVerificationFragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                case 5:
                    Bitmap bitmap = (Bitmap) value;
                    View progressBar = emailVerificationFragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    // The spinner is hidden before the bitmap is applied, so it is gone even if
                    // captchaImageView is unbound and the branch throws.
                    progressBar.setVisibility(View.GONE);
                    ImageView captchaImage = emailVerificationFragment.captchaImageView;
                    if (captchaImage != null) {
                        captchaImage.setImageBitmap(bitmap);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                    throw null;
                default:
                    byte[] audioBytes = (byte[]) value;
                    View captchaProgressBar = emailVerificationFragment.captchaProgressBar;
                    if (captchaProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    captchaProgressBar.setVisibility(View.GONE);
                    // A null array throws here, after the spinner has already been hidden and
                    // before any file is created.
                    Intrinsics.checkNotNullExpressionValue(audioBytes, "audio");
                    // Each call makes a new, uniquely named file with the given prefix and the
                    // .mp3 suffix in the activity's cache directory. requireActivity throws
                    // IllegalStateException if the fragment is not attached.
                    File tempFile = File.createTempFile("temp_audio", ".mp3", emailVerificationFragment.requireActivity().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        // If the write fails, closeFinally closes the stream while keeping the
                        // write error as the one rethrown, and the outer catch passes it on
                        // unchanged.
                        fileOutputStream.write(audioBytes);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, e);
                        }
                    }
                    // This is reached only after a successful write, so the stream is closed
                    // before the player is pointed at the file.
                    fileOutputStream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // If setDataSource throws IOException, the trace is printed and the delete
                        // and prepareAsync calls are skipped. The player is still stored and wired
                        // up below.
                        mediaPlayer.setDataSource(tempFile.getPath());
                        tempFile.delete();
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The previous player, if there is one, is released before the field is
                    // overwritten, after the new player already exists.
                    if (emailVerificationFragment.audioPlayer != null) emailVerificationFragment.audioPlayer.release();
                    emailVerificationFragment.audioPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(4, emailVerificationFragment));
                    ImageView playPauseButton = emailVerificationFragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // A new listener replaces any earlier one on each audio load. It reads
                    // fragment.audioPlayer when clicked, which is this player until the next load.
                    playPauseButton.setOnClickListener(new CaptchaClickListener3(emailVerificationFragment, 0));
                    MediaPlayer currentPlayer = emailVerificationFragment.audioPlayer;
                    // The field was just assigned mediaPlayer, so this reads back the same
                    // non-null instance.
                    Intrinsics.checkNotNull(currentPlayer);
                    currentPlayer.setOnCompletionListener(new PlaybackCompletionListener(4, emailVerificationFragment));
                    SeekBar seekBar = emailVerificationFragment.seekBar;
                    if (seekBar != null) {
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(4, emailVerificationFragment));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                    throw null;
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable leaves as it is, checked or
     * not, without wrapping. The RuntimeException return type only lets callers write throw in
     * front of the call, and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
