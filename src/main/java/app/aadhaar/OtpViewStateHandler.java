package app.aadhaar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.snackbar.Snackbar;

// Observer callbacks of the Aadhaar form; caseId selects which state is handled.
public final class OtpViewStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Each instance handles exactly one state, chosen once here; g casts its argument to the type
     * that state expects, so a mismatched value fails with ClassCastException.
     */
    public final int caseId;
    public final AadhaarFormFragment fragment;

    public OtpViewStateHandler(AadhaarFormFragment fragment, int caseId) {
        super(1);
        this.caseId = caseId;
        this.fragment = fragment;
    }

    /**
     * Any caseId outside 0 to 22 falls through to the audio branch, which expects a byte array.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (caseId) {
                case 0: {
                    // Null is allowed here and shows nothing; every other string is shown as is.
                    String errorMsg = (String) obj;
                    if (errorMsg != null) {
                        fragment.showToast(errorMsg);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // The value is a string resource id, not the text itself.
                    int messageRes = ((Number) obj).intValue();
                    String string = fragment.getString(messageRes);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                    View view = fragment.getView();
                    // With no view available the message is silently dropped rather than queued.
                    if (view != null) {
                        Snackbar.make(view, string, Snackbar.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    int messageRes = ((Number) obj).intValue();
                    // When this check fails the dialog is skipped and the message is lost.
                    if (fragment.isAdded()) {
                        Context context = fragment.requireContext();
                        String string = fragment.getString(messageRes);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                        fragment.showMessageDialog(context, string);
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    Boolean isVisible = (Boolean) obj;
                    Dialog dialog;
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    // A null value fails on unboxing with NullPointerException, as in every
                    // Boolean state below.
                    if (isVisible.booleanValue()) {
                        if (fragment.isAdded()) {
                            // Each true value dismisses the stored dialog and builds a new one; a
                            // false value dismisses the one stored last.
                            if (fragment.dialog != null) fragment.dialog.dismiss();
                            fragment.dialog = new Dialog(fragment.requireContext());
                            dialog = fragment.dialog;
                            dialog.setContentView(2131492923);
                            dialog = fragment.dialog;
                            if (dialog != null) {
                                // Not cancelable, so it stays up until this state reports false.
                                dialog.setCancelable(false);
                            }
                            dialog = fragment.dialog;
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } else {
                        dialog = fragment.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    Boolean isLoadingOtp = (Boolean) obj;
                    View view;
                    Intrinsics.checkNotNullExpressionValue(isLoadingOtp, "isLoading");
                    if (isLoadingOtp.booleanValue()) {
                        view = fragment.aadhaarOtpProgressBar;
                        if (view == null) {
                            // If the field is unset this path never returns normally: when the
                            // call returns, throw null raises a NullPointerException.
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view = fragment.aadhaarOtpProgressBar;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                            throw null;
                        }
                        view.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    Boolean isPositive = (Boolean) obj;
                    Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                    // Nothing happens on false, so a false value never undoes the flags set below.
                    if (isPositive) {
                        AadhaarViewModel viewModel = fragment.getViewModel();
                        MutableLiveData genderVisible = viewModel.genderVisible;
                        Boolean falseValue = Boolean.FALSE;
                        genderVisible.setValue(falseValue);
                        viewModel.mobileValid.setValue(Boolean.TRUE);
                        viewModel.captchaLoading.setValue(falseValue);
                        viewModel.audioLoading.setValue(Boolean.TRUE);
                        // The count is raised before it is read, so a count of 0 becomes 1 and
                        // selects the second resource; the first resource is chosen only when the
                        // count was -1 before this step.
                        viewModel.retryCount = viewModel.retryCount + 1;
                        int result = viewModel.retryCount;
                        MutableLiveData otrResult = viewModel.otrResult;
                        Context context;
                        int stringId;
                        if (result == 0) {
                            // A missing application context ends this branch with an exception,
                            // after the flags and the count above have already changed.
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = 2131755124;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = 2131755122;
                        }
                        String string = context.getString(stringId);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceId)");
                        otrResult.setValue(string);

                        // The flag is set only after the timer starts, so repeated true values
                        // reuse the first timer instead of starting another; the last constructor
                        // argument is 1 here and 2 in state 13.
                        if (!viewModel.otpVerified) {
                            viewModel.captchaTimer = new OtpCountdownTimer2(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 1).start();
                            viewModel.otpVerified = true;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    String text = (String) obj;
                    TextView textView = fragment.aadhaarGetOtpButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    textView.setText(text);
                    return Unit.INSTANCE;
                }
                case 7: {
                    Boolean isVisible = (Boolean) obj;
                    View view = fragment.aadhaarSentOtpTextView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOtpTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    // Both views share the flag, so the sent message and the timer text always
                    // appear and disappear together.
                    view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                    View view2 = fragment.aadhaarOtpTimerTextView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                    view2.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }
                case 8: {
                    Boolean isEnabled = (Boolean) obj;
                    Drawable drawable = null;
                    TextView getOtpButton = fragment.aadhaarGetOtpButton;
                    if (getOtpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    // Enabled state and background are set together so the button never looks
                    // active while disabled.
                    getOtpButton.setEnabled(isEnabled);

                    View view3 = fragment.aadhaarGetOtpButton;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    Context context4 = fragment.getContext();
                    // When i() yields null the background is set to null, not left as it was.
                    view3.setBackground(context4 != null
                            ? isEnabled.booleanValue() ? ContextCompat.getDrawable(context4, 2131099692) : ContextCompat.getDrawable(context4, 2131099751) : drawable);
                    return Unit.INSTANCE;
                }
                case 9: {
                    String text = (String) obj;
                    TextView textView2 = fragment.aadhaarOtpTimerTextView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                    textView2.setText(text);
                    return Unit.INSTANCE;
                }
                case 10: {
                    Boolean isEditable = (Boolean) obj;
                    EditText editText = fragment.aadhaarEditText;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                        throw null;
                    }
                    // Only the first input goes through OtpUtils; the other five are just enabled
                    // or disabled.
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    return Unit.INSTANCE;
                }
                case 11: {
                    Boolean isEditable = (Boolean) obj;
                    EditText editText = fragment.aadhaarOtpInput1;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    View input = fragment.aadhaarOtpInput2;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                        throw null;
                    }
                    // The remaining inputs are changed in order 2 to 6; a missing field stops the
                    // sequence partway, leaving earlier inputs changed.
                    input.setEnabled(isEditable);
                    input = fragment.aadhaarOtpInput3;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.aadhaarOtpInput4;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.aadhaarOtpInput5;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.aadhaarOtpInput6;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    return Unit.INSTANCE;
                }
                case 12: {
                    Boolean isLoadingSubmitAadhaar = (Boolean) obj;
                    View view4;
                    Intrinsics.checkNotNullExpressionValue(isLoadingSubmitAadhaar, "isLoading");
                    if (isLoadingSubmitAadhaar.booleanValue()) {
                        view4 = fragment.parentAadhaarOtpProgressBar;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpProgressBar");
                            throw null;
                        }
                        view4.setVisibility(View.VISIBLE);
                    } else {
                        view4 = fragment.parentAadhaarOtpProgressBar;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpProgressBar");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    Boolean isPositive = (Boolean) obj;
                    Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                    // Same sequence as state 5, but for the second form: other flags, the
                    // captchaType counter, npciLoading and the consentGiven guard.
                    if (isPositive) {
                        AadhaarViewModel viewModel = fragment.getViewModel();
                        MutableLiveData txnError = viewModel.txnError;
                        Boolean falseValue = Boolean.FALSE;
                        txnError.setValue(falseValue);
                        viewModel.txnSuccess.setValue(Boolean.TRUE);
                        viewModel.npciError.setValue(falseValue);
                        viewModel.eidLoadingFlag.setValue(Boolean.TRUE);
                        // As in state 5, a counter of 0 becomes 1 and picks the second resource.
                        viewModel.captchaType = viewModel.captchaType + 1;
                        int count = viewModel.captchaType;
                        MutableLiveData npciLoading = viewModel.npciLoading;
                        Context context;
                        int stringId;
                        if (count == 0) {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = 2131755124;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = 2131755122;
                        }
                        String string = context.getString(stringId);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceId)");
                        npciLoading.setValue(string);
                        // Started once per view model; later true values leave the running
                        // resendTimer alone.
                        if (!viewModel.consentGiven) {
                            viewModel.resendTimer = new OtpCountdownTimer2(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 2).start();
                            viewModel.consentGiven = true;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    String text = (String) obj;
                    TextView view5 = fragment.getParentAadhaarOTPButton;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    view5.setText(text);
                    return Unit.INSTANCE;
                }
                case 15: {
                    String captchaType = (String) obj;
                    ImageView captchaImage;
                    // When neither check matches, including a null value, both views keep their
                    // current visibility.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View view6 = fragment.captchaAudioPlayer;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view6.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View view6 = fragment.captchaAudioPlayer;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        view6.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    Boolean isVisible = (Boolean) obj;
                    View parentAadhaarOtpSentTextView = fragment.parentAadhaarSentOtpTextView;
                    if (parentAadhaarOtpSentTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarSentOtpTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    parentAadhaarOtpSentTextView.setVisibility(isVisible ? 0 : 8);

                    View parentAadhaarOtpTimerTextView = fragment.parentAadhaarOtpTimerTextView;
                    if (parentAadhaarOtpTimerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpTimerTextView");
                        throw null;
                    }
                    // Both views follow the same flag, mirroring state 7 for the second form.
                    parentAadhaarOtpTimerTextView.setVisibility(isVisible.booleanValue() ? 0 : 8);
                    return Unit.INSTANCE;
                }
                case 17: {
                    Boolean isEnabled = (Boolean) obj;
                    Drawable drawable = null;
                    TextView parentAadhaarOTPBtn = fragment.getParentAadhaarOTPButton;
                    if (parentAadhaarOTPBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    parentAadhaarOTPBtn.setEnabled(isEnabled);

                    View button = fragment.getParentAadhaarOTPButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    Context context8 = fragment.getContext();
                    // As in state 8, a null result from i() clears the background.
                    button.setBackground(context8 != null
                            ? isEnabled.booleanValue() ? ContextCompat.getDrawable(context8, 2131099692) : ContextCompat.getDrawable(context8, 2131099751) : drawable);
                    return Unit.INSTANCE;
                }
                case 18: {
                    String text = (String) obj;
                    TextView parentAadhaarOtpTimerTextView = fragment.parentAadhaarOtpTimerTextView;
                    if (parentAadhaarOtpTimerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpTimerTextView");
                        throw null;
                    }
                    parentAadhaarOtpTimerTextView.setText(text);
                    return Unit.INSTANCE;
                }
                case 19: {
                    Boolean isEditable = (Boolean) obj;
                    EditText parentAadhaarEditText = fragment.parentAadhaarEditText;
                    if (parentAadhaarEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(isEditable, "editable", parentAadhaarEditText);
                    return Unit.INSTANCE;
                }
                case 20: {
                    Boolean isEditable = (Boolean) obj;
                    EditText editText = fragment.parentAadhaarOtpInput1;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    View view7 = fragment.parentAadhaarOtpInput2;
                    if (view7 == null) {
                        // Same order as state 11: input 1 through OtpUtils, inputs 2 to 6 only
                        // enabled or disabled.
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                        throw null;
                    }
                    view7.setEnabled(isEditable);
                    view7 = fragment.parentAadhaarOtpInput3;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                        throw null;
                    }
                    view7.setEnabled(isEditable);
                    view7 = fragment.parentAadhaarOtpInput4;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                        throw null;
                    }
                    view7.setEnabled(isEditable);
                    view7 = fragment.parentAadhaarOtpInput5;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                        throw null;
                    }
                    view7.setEnabled(isEditable);
                    view7 = fragment.parentAadhaarOtpInput6;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                        throw null;
                    }
                    view7.setEnabled(isEditable);
                    return Unit.INSTANCE;
                }
                case 21: {
                    String pidData = (String) obj;
                    RadioGroup radioGroup = fragment.aadhaarTypeRadioGroup;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarTypeRadioGroup");
                        throw null;
                    }
                    // Only these two choices submit; any other id, including -1 when nothing is
                    // checked, sends nothing.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.aadhaarRadio: {
                            AadhaarViewModel viewModel = fragment.getViewModel();
                            String captchaValue = fragment.captchaValue;
                            Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                            // This choice always sends the fixed code "S"; the other choice sends
                            // the fragment's selected code.
                            viewModel.verifyPidData(captchaValue, pidData, fragment.transactionId, "S");
                            break;
                        }
                        case R.id.guardianAadhaarRadio: {
                            AadhaarViewModel viewModel = fragment.getViewModel();
                            String captchaValue = fragment.captchaValue;
                            Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                            viewModel.verifyPidData(captchaValue, pidData, fragment.transactionId, fragment.aadhaarSelectionCode);
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    Bitmap bitmap = (Bitmap) obj;
                    View view8 = fragment.captchaProgressBar;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
                        throw null;
                    }
                    // The progress indicator is hidden before the bitmap is set, and stays hidden
                    // even when the bitmap is null.
                    view8.setVisibility(View.GONE);

                    ImageView imageView = fragment.captchaImageView;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                }
                default: {
                    byte[] audio = (byte[]) obj;
                    View view9 = fragment.captchaProgressBar;
                    if (view9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
                        throw null;
                    }
                    view9.setVisibility(View.GONE);

                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    // Each call creates a new, uniquely named file in the cache directory and
                    // writes the full byte array to it.
                    File file = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                    FileOutputStream fos = new FileOutputStream(file);
                    Throwable cause = null;
                    try {
                        fos.write(audio);
                    } catch (Throwable e) {
                        cause = e;
                        // The write failure is recorded before rethrowing so the close in finally
                        // can see it; the stream is closed on both paths.
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(fos, cause);
                    }
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(file.getPath());
                        file.delete();
                        // Preparation runs in the background; the prepared listener set below
                        // handles the ready player.
                        player.prepareAsync();
                    } catch (IOException e) {
                        // A failure to set the source is only logged; the player is still stored
                        // and wired up below.
                        e.printStackTrace();
                    }
                    // The new player replaces any player the fragment held before.
                    if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                    fragment.mediaPlayer = player;
                    player.setOnPreparedListener(new AudioPreparedListener(10, fragment));
                    View playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // The play button, completion and seek listeners are attached again on every
                    // call, so they always refer to the current player.
                    playPauseButton.setOnClickListener(new ClickHandler(fragment, 4));
                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(10, fragment));
                    SeekBar seekBar = fragment.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(10, fragment));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // Checked exceptions from file and stream handling reach the caller unwrapped, even
            // though g declares none.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable escapes as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
