/*
 * Turns each value observed on the Aadhaar form into a change on AadhaarFormFragment or its view
 * model. The cases come in parallel sets: states 4 to 11 drive the main Aadhaar fields, states 12
 * to 20 the parent Aadhaar fields, and states 15, 22 and the default case the captcha. Every view
 * is read from a fragment field that must be assigned before its value arrives, or the read throws
 * UninitializedPropertyAccessException. States 5 and 13 also write flags, a counter, a button
 * label and a one-time countdown timer back into the view model, and state 21 passes PID data to
 * verifyPidData.
 */
package app.aadhaar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.google.android.material.snackbar.Snackbar;

// Observer callbacks of the Aadhaar form; caseId selects which state is handled.
public final class OtpViewStateHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Each instance handles exactly one state, chosen once here; invoke casts its argument to the
     * type that state expects, so a mismatched value fails with ClassCastException.
     */
    public final int caseId;
    /**
     * The fragment that every case reads and writes: its view fields, dialog, mediaPlayer and view
     * model. It is fixed at construction.
     */
    public final AadhaarFormFragment fragment;

    /**
     * The argument to super is the arity of the Kotlin Lambda. It matches Function1, so invoke
     * takes exactly one value.
     */
    public OtpViewStateHandler(AadhaarFormFragment fragment, int caseId) {
        super(1);
        this.caseId = caseId;
        this.fragment = fragment;
    }

    /**
     * Every case returns Unit.INSTANCE, so callers get no result from it. The observed value is
     * cast at the top of each case.
     */
    @Override
    public final Object invoke(Object value) {
        // The try spans every case. Runtime exceptions pass through it unchanged, and checked ones
        // leave through sneakyThrow.
        try {
            switch (caseId) {
                case 0: {
                    // A null message is skipped without a toast. A non-null one, including an
                    // empty string, is shown as it is.
                    String errorMsg = (String) value;
                    if (errorMsg != null) {
                        fragment.showToast(errorMsg);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // The value is a string resource id. Taking it as Number accepts any boxed
                    // numeric type before intValue.
                    int messageRes = ((Number) value).intValue();
                    String string = fragment.getString(messageRes);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                    // getView is null before the view is created or after it is destroyed. In that
                    // case the snackbar is skipped and the resolved string goes unused.
                    View view = fragment.getView();
                    if (view != null) {
                        Snackbar.make(view, string, Snackbar.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    int messageRes = ((Number) value).intValue();
                    // The isAdded check comes first because requireContext throws when the
                    // fragment is not attached. A detached fragment drops the message silently.
                    if (fragment.isAdded()) {
                        Context context = fragment.requireContext();
                        String string = fragment.getString(messageRes);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                        fragment.showMessageDialog(context, string);
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    Boolean isVisible = (Boolean) value;
                    Dialog dialog;
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    if (isVisible.booleanValue()) {
                        if (fragment.isAdded()) {
                            // Each true value dismisses the stored dialog and builds a new one; a
                            // false value dismisses the one stored last.
                            if (fragment.dialog != null) fragment.dialog.dismiss();
                            fragment.dialog = new Dialog(fragment.requireContext());
                            dialog = fragment.dialog;
                            // The layout is set before setCancelable and show, so the dialog opens
                            // with the loading content. Because the dialog is not cancelable, a
                            // back press cannot close it, and only a later false value dismisses
                            // it.
                            dialog.setContentView(R.layout.dialog_progress_loading);
                            dialog = fragment.dialog;
                            if (dialog != null) {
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
                    // A null Boolean fails in checkNotNullExpressionValue before any view changes.
                    // True shows the progress bar and false sets it to GONE, so it takes no layout
                    // space.
                    Boolean isLoadingOtp = (Boolean) value;
                    View progressBar;
                    Intrinsics.checkNotNullExpressionValue(isLoadingOtp, "isLoading");
                    if (isLoadingOtp.booleanValue()) {
                        // A null field means the view was never bound.
                        // throwUninitializedPropertyAccessException throws, so the throw null
                        // after it is never reached. The same pattern guards every view read
                        // below.
                        progressBar = fragment.aadhaarOtpProgressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                            throw null;
                        }
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar = fragment.aadhaarOtpProgressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                            throw null;
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    Boolean isPositive = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                    if (isPositive) {
                        // The four LiveData writes happen before the counter changes, so observers
                        // of those flags are updated first.
                        AadhaarViewModel viewModel = fragment.getViewModel();
                        viewModel.genderVisible.setValue(Boolean.FALSE);
                        viewModel.mobileValid.setValue(Boolean.TRUE);
                        viewModel.captchaLoading.setValue(Boolean.FALSE);
                        viewModel.audioLoading.setValue(Boolean.TRUE);
                        // The label is chosen after the increment. A counter at 0 becomes 1 and
                        // gets btn_resend_otp, and only a counter at -1 before the call reaches 0
                        // and gets btn_send_otp.
                        viewModel.retryCount = viewModel.retryCount + 1;
                        Context context;
                        int stringId;
                        if (viewModel.retryCount == 0) {
                            // The label is resolved through the application-wide
                            // AppContextHolder.context, not the fragment's context. That holder
                            // must be set before this state arrives.
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = R.string.btn_send_otp;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = R.string.btn_resend_otp;
                        }
                        String string = context.getString(stringId);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceId)");
                        // Writing the label to otrResult feeds another observer of this form,
                        // which may be state 6 setting the Get OTP button text.
                        viewModel.otrResult.setValue(string);

                        // Setting otpVerified right after starting the timer means later positive
                        // values still update flags and the label, but never start a second timer.
                        // The value returned by start is kept in captchaTimer.
                        if (!viewModel.otpVerified) {
                            viewModel.captchaTimer = new OtpCountdownTimer2(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 1).start();
                            viewModel.otpVerified = true;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    String text = (String) value;
                    TextView textView = fragment.aadhaarGetOtpButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    // A null text clears the button label rather than leaving it unchanged.
                    textView.setText(text);
                    return Unit.INSTANCE;
                }
                case 7: {
                    Boolean isVisible = (Boolean) value;
                    View sentOtpText = fragment.aadhaarSentOtpTextView;
                    if (sentOtpText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOtpTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    // The sent-OTP text and the timer text share one flag, so they always appear
                    // and disappear together.
                    sentOtpText.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                    View timerText = fragment.aadhaarOtpTimerTextView;
                    if (timerText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                    timerText.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }
                case 8: {
                    Boolean isEnabled = (Boolean) value;
                    TextView getOtpButton = fragment.aadhaarGetOtpButton;
                    if (getOtpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    // Enabling comes before the background change. Enabled uses
                    // primary_button_color and disabled uses send_button_color, both loaded as
                    // drawables from color resources.
                    getOtpButton.setEnabled(isEnabled);

                    View otpButtonView = fragment.aadhaarGetOtpButton;
                    if (otpButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOtpButton");
                        throw null;
                    }
                    Context context = fragment.getContext();
                    // When getContext() yields null the background is set to null, not left as it
                    // was.
                    otpButtonView.setBackground(context != null
                            ? isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.send_button_color) : null);
                    return Unit.INSTANCE;
                }
                case 9: {
                    String text = (String) value;
                    TextView timerText = fragment.aadhaarOtpTimerTextView;
                    if (timerText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                        throw null;
                    }
                    // The timer text is replaced on each value. Formatting the countdown string
                    // happens upstream, not here.
                    timerText.setText(text);
                    return Unit.INSTANCE;
                }
                case 10: {
                    Boolean isEditable = (Boolean) value;
                    EditText editText = fragment.aadhaarEditText;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                        throw null;
                    }
                    // The Boolean is not null-checked here. It goes with the name "editable" to
                    // OtpUtils.setEditableChecked, which decides what a null value does.
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    return Unit.INSTANCE;
                }
                case 11: {
                    Boolean isEditable = (Boolean) value;
                    EditText editText = fragment.aadhaarOtpInput1;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                        throw null;
                    }
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    // Only the first OTP input goes through OtpUtils. Inputs 2 to 6 unbox the
                    // Boolean directly in setEnabled, so all six end with the same enabled state.
                    View input = fragment.aadhaarOtpInput2;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                        throw null;
                    }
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
                    Boolean isLoadingSubmitAadhaar = (Boolean) value;
                    View progressBar;
                    Intrinsics.checkNotNullExpressionValue(isLoadingSubmitAadhaar, "isLoading");
                    // This is the same logic as state 4 but for the parent form's progress bar. It
                    // is a separate field, so the two bars change independently.
                    if (isLoadingSubmitAadhaar.booleanValue()) {
                        progressBar = fragment.parentAadhaarOtpProgressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpProgressBar");
                            throw null;
                        }
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar = fragment.parentAadhaarOtpProgressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpProgressBar");
                            throw null;
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    Boolean isPositive = (Boolean) value;
                    Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                    // Same sequence as state 5, but for the second form: other flags, the
                    // parentOtpRequestCount counter, npciLoading and the consentGiven guard.
                    if (isPositive) {
                        AadhaarViewModel viewModel = fragment.getViewModel();
                        // These flags are set for the parent form, in the same order as the main
                        // form's flags in state 5.
                        viewModel.txnError.setValue(Boolean.FALSE);
                        viewModel.txnSuccess.setValue(Boolean.TRUE);
                        viewModel.npciError.setValue(Boolean.FALSE);
                        viewModel.eidLoadingFlag.setValue(Boolean.TRUE);
                        viewModel.parentOtpRequestCount = viewModel.parentOtpRequestCount + 1;
                        Context context;
                        int stringId;
                        // As in state 5, the counter is checked after the increment. A start of 0
                        // yields 1 and btn_resend_otp.
                        if (viewModel.parentOtpRequestCount == 0) {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = R.string.btn_send_otp;
                        } else {
                            context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            stringId = R.string.btn_resend_otp;
                        }
                        String string = context.getString(stringId);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceId)");
                        // The chosen label is written to npciLoading, a LiveData of String. State
                        // 14 may be what shows it on the parent OTP button.
                        viewModel.npciLoading.setValue(string);
                        if (!viewModel.consentGiven) {
                            // The result of start is stored in resendTimer, and consentGiven
                            // blocks a second timer on later positive values.
                            viewModel.resendTimer = new OtpCountdownTimer2(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 2).start();
                            viewModel.consentGiven = true;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    String text = (String) value;
                    TextView otpButton = fragment.getParentAadhaarOTPButton;
                    if (otpButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    // Sets the parent OTP button text, just as state 6 does for the main button.
                    otpButton.setText(text);
                    return Unit.INSTANCE;
                }
                case 15: {
                    String captchaType = (String) value;
                    ImageView captchaImage;
                    // Intrinsics.areEqual accepts null. A null or any other string matches neither
                    // branch and leaves both captcha views as they are.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                            throw null;
                        }
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        captchaImage = fragment.captchaImageView;
                        if (captchaImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                            throw null;
                        }
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        if (audioPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                            throw null;
                        }
                        audioPlayer.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    Boolean isVisible = (Boolean) value;
                    View parentAadhaarOtpSentTextView = fragment.parentAadhaarSentOtpTextView;
                    if (parentAadhaarOtpSentTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarSentOtpTextView");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisibleVal");
                    // Like state 7, one flag drives both the parent sent-OTP text and the parent
                    // timer text.
                    parentAadhaarOtpSentTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                    View parentAadhaarOtpTimerTextView = fragment.parentAadhaarOtpTimerTextView;
                    if (parentAadhaarOtpTimerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpTimerTextView");
                        throw null;
                    }
                    parentAadhaarOtpTimerTextView.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }
                case 17: {
                    Boolean isEnabled = (Boolean) value;
                    TextView parentAadhaarOTPBtn = fragment.getParentAadhaarOTPButton;
                    if (parentAadhaarOTPBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    // This mirrors state 8 with the same two colors, applied to the parent OTP
                    // button.
                    parentAadhaarOTPBtn.setEnabled(isEnabled);

                    View button = fragment.getParentAadhaarOTPButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getParentAadhaarOTPButton");
                        throw null;
                    }
                    Context context = fragment.getContext();
                    // As in state 8, a null result from getContext() clears the background.
                    button.setBackground(context != null
                            ? isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.send_button_color) : null);
                    return Unit.INSTANCE;
                }
                case 18: {
                    String text = (String) value;
                    TextView parentAadhaarOtpTimerTextView = fragment.parentAadhaarOtpTimerTextView;
                    if (parentAadhaarOtpTimerTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpTimerTextView");
                        throw null;
                    }
                    // Each countdown string replaces the parent timer text, as in state 9.
                    parentAadhaarOtpTimerTextView.setText(text);
                    return Unit.INSTANCE;
                }
                case 19: {
                    Boolean isEditable = (Boolean) value;
                    EditText parentAadhaarEditText = fragment.parentAadhaarEditText;
                    if (parentAadhaarEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                        throw null;
                    }
                    // The parent Aadhaar field is handled like the main one in state 10, through
                    // the same OtpUtils call.
                    OtpUtils.setEditableChecked(isEditable, "editable", parentAadhaarEditText);
                    return Unit.INSTANCE;
                }
                case 20: {
                    Boolean isEditable = (Boolean) value;
                    EditText editText = fragment.parentAadhaarOtpInput1;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                        throw null;
                    }
                    // The first parent OTP input goes through OtpUtils, and inputs 2 to 6 take
                    // setEnabled with the same unboxed value.
                    OtpUtils.setEditableChecked(isEditable, "editable", editText);
                    View input = fragment.parentAadhaarOtpInput2;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.parentAadhaarOtpInput3;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.parentAadhaarOtpInput4;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.parentAadhaarOtpInput5;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    input = fragment.parentAadhaarOtpInput6;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                        throw null;
                    }
                    input.setEnabled(isEditable);
                    return Unit.INSTANCE;
                }
                case 21: {
                    String pidData = (String) value;
                    RadioGroup radioGroup = fragment.aadhaarTypeRadioGroup;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarTypeRadioGroup");
                        throw null;
                    }
                    // getCheckedRadioButtonId returns -1 when nothing is checked. Any id other
                    // than the two below matches no case, and the PID data is dropped without a
                    // call.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.aadhaarRadio: {
                            AadhaarViewModel viewModel = fragment.getViewModel();
                            String aadhaarNumber = fragment.aadhaarNumber;
                            // The null check on pidData runs only inside a matched branch. A null
                            // value with no radio checked passes without error.
                            Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                            // For the own-Aadhaar choice the fourth argument is the fixed "S". It
                            // is sent with the stored Aadhaar number and transactionId.
                            viewModel.verifyPidData(aadhaarNumber, pidData, fragment.transactionId, "S");
                            break;
                        }
                        case R.id.guardianAadhaarRadio: {
                            AadhaarViewModel viewModel = fragment.getViewModel();
                            String aadhaarNumber = fragment.aadhaarNumber;
                            Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                            // For the guardian choice the fourth argument comes from
                            // fragment.aadhaarSelectionCode. The other arguments are the same as
                            // in the branch above.
                            viewModel.verifyPidData(aadhaarNumber, pidData, fragment.transactionId, fragment.aadhaarSelectionCode);
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    Bitmap bitmap = (Bitmap) value;
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
                        throw null;
                    }
                    // The captcha spinner is hidden before the image is set, so it is gone even
                    // when the bitmap is null.
                    progressBar.setVisibility(View.GONE);

                    ImageView imageView = fragment.captchaImageView;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaImageView");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                }
                default: {
                    // Every caseId above 22 lands here and casts its value to byte[]. Another
                    // value type fails with ClassCastException.
                    byte[] audio = (byte[]) value;
                    View progressBar = fragment.captchaProgressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgressBar");
                        throw null;
                    }
                    progressBar.setVisibility(View.GONE);

                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    // createTempFile picks a unique name in the activity's cache directory, so
                    // successive captchas do not overwrite each other's files.
                    File file = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                    FileOutputStream fos = new FileOutputStream(file);
                    Throwable cause = null;
                    try {
                        fos.write(audio);
                    } catch (Throwable e) {
                        cause = e;
                        throw e;
                    } finally {
                        // closeFinally closes the stream on both paths. When the write failed, a
                        // failure in close does not replace the original exception.
                        CloseableKt.closeFinally(fos, cause);
                    }
                    MediaPlayer player = new MediaPlayer();
                    try {
                        // setDataSource reads the path before the file is deleted. If it throws,
                        // the delete is skipped and the temp file stays in the cache directory.
                        player.setDataSource(file.getPath());
                        file.delete();
                        // prepareAsync returns at once, and the prepared listener set below
                        // handles the ready player.
                        player.prepareAsync();
                    } catch (IOException e) {
                        // An IOException is only printed. The player is still installed and its
                        // listeners are attached, even without a data source.
                        e.printStackTrace();
                    }
                    // The previous player is released before the field is overwritten, so only one
                    // MediaPlayer is held at a time.
                    if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                    fragment.mediaPlayer = player;
                    player.setOnPreparedListener(new AudioPreparedListener(10, fragment));
                    View playPauseButton = fragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // setOnClickListener replaces any earlier handler, so each new audio captcha
                    // rebinds play and pause to the current fragment state.
                    playPauseButton.setOnClickListener(new ClickHandler(fragment, 4));
                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(10, fragment));
                    SeekBar seekBar = fragment.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    // Like the click handler, the seek bar listener is replaced on every audio
                    // value, not added alongside the old one.
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(10, fragment));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // Checked exceptions from file and stream handling reach the caller unwrapped, even
            // though invoke declares none.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // method never returns, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
