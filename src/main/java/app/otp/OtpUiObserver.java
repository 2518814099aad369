/*
 * Applies view-model values to OtpFragment's views, one branch per kind of value. Types 0 to 3, 6,
 * 9 and the default toggle or fill the get-OTP button, timer text, ID and OTP inputs, progress bar
 * and sent-OTP labels. Type 4 shows or dismisses a non-cancelable progress dialog kept in the
 * fragment's dialog field, and type 7 shows a Snackbar from a string resource id. Type 5 resets
 * the view model's OTP state and replaces the fragment with OtpFragment2, while type 8 reacts to a
 * positive send result by updating several view-model values and starting the countdown.
 */
package app.otp;


import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import common.AppContextHolder;

import app.auth.AadhaarCountdownTimer;
import app.auth.ChangeMobileViewModel;

import in.gov.zalrabex.nspotr.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

/**
 * One callback class for many values. Type selects how value is cast and which views change, and
 * every branch returns Unit.INSTANCE.
 */
public final class OtpUiObserver extends Lambda<Object> implements Function1<Object, Object> {
    public final int type;
    public final OtpFragment fragment;

    public OtpUiObserver(OtpFragment otpFragment, int type) {
        super(1);
        this.type = type;
        this.fragment = otpFragment;
    }

    @Override
    public final Object invoke(Object value) {
        OtpFragment otpFragment = this.fragment;
        // Each branch casts value without checking it, so an instance must only receive the kind
        // of value its type expects or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                Boolean isEnabled = (Boolean) value;
                TextView otpButton = otpFragment.getOTPButton;
                Drawable drawable = null;
                if (otpButton != null) {
                    Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                    otpButton.setEnabled(isEnabled.booleanValue());
                    View view = otpFragment.getOTPButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                        throw null;
                    }
                    // drawable stays null when getContext returns null, so setBackground then
                    // clears the background instead of failing.
                    Context context = otpFragment.getContext();
                    if (context != null) {
                        // Color resources are loaded as drawables: enabled uses
                        // primary_button_color and disabled send_button_color, so the button's
                        // look follows its enabled state.
                        drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.send_button_color);
                    }
                    view.setBackground(drawable);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
            case 1:
                // The string is shown as given; a null value clears the view, as TextView treats
                // null text as empty.
                String timerText = (String) value;
                TextView timerTextView = this.fragment.otpTimerTextView;
                if (timerTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                    throw null;
                }
                timerTextView.setText(timerText);
                return Unit.INSTANCE;
            case 2:
                Boolean otrEditable = (Boolean) value;
                EditText otrOrRefEditText = otpFragment.otrOrRefEditText;
                if (otrOrRefEditText != null) {
                    // One value governs the ID field and both ID-type radio buttons, so the ID
                    // type cannot be changed while the ID is locked; setEditableChecked
                    // null-checks the value first.
                    OtpUtils.setEditableChecked(otrEditable, "editable", otrOrRefEditText);
                    View otrRadioButton = otpFragment.otrRadioButton;
                    if (otrRadioButton != null) {
                        otrRadioButton.setEnabled(otrEditable.booleanValue());
                        View refNoRadioButton = otpFragment.refNoRadioButton;
                        if (refNoRadioButton != null) {
                            refNoRadioButton.setEnabled(otrEditable.booleanValue());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("refNoRadioButton");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("otrRadioButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                    throw null;
                }
                return Unit.INSTANCE;
            case 3:
                Boolean otpEditable = (Boolean) value;
                EditText otpInput1 = otpFragment.otpInput1;
                if (otpInput1 != null) {
                    // Only the first box goes through setEditableChecked, which null-checks the
                    // value; the other five unbox it directly, and all six boxes share one enabled
                    // state.
                    OtpUtils.setEditableChecked(otpEditable, "editable", otpInput1);
                    View otpInput2 = otpFragment.otpInput2;
                    if (otpInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    }
                    otpInput2.setEnabled(otpEditable.booleanValue());
                    View otpInput3 = otpFragment.otpInput3;
                    if (otpInput3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                        throw null;
                    }
                    otpInput3.setEnabled(otpEditable.booleanValue());
                    View otpInput4 = otpFragment.otpInput4;
                    if (otpInput4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                        throw null;
                    }
                    otpInput4.setEnabled(otpEditable.booleanValue());
                    View otpInput5 = otpFragment.otpInput5;
                    if (otpInput5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                        throw null;
                    }
                    otpInput5.setEnabled(otpEditable.booleanValue());
                    View otpInput6 = otpFragment.otpInput6;
                    if (otpInput6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                        throw null;
                    }
                    otpInput6.setEnabled(otpEditable.booleanValue());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                return Unit.INSTANCE;
            case 4:
                Boolean visible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(visible, "isVisible");
                if (visible.booleanValue()) {
                    // A true value builds and shows a dialog only when isAdded() is true. Otherwise that
                    // value changes nothing.
                    if (otpFragment.isAdded()) {
                        // A dialog already stored is dismissed before being replaced, so two true
                        // values in a row leave one dialog on screen, not two.
                        if (otpFragment.dialog != null) otpFragment.dialog.dismiss();
                        Dialog dialog = new Dialog(otpFragment.requireContext());
                        otpFragment.dialog = dialog;
                        dialog.setContentView(R.layout.dialog_progress);
                        if (otpFragment.dialog != null) {
                            // Not cancelable, so back or an outside tap cannot close it. Only a
                            // later false value dismisses the stored dialog.
                            otpFragment.dialog.setCancelable(false);
                        }
                        if (otpFragment.dialog != null) {
                            otpFragment.dialog.show();
                        }
                    }
                } else {
                    // false dismisses the stored dialog but keeps the reference, which the next
                    // true value dismisses again before replacing it.
                    Dialog dialog = otpFragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return Unit.INSTANCE;
            // getClass on the cast value only forces the cast and throws on null; true and false
            // are not told apart, so any non-null value resets state and navigates.
            case 5:
                ((Boolean) value).getClass();
                // The Aadhaar OTP's countdown, request count and sent state end here; the new
                // mobile's OTP on OtpFragment2 starts its own.
                ChangeMobileViewModel changeMobileViewModel = this.fragment.getViewModel();
                if (changeMobileViewModel.aadhaarOtpTimer != null) {
                    changeMobileViewModel.aadhaarOtpTimer.cancel();
                }
                // Back to 0, so the next request from OtpFragment would be a first send, not a
                // resend.
                changeMobileViewModel.otpRequestCount = 0;
                // setValue, unlike postValue, notifies observers at once and must run on the main
                // thread, where LiveData observers such as this one are called.
                changeMobileViewModel.isOtpSent.setValue(Boolean.FALSE);
                changeMobileViewModel.otpSentVisible.setValue(Boolean.FALSE);
                OtpFragment2 otpVerifiedFragment = new OtpFragment2();
                FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace swaps whatever is in nav_host_fragment for OtpFragment2 without adding
                // to the back stack, so back does not undo the swap.
                transaction.replace(R.id.nav_host_fragment, otpVerifiedFragment, null);
                // commit runs the transaction later, and throws IllegalStateException if called
                // after the activity has saved its state.
                transaction.commit();
                return Unit.INSTANCE;
            case 6:
                Boolean isLoading = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                // true shows the progress bar; false hides it with GONE, which also frees its
                // layout space.
                if (isLoading.booleanValue()) {
                    View otpProgressBar = otpFragment.otpProgressBar;
                    if (otpProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                        throw null;
                    }
                    otpProgressBar.setVisibility(View.VISIBLE);
                } else {
                    View otpProgressBar = otpFragment.otpProgressBar;
                    if (otpProgressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpProgressBar");
                        throw null;
                    }
                    otpProgressBar.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 7:
                // value is a string resource id, not the text itself.
                String message = otpFragment.getString(((Number) value).intValue());
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                // getView is null before the fragment's view exists or after it is destroyed; the
                // message is then dropped without a Snackbar.
                View rootView = otpFragment.getView();
                if (rootView != null) {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 8:
                Boolean isPositive = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                // A false result changes nothing here; only a positive one advances the screen.
                if (isPositive.booleanValue()) {
                    // OTP sent: lock the ID input, unlock the OTP inputs and start the resend timer
                    ChangeMobileViewModel viewModel = this.fragment.getViewModel();
                    viewModel.otrFieldEditable.setValue(Boolean.FALSE);
                    viewModel.otpFieldEditable.setValue(Boolean.TRUE);
                    viewModel.otpButtonEnabled.setValue(Boolean.FALSE);
                    viewModel.otpSentVisible.setValue(Boolean.TRUE);
                    // The count rises here, after a successful send, not when the button is
                    // clicked; OtpOnClickListener reads it to choose send, resend or the limit
                    // toast.
                    int count = viewModel.otpRequestCount + 1;
                    viewModel.otpRequestCount = count;
                    Context context = AppContextHolder.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // After a first send from 0 the count is 1, so the button text switches to
                    // btn_resend_otp.
                    String buttonText = context.getString(count == 0 ? R.string.btn_send_otp : R.string.btn_resend_otp);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "context.getString(resourceId)");
                    viewModel.otpButtonText.setValue(buttonText);
                    // isTimerRunning keeps a second positive result from starting another
                    // countdown while one is running; the timer takes the view model's timeout and
                    // tick interval.
                    if (!viewModel.isTimerRunning) {
                        viewModel.aadhaarOtpTimer = new AadhaarCountdownTimer(viewModel, viewModel.timeoutMillis, viewModel.tickIntervalMillis, 1).start();
                        viewModel.isTimerRunning = true;
                    }
                }
                return Unit.INSTANCE;
            case 9:
                String buttonText = (String) value;
                TextView button = this.fragment.getOTPButton;
                if (button != null) {
                    button.setText(buttonText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
            default:
                Boolean sentOtpVisible = (Boolean) value;
                View sentOtpView = otpFragment.sentOtpTextView;
                if (sentOtpView != null) {
                    Intrinsics.checkNotNullExpressionValue(sentOtpVisible, "isVisibleVal");
                    // One flag shows or hides both the sent-OTP message and the timer, so the
                    // timer is visible only while the message is.
                    sentOtpView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    View timerView = otpFragment.otpTimerTextView;
                    if (timerView != null) {
                        timerView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sentOTPTextView");
                throw null;
        }
    }
}
