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

import androidx.fragment.app.Fragment;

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
 * value updates. Every case returns Unit.INSTANCE. Each case casts obj to the type it expects
 * (Boolean, String, Number, Bitmap or byte[]), so a wrong pairing throws ClassCastException.
 */
public final class OtpStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    // Selects which observed value of the fragment this handler applies.
    public final int caseIndex;
    public final OtpFragment2 fragment;

    public OtpStateHandler(OtpFragment2 otpFragment2, int i) {
        super(1);
        this.caseIndex = i;
        this.fragment = otpFragment2;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Checked IOExceptions from case 13 (temp file, stream) are rethrown unchanged through
        // sneakyThrow, because invoke declares none.
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.caseIndex) {
                case 0:
                    Boolean args = (Boolean) obj;
                    Intrinsics.checkNotNullExpressionValue(args, "isPositive");
                    // A positive OTP result locks the mobile field, unlocks the OTP boxes,
                    // disables the button and shows the sent text. A false value changes nothing.
                    if (args.booleanValue()) {
                        ChangeMobileViewModel viewModel = this.fragment.getViewModel();
                        viewModel.mobileNumberEditable.setValue(Boolean.FALSE);
                        viewModel.otpInputEditable.setValue(Boolean.TRUE);
                        viewModel.getOtpButtonEnabled.setValue(Boolean.FALSE);
                        viewModel.otpSentVisible.setValue(Boolean.TRUE);
                        // This count is the one OtpClickListener checks against its limit of three
                        // requests.
                        int i = viewModel.otpRequestCount + 1;
                        viewModel.otpRequestCount = i;
                        String str;
                        // With the count just raised, any start value of 0 or more gives 1 or
                        // more, and so the resend label.
                        if (i == 0) {
                            Context context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            str = context.getString(R.string.generate_otp);
                            Intrinsics.checkNotNullExpressionValue(str, "context.getString(resourceId)");
                        } else {
                            Context context2 = AppContextHolder.context;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            str = context2.getString(R.string.resend_OTP);
                            Intrinsics.checkNotNullExpressionValue(str, "context.getString(resourceId)");
                        }
                        viewModel.getOtpButtonText.setValue(str);
                        // The countdown starts on a positive result while none runs. timerStarted
                        // is cleared when it ends, so a resend after that starts the next one.
                        if (!viewModel.timerStarted) {
                            viewModel.countDownTimer = new AadhaarCountdownTimer(viewModel, viewModel.timerDuration, viewModel.timerInterval, 2).start();
                            viewModel.timerStarted = true;
                        }
                    }
                    return unit;
                case 1:
                    Boolean args1 = (Boolean) obj;
                    EditText editText = this.fragment.newMobileEditText;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newMobileEditText");
                        throw null;
                    }
                    // Only the mobile field and the first OTP box go through
                    // OtpUtils.setEditableChecked with "editable". The other five boxes just get
                    // setEnabled.
                    OtpUtils.setEditableChecked(args1, "editable", editText);
                    return unit;
                case 2:
                    Boolean args2 = (Boolean) obj;
                    OtpFragment2 otpFragment2 = this.fragment;
                    EditText otpInput1 = otpFragment2.otpInput1;
                    if (otpInput1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(args2, "editable", otpInput1);
                    View otpInput2 = otpFragment2.otpInput2;
                    if (otpInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    }
                    otpInput2.setEnabled(args2.booleanValue());
                    View otpInput3 = otpFragment2.otpInput3;
                    if (otpInput3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                        throw null;
                    }
                    otpInput3.setEnabled(args2.booleanValue());
                    View otpInput4 = otpFragment2.otpInput4;
                    if (otpInput4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                        throw null;
                    }
                    otpInput4.setEnabled(args2.booleanValue());
                    View otpInput5 = otpFragment2.otpInput5;
                    if (otpInput5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                        throw null;
                    }
                    otpInput5.setEnabled(args2.booleanValue());
                    View otpInput6 = otpFragment2.otpInput6;
                    if (otpInput6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                        throw null;
                    }
                    otpInput6.setEnabled(args2.booleanValue());
                    return unit;
                case 3:
                    String buttonText = (String) obj;
                    TextView otpButton = this.fragment.getOTPButton;
                    if (otpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    otpButton.setText(buttonText);
                    return unit;
                case 4:
                    Boolean args3 = (Boolean) obj;
                    OtpFragment2 otpFragment22 = this.fragment;
                    TextView textView = otpFragment22.getOTPButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(args3, "isEnabled");
                    textView.setEnabled(args3.booleanValue());
                    View view = otpFragment22.getOTPButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    Context buttonContext = otpFragment22.getContext();
                    // Enabled uses primary_button_color and disabled uses send_button_color. When
                    // i() returns null, the background is cleared instead.
                    view.setBackground(buttonContext != null ? args3.booleanValue() ? ContextCompat.getDrawable(buttonContext, R.color.primary_button_color) : ContextCompat.getDrawable(buttonContext, R.color.send_button_color) : null);
                    return unit;
                case 5:
                    Boolean args4 = (Boolean) obj;
                    OtpFragment2 otpFragment23 = this.fragment;
                    View sentOtpView = otpFragment23.sentOtpTextView;
                    if (sentOtpView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sentOTPTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(args4, "isVisibleVal");
                    // 0 is View.VISIBLE and 8 is View.GONE. The sent text and the timer always
                    // share one visibility.
                    sentOtpView.setVisibility(args4.booleanValue() ? 0 : 8);
                    View timerView = otpFragment23.otpTimerTextView;
                    if (timerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                        throw null;
                    }
                    timerView.setVisibility(args4.booleanValue() ? 0 : 8);
                    return unit;
                case 6:
                    String timerText = (String) obj;
                    TextView timerTextView = this.fragment.otpTimerTextView;
                    if (timerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                        throw null;
                    }
                    timerTextView.setText(timerText);
                    return unit;
                case 7:
                    // Only true puts SuccessFragment in nav_host_fragment. False is ignored.
                    if (((Boolean) obj).booleanValue()) {
                        SuccessFragment successFragment = new SuccessFragment();
                        FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.nav_host_fragment, successFragment, null);
                        transaction.commit();
                    }
                    return unit;
                case 8:
                    Boolean args5 = (Boolean) obj;
                    Intrinsics.checkNotNullExpressionValue(args5, "isVisible");
                    if (args5.booleanValue()) {
                        OtpFragment2 otpFragment24 = this.fragment;
                        // Each true value dismisses the stored dialog and builds a new one,
                        // but only while r() holds. It is not cancelable, so back cannot dismiss
                        // it while processing runs.
                        if (otpFragment24.isAdded()) {
                            if (otpFragment24.dialog != null) otpFragment24.dialog.dismiss();
                            Dialog dialog = new Dialog(otpFragment24.requireContext());
                            otpFragment24.dialog = dialog;
                            dialog.setContentView(R.layout.processing_layout);
                            Dialog dialog2 = otpFragment24.dialog;
                            if (dialog2 != null) {
                                dialog2.setCancelable(false);
                            }
                            Dialog dialog3 = otpFragment24.dialog;
                            if (dialog3 != null) {
                                dialog3.show();
                            }
                        }
                    } else {
                        // False dismisses whichever dialog is currently stored. With none stored,
                        // nothing happens.
                        Dialog dialog4 = this.fragment.dialog;
                        if (dialog4 != null) {
                            dialog4.dismiss();
                        }
                    }
                    return unit;
                case 9:
                    int intValue = ((Number) obj).intValue();
                    Fragment baseFragment = this.fragment;
                    // The value is a string resource id, not text.
                    String string = baseFragment.getString(intValue);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                    View view2 = baseFragment.getView();
                    if (view2 != null) {
                        Snackbar.make(view2, string, Snackbar.LENGTH_SHORT).show();
                    }
                    return unit;
                case 10:
                    int intValue2 = ((Number) obj).intValue();
                    Fragment baseFragment2 = this.fragment;
                    String string2 = baseFragment2.getString(intValue2);
                    if (string2 != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment2.getContext());
                        builder.setMessage(string2);
                        // The OK button only dismisses the dialog.
                        builder.setPositiveButton(baseFragment2.getString(R.string.ok), new DismissDialogListener(6));
                        builder.create().show();
                    }
                    return unit;
                case 11:
                    String str2 = (String) obj;
                    // The strings match those sent by OtpClickListener. Any other value leaves
                    // both captcha views unchanged.
                    if (Intrinsics.areEqual(str2, "image")) {
                        OtpFragment2 otpFragment25 = this.fragment;
                        ImageView captchaImage = otpFragment25.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage.setVisibility(0);
                        View audioPlayer = otpFragment25.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(8);
                    } else if (Intrinsics.areEqual(str2, "audio")) {
                        OtpFragment2 otpFragment26 = this.fragment;
                        ImageView captchaImage2 = otpFragment26.captchaImageView;
                        if (captchaImage2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                        captchaImage2.setVisibility(8);
                        View audioPlayer2 = otpFragment26.captchaAudioPlayer;
                        if (audioPlayer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer2.setVisibility(0);
                    }
                    return unit;
                case 12:
                    // The progress bar is hidden before the bitmap is set, including when the
                    // bitmap is null.
                    Bitmap args6 = (Bitmap) obj;
                    OtpFragment2 otpFragment27 = this.fragment;
                    View captchaProgress = otpFragment27.captchaProgressBar;
                    if (captchaProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    captchaProgress.setVisibility(8);
                    ImageView captchaImage3 = otpFragment27.captchaImageView;
                    if (captchaImage3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                        throw null;
                    }
                    captchaImage3.setImageBitmap(args6);
                    return unit;
                case 13:
                    byte[] args7 = (byte[]) obj;
                    OtpFragment2 otpFragment28 = this.fragment;
                    View audioProgress = otpFragment28.captchaProgressBar;
                    if (audioProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    audioProgress.setVisibility(8);
                    Intrinsics.checkNotNullExpressionValue(args7, "audio");
                    // The audio bytes go to a new temp file in the cache dir, because MediaPlayer
                    // is given a file path. Every call creates another file.
                    File file = File.createTempFile("temp_audio", ".mp3", otpFragment28.requireActivity().getCacheDir());
                    FileOutputStream stream = new FileOutputStream(file);
                    // If write fails, closeFinally closes the stream and the original error is
                    // rethrown. On success the stream is closed just below.
                    try {
                        stream.write(args7);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(stream, e);
                        }
                    }
                    stream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(file.getPath());
                        file.delete();
                        // prepareAsync returns at once. Playback may start only after
                        // AudioPreparedListener fires. An IOException from setDataSource is only
                        // logged, and the player is still stored and wired up.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Assigned before the play/pause listener is attached, since that listener
                    // (index 4) requires a non-null mediaPlayer.
                    if (otpFragment28.mediaPlayer != null) otpFragment28.mediaPlayer.release();
                    otpFragment28.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(1, otpFragment28));
                    View playPauseButton = otpFragment28.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    playPauseButton.setOnClickListener(new OtpClickListener(otpFragment28, 4));
                    MediaPlayer mediaPlayer2 = otpFragment28.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.setOnCompletionListener(new PlaybackCompletionListener(1, otpFragment28));
                    SeekBar seekBar = otpFragment28.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, otpFragment28));
                    return unit;
                default:
                    Boolean args8 = (Boolean) obj;
                    Intrinsics.checkNotNullExpressionValue(args8, "isLoading");
                    boolean booleanValue = args8.booleanValue();
                    OtpFragment2 otpFragment210 = this.fragment;
                    // True shows otpProgressBar and false hides it (GONE), so it takes no layout
                    // space.
                    if (booleanValue) {
                        View otpProgressBar = otpFragment210.otpProgressBar;
                        if (otpProgressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                            throw null;
                        }
                        otpProgressBar.setVisibility(0);
                    } else {
                        View otpProgressBar2 = otpFragment210.otpProgressBar;
                        if (otpProgressBar2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                            throw null;
                        }
                        otpProgressBar2.setVisibility(8);
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping, so callers see the real exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
