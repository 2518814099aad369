/*
 * Applies values delivered to the OTP screen's observers to the views of OtpFragment2, and
 * caseIndex fixes which value and which views one instance handles. The cases cover the OTP-sent
 * result, whether the mobile and OTP fields are editable, the get-OTP button's text, state and
 * background, and the sent text and countdown. They also cover navigation to SuccessFragment, the
 * processing dialog, snackbar and alert messages, captcha image or audio display, and the OTP
 * progress bar. Case 0 also writes back into ChangeMobileViewModel, raising otpRequestCount and
 * starting the countdown once. Case 13 builds the MediaPlayer and attaches the listeners,
 * including OtpClickListener index 4, that drive captcha audio playback.
 */
package app.otp;


import kotlin.jvm.functions.Function1;

import common.AppContextHolder;




import kotlin.Unit;

import app.auth.AadhaarCountdownTimer;
import app.auth.ChangeMobileViewModel;

import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;

import app.ui.callbacks.DismissDialogListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import kotlin.io.CloseableKt;

/**
 * One Function1 used for many observers of the fragment; caseIndex picks which view or state a
 * value updates. Every case returns Unit.INSTANCE. Each case casts value to the type it expects
 * (Boolean, String, Number, Bitmap or byte[]), so a wrong pairing throws ClassCastException.
 */
public final class OtpStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    // Selects which observed value of the fragment this handler applies.
    public final int caseIndex;
    /**
     * Fragment whose views the cases update. Cases 8 and 13 also replace its dialog and
     * mediaPlayer fields.
     */
    public final OtpFragment2 fragment;

    public OtpStateHandler(OtpFragment2 fragment, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    /**
     * The whole switch sits in one try, so any Throwable, including IOException from the temp file
     * in case 13, leaves invoke unchanged through sneakyThrow.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        try {
            OtpFragment2 otpFragment2 = this.fragment;
            switch (this.caseIndex) {
                case 0:
                    // A null value fails checkNotNullExpressionValue with NullPointerException. A
                    // false value changes nothing.
                    Boolean isPositive = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                    if (isPositive.booleanValue()) {
                        ChangeMobileViewModel viewModel = this.fragment.getViewModel();
                        // setValue is synchronous and must run on the main thread, where LiveData
                        // observers are called. The field and button states are updated before
                        // invoke returns.
                        viewModel.mobileNumberEditable.setValue(Boolean.FALSE);
                        viewModel.otpInputEditable.setValue(Boolean.TRUE);
                        viewModel.getOtpButtonEnabled.setValue(Boolean.FALSE);
                        viewModel.otpSentVisible.setValue(Boolean.TRUE);
                        // The count rises once per positive result, and OtpClickListener case 2
                        // reads it to choose between a first request, a resend and the limit
                        // toast. Example: 0 becomes 1 here, so the label below becomes resend_OTP.
                        int requestCount = viewModel.otpRequestCount + 1;
                        viewModel.otpRequestCount = requestCount;
                        String buttonLabel;
                        if (requestCount == 0) {
                            // AppContextHolder.context must be set before a positive result
                            // arrives, or this throws UninitializedPropertyAccessException.
                            Context context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            buttonLabel = context.getString(R.string.generate_otp);
                            Intrinsics.checkNotNullExpressionValue(buttonLabel, "context.getString(resourceId)");
                        } else {
                            Context context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            buttonLabel = context.getString(R.string.resend_OTP);
                            Intrinsics.checkNotNullExpressionValue(buttonLabel, "context.getString(resourceId)");
                        }
                        viewModel.getOtpButtonText.setValue(buttonLabel);
                        // The countdown starts on a positive result while none runs. timerStarted
                        // is cleared when it ends, so a resend after that starts the next one.
                        if (!viewModel.timerStarted) {
                            // The timer gets timeoutMillis and tickIntervalMillis from the view
                            // model. The value returned by start() is kept in mobileOtpTimer.
                            viewModel.mobileOtpTimer = new AadhaarCountdownTimer(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 2).start();
                            // Set right after the timer starts, so a second positive result during
                            // the countdown does not start a parallel timer.
                            viewModel.timerStarted = true;
                        }
                    }
                    return Unit.INSTANCE;
                case 1:
                    Boolean mobileEditable = (Boolean) value;
                    EditText newMobileEditText = this.fragment.newMobileEditText;
                    if (newMobileEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                        throw null;
                    }
                    // Only the mobile field and the first OTP box go through
                    // OtpUtils.setEditableChecked with "editable". The other five boxes just get
                    // setEnabled.
                    OtpUtils.setEditableChecked(mobileEditable, "editable", newMobileEditText);
                    return Unit.INSTANCE;
                case 2:
                    Boolean otpEditable = (Boolean) value;
                    EditText otpInput1 = otpFragment2.otpInput1;
                    if (otpInput1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(otpEditable, "editable", otpInput1);
                    View otpInput2 = otpFragment2.otpInput2;
                    if (otpInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    }
                    // The other five boxes follow the same flag through setEnabled, so all six are
                    // turned on or off together. A null value throws NullPointerException at
                    // booleanValue().
                    otpInput2.setEnabled(otpEditable.booleanValue());
                    View otpInput3 = otpFragment2.otpInput3;
                    if (otpInput3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                        throw null;
                    }
                    otpInput3.setEnabled(otpEditable.booleanValue());
                    View otpInput4 = otpFragment2.otpInput4;
                    if (otpInput4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                        throw null;
                    }
                    otpInput4.setEnabled(otpEditable.booleanValue());
                    View otpInput5 = otpFragment2.otpInput5;
                    if (otpInput5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                        throw null;
                    }
                    otpInput5.setEnabled(otpEditable.booleanValue());
                    View otpInput6 = otpFragment2.otpInput6;
                    if (otpInput6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                        throw null;
                    }
                    otpInput6.setEnabled(otpEditable.booleanValue());
                    return Unit.INSTANCE;
                case 3:
                    String buttonText = (String) value;
                    TextView otpButton = this.fragment.getOTPButton;
                    if (otpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    // A null text clears the button label, because TextView treats null as empty.
                    otpButton.setText(buttonText);
                    return Unit.INSTANCE;
                case 4:
                    Boolean isEnabled = (Boolean) value;
                    TextView textView = otpFragment2.getOTPButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    // The flag sets both whether the button takes clicks and, below, which
                    // background it shows.
                    textView.setEnabled(isEnabled.booleanValue());
                    View view = otpFragment2.getOTPButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    Context buttonContext = otpFragment2.getContext();
                    // Enabled uses primary_button_color and disabled uses send_button_color. When
                    // getContext() returns null, the background is cleared instead.
                    view.setBackground(buttonContext != null ? isEnabled.booleanValue() ? ContextCompat.getDrawable(buttonContext, R.color.primary_button_color) : ContextCompat.getDrawable(buttonContext, R.color.send_button_color) : null);
                    return Unit.INSTANCE;
                case 5:
                    Boolean sentOtpVisible = (Boolean) value;
                    View sentOtpView = otpFragment2.sentOtpTextView;
                    if (sentOtpView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sentOTPTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(sentOtpVisible, "isVisibleVal");
                    // The sent text and the timer always share one visibility.
                    sentOtpView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    View timerView = otpFragment2.otpTimerTextView;
                    if (timerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                        throw null;
                    }
                    // A null value has already failed the check above, so both views are always
                    // set from a real flag.
                    timerView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                case 6:
                    String timerText = (String) value;
                    TextView timerTextView = this.fragment.otpTimerTextView;
                    if (timerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                        throw null;
                    }
                    // The text is shown exactly as received, with no formatting here.
                    timerTextView.setText(timerText);
                    return Unit.INSTANCE;
                case 7:
                    // Only true puts SuccessFragment in nav_host_fragment. False is ignored.
                    if (((Boolean) value).booleanValue()) {
                        // Each true value builds a new SuccessFragment. replace removes every
                        // fragment in nav_host_fragment, and commit runs the change later on the
                        // main thread. It throws IllegalStateException if called after the
                        // activity has saved its state.
                        SuccessFragment successFragment = new SuccessFragment();
                        FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.nav_host_fragment, successFragment, null);
                        transaction.commit();
                    }
                    return Unit.INSTANCE;
                case 8:
                    Boolean isVisible = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    if (isVisible.booleanValue()) {
                        // Each true value dismisses the stored dialog and builds a new one,
                        // but only while isAdded() holds. It is not cancelable, so back cannot dismiss
                        // it while processing runs.
                        if (otpFragment2.isAdded()) {
                            // The old dialog is dismissed before the field is overwritten, so at
                            // most one processing dialog built here is showing at a time.
                            if (otpFragment2.dialog != null) otpFragment2.dialog.dismiss();
                            Dialog dialog = new Dialog(otpFragment2.requireContext());
                            otpFragment2.dialog = dialog;
                            dialog.setContentView(R.layout.processing_layout);
                            if (otpFragment2.dialog != null) {
                                otpFragment2.dialog.setCancelable(false);
                            }
                            if (otpFragment2.dialog != null) {
                                otpFragment2.dialog.show();
                            }
                        }
                    } else {
                        // False dismisses the stored dialog but leaves it in the field. The next
                        // true value dismisses that reference again before replacing it.
                        Dialog dialog = this.fragment.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                case 9:
                    // The value is a string resource id, and an unknown id makes getString throw
                    // Resources.NotFoundException.
                    int stringId = ((Number) value).intValue();
                    String message = otpFragment2.getString(stringId);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                    View rootView = otpFragment2.getView();
                    // The snackbar appears only while the fragment has a root view. Otherwise the
                    // message is dropped with no error.
                    if (rootView != null) {
                        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                case 10:
                    int messageId = ((Number) value).intValue();
                    String alertMessage = otpFragment2.getString(messageId);
                    if (alertMessage != null) {
                        // The alert has only an OK button, and the builder's default leaves it
                        // cancelable, unlike the processing dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(otpFragment2.getContext());
                        builder.setMessage(alertMessage);
                        builder.setPositiveButton(otpFragment2.getString(R.string.ok), new DismissDialogListener(6));
                        builder.create().show();
                    }
                    return Unit.INSTANCE;
                case 11:
                    String captchaType = (String) value;
                    // Only the exact strings image and audio switch the views. Any other value,
                    // null included, leaves both views as they were.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImage = otpFragment2.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = otpFragment2.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImage = otpFragment2.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = otpFragment2.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                case 12:
                    Bitmap bitmap = (Bitmap) value;
                    View captchaProgress = otpFragment2.captchaProgressBar;
                    if (captchaProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    // The captcha spinner is hidden once an image arrives. A null bitmap clears
                    // the image view.
                    captchaProgress.setVisibility(View.GONE);
                    ImageView captchaImage = otpFragment2.captchaImageView;
                    if (captchaImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    captchaImage.setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                case 13:
                    // The audio bytes go to a temp .mp3 in the activity cache, because the player
                    // below is given a file path.
                    byte[] audio = (byte[]) value;
                    View audioProgress = otpFragment2.captchaProgressBar;
                    if (audioProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    audioProgress.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    // createTempFile adds a unique middle part, so each call makes a new file. An
                    // IOException here ends the case through sneakyThrow.
                    File file = File.createTempFile("temp_audio", ".mp3", otpFragment2.requireActivity().getCacheDir());
                    FileOutputStream stream = new FileOutputStream(file);
                    // If the write fails, closeFinally closes the stream and the error propagates.
                    // On success the stream is closed right after.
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
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // An IOException from these calls is only printed, so the player is still
                    // stored and wired below either way.
                    try {
                        mediaPlayer.setDataSource(file.getPath());
                        file.delete();
                        // prepareAsync returns at once. AudioPreparedListener receives the
                        // prepared player later, on the fragment's behalf.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The previous player, if any, is released before the field points to the new
                    // one, so it stops and frees its resources.
                    if (otpFragment2.mediaPlayer != null) otpFragment2.mediaPlayer.release();
                    otpFragment2.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(1, otpFragment2));
                    View playPauseButton = otpFragment2.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // Play/pause clicks go to OtpClickListener's default branch, which reads
                    // whatever player the fragment holds at click time.
                    playPauseButton.setOnClickListener(new OtpClickListener(otpFragment2, 4));
                    MediaPlayer storedPlayer = otpFragment2.mediaPlayer;
                    Intrinsics.checkNotNull(storedPlayer);
                    // The completion and seek-bar listeners are given the fragment rather than
                    // this player, so they work with the current mediaPlayer field.
                    storedPlayer.setOnCompletionListener(new PlaybackCompletionListener(1, otpFragment2));
                    SeekBar seekBar = otpFragment2.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, otpFragment2));
                    return Unit.INSTANCE;
                default:
                    // Any caseIndex above 13 or below 0 lands here. It shows or hides the OTP
                    // progress bar, and a null value throws NullPointerException.
                    Boolean isLoading = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                    boolean loading = isLoading.booleanValue();
                    if (loading) {
                        View otpProgressBar = otpFragment2.otpProgressBar;
                        if (otpProgressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                            throw null;
                        }
                        otpProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        View otpProgressBar = otpFragment2.otpProgressBar;
                        if (otpProgressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                            throw null;
                        }
                        otpProgressBar.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw only lets the catch block end invoke
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // as it is, keeping its type and stack trace.
        throw (T) thrown;
    }
}
