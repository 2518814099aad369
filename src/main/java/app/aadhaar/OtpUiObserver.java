/*
 * Observer callback that turns each value from the OTP screen's view-model streams into a change
 * on the OtpCaptchaFragment's views. A kind number, fixed at construction, selects one handler,
 * and invoke casts the raw value for it. Most handlers only show, hide, enable or fill views.
 * onOtpSent, onOtpValidated, onDialogVisibility and onCaptchaAudio do more. They, in turn, update
 * the view model and start the countdown, swap in the form fragment, own the loading dialog stored
 * on the fragment, and build and store the fragment's MediaPlayer along with its listeners.
 */
package app.aadhaar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.auth.AadhaarViewModel;
import app.auth.OtpCountdownTimer2;
import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import common.AppContextHolder;
import app.otp.OtpUtils;
import in.gov.zalrabex.nspotr.R;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

/**
 * One observer type serves many view-model streams. `kind` picks the target UI element, and value is
 * cast to the type that kind expects, so a stream wired to the wrong kind throws
 * ClassCastException.
 */
public final class OtpUiObserver extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final OtpCaptchaFragment fragment;

    public OtpUiObserver(OtpCaptchaFragment f, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final Object invoke(Object value) {
        // invoke cannot declare IOException, which onCaptchaAudio may throw, so every throwable is
        // rethrown unchanged through sneakyThrow instead of being wrapped.
        try {
            switch (kind) {
                case 0:
                    onLoadingChanged((Boolean) value);
                    return Unit.INSTANCE;
                case 1:
                    onOtpSent((Boolean) value);
                    return Unit.INSTANCE;
                case 2:
                    onMobileEditable((Boolean) value);
                    return Unit.INSTANCE;
                case 3:
                    onOtpEditable((Boolean) value);
                    return Unit.INSTANCE;
                case 4:
                    onOtpButtonText((String) value);
                    return Unit.INSTANCE;
                case 5:
                    onOtpButtonEnabled((Boolean) value);
                    return Unit.INSTANCE;
                case 6:
                    onOtpTextVisibility((Boolean) value);
                    return Unit.INSTANCE;
                case 7:
                    onTimerText((String) value);
                    return Unit.INSTANCE;
                case 8:
                    onOtpValidated((Boolean) value);
                    return Unit.INSTANCE;
                case 9:
                    onDialogVisibility((Boolean) value);
                    return Unit.INSTANCE;
                case 10:
                    onError((String) value);
                    return Unit.INSTANCE;
                case 11:
                    // The value is a string resource id. Casting to Number accepts any boxed
                    // numeric type before it is narrowed to int.
                    onSnackbar(((Number) value).intValue());
                    return Unit.INSTANCE;
                case 12:
                    onCaptchaType((String) value);
                    return Unit.INSTANCE;
                case 13:
                    onCaptchaImage((Bitmap) value);
                    return Unit.INSTANCE;
                default:
                    // Every kind from 14 upward lands here and is treated as audio bytes.
                    onCaptchaAudio((byte[]) value);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void onLoadingChanged(Boolean loading) {
        Intrinsics.checkNotNullExpressionValue(loading, "isLoading");
        // Unboxing to a primitive means a null value would already have thrown in the check above.
        boolean isLoading = loading;
        OtpCaptchaFragment f = this.fragment;
        if (isLoading) {
            View progressBar = f.otpProgressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                throw null;
            }
            progressBar.setVisibility(View.VISIBLE);
        } else {
            View progressBar = f.otpProgressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void onOtpSent(Boolean success) {
        Intrinsics.checkNotNullExpressionValue(success, "isPositive");
        // Only a true value acts. A false value leaves every view and view-model field untouched.
        if (success) {
            AadhaarViewModel viewModel = this.fragment.getViewModel();
            viewModel.captchaRefreshing.setValue(Boolean.FALSE);
            viewModel.submitEnabled.setValue(Boolean.TRUE);
            viewModel.consentChecked.setValue(Boolean.FALSE);
            viewModel.aadhaarValid.setValue(Boolean.TRUE);
            // Pre-increment: the stored count and the local copy are both the new value. This is
            // what OtpClickListener's attempt gate reads.
            int count = ++viewModel.attemptCount;
            // The application context comes from a static holder. If nothing has set it, this
            // throws before any status text is produced.
            Context context = AppContextHolder.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            int resourceId = (count == 0) ? R.string.toast_otp_sent_success : R.string.toast_otp_resent_success;
            String status = context.getString(resourceId);
            Intrinsics.checkNotNullExpressionValue(status, "context.getString(resourceId)");
            viewModel.npciStatus.setValue(status);
            // otpSent guards the countdown, so a resend success does not start a second timer or
            // restart the running one.
            if (!viewModel.otpSent) {
                viewModel.otpTimer = new OtpCountdownTimer2(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 0).start();
                viewModel.otpSent = true;
            }
        }
    }

    private void onMobileEditable(Boolean editable) {
        OtpCaptchaFragment f = this.fragment;
        EditText mobileInput = f.mobileEditText;
        if (mobileInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mobileEditText");
            throw null;
        }
        OtpUtils.setEditableChecked(editable, "editable", mobileInput);
    }

    private void onOtpEditable(Boolean editable) {
        OtpCaptchaFragment f = this.fragment;
        EditText otp1 = f.otpInput1;
        if (otp1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
            throw null;
        }
        // Only the first OTP box and the mobile field go through setEditableChecked. Boxes 2 to 6
        // are just enabled or disabled.
        OtpUtils.setEditableChecked(editable, "editable", otp1);
        View otp2 = f.otpInput2;
        if (otp2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
            throw null;
        }
        // Unboxing the Boolean for setEnabled means a null value throws NullPointerException here.
        otp2.setEnabled(editable);
        View otp3 = f.otpInput3;
        if (otp3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
            throw null;
        }
        otp3.setEnabled(editable);
        View otp4 = f.otpInput4;
        if (otp4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
            throw null;
        }
        otp4.setEnabled(editable);
        View otp5 = f.otpInput5;
        if (otp5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
            throw null;
        }
        otp5.setEnabled(editable);
        View otp6 = f.otpInput6;
        if (otp6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
            throw null;
        }
        otp6.setEnabled(editable);
    }

    private void onOtpButtonText(String text) {
        TextView otpButton = this.fragment.getOTPButton;
        if (otpButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
            throw null;
        }
        otpButton.setText(text);
    }

    private void onOtpButtonEnabled(Boolean enabled) {
        OtpCaptchaFragment f = this.fragment;
        TextView otpButton = f.getOTPButton;
        if (otpButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(enabled, "isEnabled");
        otpButton.setEnabled(enabled);
        View otpButtonView = f.getOTPButton;
        if (otpButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
            throw null;
        }
        Context context = f.getContext();
        // A detached fragment has no context, so the background is cleared to null instead of
        // taking the enabled or disabled colour.
        otpButtonView.setBackground(context != null
                ? enabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.disabled_button_color) : null);
    }

    private void onOtpTextVisibility(Boolean visibleVal) {
        OtpCaptchaFragment f = this.fragment;
        View sentOtpText = f.sentOTPTextView;
        if (sentOtpText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sentOTPTextView");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(visibleVal, "isVisibleVal");
        boolean visible = visibleVal;
        // The sent-OTP text and the timer text always share one visibility, and GONE also frees
        // their layout space.
        sentOtpText.setVisibility(visible ? View.VISIBLE : View.GONE);
        View timerText = f.otpTimerTextView;
        if (timerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
            throw null;
        }
        timerText.setVisibility(visibleVal.booleanValue() ? View.VISIBLE : View.GONE);
    }

    private void onTimerText(String text) {
        TextView timerText = this.fragment.otpTimerTextView;
        if (timerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
            throw null;
        }
        timerText.setText(text);
    }

    private void onOtpValidated(Boolean success) {
        Intrinsics.checkNotNullExpressionValue(success, "isValidated");
        // Only a true value moves on. A new AadhaarFormFragment is handed to the activity's fragment
        // manager for nav_host_fragment.
        if (success) {
            AadhaarFormFragment next = new AadhaarFormFragment();
            // requireActivity throws if the fragment is detached when validation succeeds. The
            // swap is not added to the back stack, so Back does not return to the OTP screen.
            FragmentManager manager = this.fragment.requireActivity().getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "requireActivity().supportFragmentManager");
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.nav_host_fragment, next, null);
            transaction.commit();
        }
    }

    private void onDialogVisibility(Boolean visibleVal) {
        Intrinsics.checkNotNullExpressionValue(visibleVal, "isVisible");
        boolean visible = visibleVal;
        OtpCaptchaFragment f = this.fragment;
        if (visible) {
            // requireContext throws when the fragment is not attached, so the dialog is only built
            // while it is added. Each show dismisses the Dialog in f.dialog and stores a fresh one,
            // and hiding dismisses whichever one f.dialog holds.
            if (f.isAdded()) {
                if (f.dialog != null) f.dialog.dismiss();
                (f.dialog = new Dialog(f.requireContext())).setContentView(R.layout.dialog_loading);
                Dialog dialog = f.dialog;
                if (dialog != null) {
                    // A non-cancellable dialog ignores Back and outside taps, so only a false
                    // value on this stream closes it.
                    dialog.setCancelable(false);
                }
                Dialog dialog2 = f.dialog;
                if (dialog2 != null) {
                    dialog2.show();
                }
            }
        } else {
            Dialog dialog = f.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void onError(String message) {
        OtpCaptchaFragment f = this.fragment;
        // A null message is skipped, but an empty string still produces a toast.
        if (message != null) {
            f.showToast(message);
        }
    }

    private void onSnackbar(int stringId) {
        Fragment owner = this.fragment;
        // getString throws Resources.NotFoundException when the number is not a valid string
        // resource id.
        String message = owner.getString(stringId);
        Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
        View view = owner.getView();
        // The fragment has no view before onCreateView or after its view is destroyed. In that
        // case the message is resolved but not shown.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void onCaptchaType(String type) {
        // areEqual accepts null. Any type other than "image" or "audio", including null, leaves
        // both views as they were.
        boolean isImage = Intrinsics.areEqual(type, "image");
        OtpCaptchaFragment f = this.fragment;
        if (isImage) {
            ImageView captchaImage = f.captchaImageView;
            if (captchaImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                throw null;
            }
            captchaImage.setVisibility(View.VISIBLE);
            View audioPlayer = f.captchaAudioPlayer;
            if (audioPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                throw null;
            }
            audioPlayer.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(type, "audio")) {
            ImageView captchaImage = f.captchaImageView;
            if (captchaImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                throw null;
            }
            captchaImage.setVisibility(View.GONE);
            View audioPlayer = f.captchaAudioPlayer;
            if (audioPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                throw null;
            }
            audioPlayer.setVisibility(View.VISIBLE);
        }
    }

    private void onCaptchaImage(Bitmap bitmap) {
        OtpCaptchaFragment f = this.fragment;
        View progress = f.captchaProgressBar;
        if (progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
            throw null;
        }
        // The spinner is hidden before the bitmap is set, and a null bitmap simply clears the
        // image.
        progress.setVisibility(View.GONE);
        ImageView captchaImage = f.captchaImageView;
        if (captchaImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
            throw null;
        }
        captchaImage.setImageBitmap(bitmap);
    }

    private void onCaptchaAudio(byte[] audio) throws IOException {
        OtpCaptchaFragment f = this.fragment;
        View progress = f.captchaProgressBar;
        if (progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
            throw null;
        }
        progress.setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(audio, "audio");
        // The bytes go to a fresh temporary file in the activity's cache directory, and each call
        // gets a uniquely named file.
        File tempAudio = File.createTempFile("temp_audio", ".mp3", f.requireActivity().getCacheDir());
        FileOutputStream outputStream = new FileOutputStream(tempAudio);
        try {
            outputStream.write(audio);
        } catch (Throwable thrown) {
            // On a write failure the stream is still closed. closeFinally adds any close error to
            // the original one as suppressed.
            try {
                throw thrown;
            } finally {
                CloseableKt.closeFinally(outputStream, thrown);
            }
        }
        outputStream.close();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(tempAudio.getPath());
            tempAudio.delete();
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The previous player is released before it is replaced, so the fragment holds at most one
        // player's native resources.
        if (f.mediaPlayer != null) f.mediaPlayer.release();
        f.mediaPlayer = player;
        player.setOnPreparedListener(new AudioPreparedListener(11, f));
        View playPauseButton = f.playPauseButton;
        if (playPauseButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
            throw null;
        }
        // Kind 5 reaches OtpClickListener's default branch, which toggles playback of the player
        // stored on the line above.
        playPauseButton.setOnClickListener(new OtpClickListener(f, 5));
        MediaPlayer storedPlayer = f.mediaPlayer;
        Intrinsics.checkNotNull(storedPlayer);
        storedPlayer.setOnCompletionListener(new PlaybackCompletionListener(11, f));
        SeekBar seekBar = f.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(11, f));
    }

    /**
     * The unchecked cast to T is erased at runtime, so a checked exception leaves without
     * wrapping. The RuntimeException return type lets callers write throw, but this method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
