/*
 * Applies one incoming value at a time to an OtpLoginFragment, with callbackId deciding what the
 * value means: visibility, enabled or editable flags, timer or button text, a progress flag, a
 * FaceAuthUserModel, a string resource id or an OTP response flag. Most branches read late-bound
 * view fields and throw UninitializedPropertyAccessException if one is unset, so values must
 * arrive after those views are assigned. The model branch saves a session expiry, opens
 * FaceAuthActivity and finishes the host activity. The response branch writes new values into the
 * fragment's FaceAuthViewModel and may start its countdown, sharing attemptCount, timerActive and
 * otpTimer with it.
 */
package app.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import in.gov.zalrabex.nspotr.R;


import in.gov.zalrabex.nspotr.model.FaceAuth.FaceAuthUserModel;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;

import app.auth.FaceAuthViewModel;
import app.auth.OtpCountdownTimer;
import common.AppContextHolder;
import session.SessionPreferences;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

public final class VerificationStateHandler extends Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Ids 0 to 9 each have their own branch; any other id sets button text in the default branch.
     */
    public final int callbackId;
    /**
     * Typed as OtpLoginFragment, so unlike the two classes above no cast is needed. Its fields are
     * written as well as read in the dialog branch.
     */
    public final OtpLoginFragment fragment;

    public VerificationStateHandler(OtpLoginFragment fragment, int callbackId) {
        super(1);
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Only id 1 assigns this, and it stays null when the fragment has no context.
        Drawable drawable = null;
        switch (this.callbackId) {
            case 0:
                // Id 0 uses one flag for both the sent-OTP text and the timer, so the two appear
                // and vanish together; GONE also frees their layout space.
                Boolean sentOtpVisible = (Boolean) value;
                View sentOtpView = this.fragment.sentOtpTextView;
                if (sentOtpView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sentOTPText");
                    throw null;
                }
                // A null value fails here, after the first view check and before either visibility
                // changes.
                Intrinsics.checkNotNullExpressionValue(sentOtpVisible, "isVisibleVal");
                sentOtpView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                View timerView = this.fragment.otpTimerTextView;
                if (timerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                timerView.setVisibility(sentOtpVisible.booleanValue() ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            case 1:
                Boolean isEnabled = (Boolean) value;
                // Id 1 sets both the enabled state and the background from one flag, reading the
                // same button field twice.
                TextView otpButton = this.fragment.getOtpButton;
                if (otpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                otpButton.setEnabled(isEnabled.booleanValue());
                TextView backgroundButton = this.fragment.getOtpButton;
                if (backgroundButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                // Example: true picks primary_button_color and false picks send_button_color; with
                // no context, as after detaching, the background is set to null instead.
                Context context = this.fragment.getContext();
                if (context != null) {
                    drawable = isEnabled.booleanValue() ? ContextCompat.getDrawable(context, R.color.primary_button_color) : ContextCompat.getDrawable(context, R.color.send_button_color);
                }
                backgroundButton.setBackground(drawable);
                return Unit.INSTANCE;
            case 2:
                // Id 2 shows the text exactly as given; this branch does no formatting.
                String timerText = (String) value;
                TextView timerTextView = this.fragment.otpTimerTextView;
                if (timerTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                timerTextView.setText(timerText);
                return Unit.INSTANCE;
            case 3:
                // Id 3 hands the flag and the field to OtpUtils.setEditableChecked; no null check
                // on the value happens in this class.
                Boolean registrationNoEditable = (Boolean) value;
                EditText registrationNoEditText = this.fragment.registrationNoEditText;
                if (registrationNoEditText != null) {
                    app.otp.OtpUtils.setEditableChecked(registrationNoEditable, "editable", registrationNoEditText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("registrationNoEditText");
                throw null;
            case 4:
                // Id 4 sends only the first OTP box through setEditableChecked, while boxes 2 to 6
                // just get setEnabled. Checks run box by box, so an unset box throws after the
                // earlier boxes have already changed.
                Boolean otpInputsEditable = (Boolean) value;
                EditText otpInput1 = this.fragment.otpInput1;
                if (otpInput1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                app.otp.OtpUtils.setEditableChecked(otpInputsEditable, "editable", otpInput1);
                View otpInput2 = this.fragment.otpInput2;
                if (otpInput2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                    throw null;
                }
                otpInput2.setEnabled(otpInputsEditable.booleanValue());
                View otpInput3 = this.fragment.otpInput3;
                if (otpInput3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                    throw null;
                }
                otpInput3.setEnabled(otpInputsEditable.booleanValue());
                View otpInput4 = this.fragment.otpInput4;
                if (otpInput4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                    throw null;
                }
                otpInput4.setEnabled(otpInputsEditable.booleanValue());
                View otpInput5 = this.fragment.otpInput5;
                if (otpInput5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                    throw null;
                }
                otpInput5.setEnabled(otpInputsEditable.booleanValue());
                View otpInput6 = this.fragment.otpInput6;
                if (otpInput6 != null) {
                    otpInput6.setEnabled(otpInputsEditable.booleanValue());
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                throw null;
            case 5:
                // Id 5 controls the progress dialog; the false path dismisses it but leaves it
                // stored in the field.
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                if (isVisible.booleanValue()) {
                    OtpLoginFragment otpLoginFragment = this.fragment;
                    // requireContext throws when the fragment is not attached, so a true that
                    // arrives while detached is dropped and no dialog appears.
                    if (otpLoginFragment.isAdded()) {
                        // Each true dismisses the field's dialog and builds a new non-cancelable one. A
                        // later false dismisses whichever dialog the field holds at that moment.
                        if (otpLoginFragment.progressDialog != null) otpLoginFragment.progressDialog.dismiss();
                        // The dialog uses the fragment's context and the dialog_progress layout;
                        // setCancelable(false) stops the back key or an outside tap from closing
                        // it.
                        otpLoginFragment.progressDialog = new Dialog(otpLoginFragment.requireContext());
                        otpLoginFragment.progressDialog.setContentView(R.layout.dialog_progress);
                        if (otpLoginFragment.progressDialog != null) {
                            otpLoginFragment.progressDialog.setCancelable(false);
                        }
                        if (otpLoginFragment.progressDialog != null) {
                            otpLoginFragment.progressDialog.show();
                        }
                    }
                } else {
                    // This path needs no isAdded check because it only dismisses a dialog that
                    // already exists.
                    Dialog dialog = this.fragment.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                // Id 6 passes the received model on as the "faUserModel" extra for
                // FaceAuthActivity.
                FaceAuthUserModel faceAuthUserModel = (FaceAuthUserModel) value;
                SessionPreferences sessionPreferences = new SessionPreferences(this.fragment.requireContext(), 0);
                // Session expires 15 minutes from now
                long expiryTime = System.currentTimeMillis() + 900000;
                SharedPreferences.Editor editor = ((SharedPreferences) sessionPreferences.preferences.getValue()).edit();
                editor.putLong("session_expiry_time", expiryTime);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the new expiry can be read before the next activity starts.
                editor.apply();
                Intent intent = new Intent(this.fragment.getContext(), FaceAuthActivity.class);
                intent.putExtra("faUserModel", faceAuthUserModel);
                // The new activity starts before the host activity finishes; finishing is skipped
                // when the fragment has no activity.
                this.fragment.startActivity(intent);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 7:
                // Id 7 switches the progress bar between VISIBLE and GONE, and both paths need the
                // field to be assigned.
                Boolean isLoading = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                if (isLoading.booleanValue()) {
                    View otpProgressBar = this.fragment.otpProgressBar;
                    if (otpProgressBar != null) {
                        otpProgressBar.setVisibility(View.VISIBLE);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                    throw null;
                }
                View otpProgressBar = this.fragment.otpProgressBar;
                if (otpProgressBar != null) {
                    otpProgressBar.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                throw null;
            case 8:
                // Id 8 treats the value as a string resource id. An unknown id throws from
                // getString, and when the fragment has no view the message is dropped without
                // error.
                int stringId = ((Number) value).intValue();
                String message = this.fragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View rootView = this.fragment.getView();
                if (rootView != null) {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 9:
                // Id 9 changes nothing on a false response; only a true one updates the view
                // model.
                Boolean isPositive = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isPositive, "isPositive");
                if (isPositive.booleanValue()) {
                    // The view model must be set on the fragment before a response arrives.
                    FaceAuthViewModel faceAuthViewModel = this.fragment.viewModel;
                    if (faceAuthViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A positive OTP response locks the registration field, unlocks the OTP boxes,
                    // disables the request button and shows the sent text. Each setValue call feeds other
                    // branches of this same handler through their observers.
                    MutableLiveData registrationEditable = faceAuthViewModel.registrationEditable;
                    Boolean falseValue = Boolean.FALSE;
                    registrationEditable.setValue(falseValue);
                    MutableLiveData otpEditable = faceAuthViewModel.otpEditable;
                    Boolean trueValue = Boolean.TRUE;
                    otpEditable.setValue(trueValue);
                    faceAuthViewModel.sendOtpEnabled.setValue(falseValue);
                    faceAuthViewModel.otpSentTextVisible.setValue(trueValue);
                    // The stored count rises first, and requestCount takes the new value. Example:
                    // attemptCount 0 becomes 1, so the resend label is chosen.
                    int requestCount = ++faceAuthViewModel.attemptCount;
                    MutableLiveData otpButtonText = faceAuthViewModel.otpButtonText;
                    Context appContext;
                    int resourceId;
                    if (requestCount == 0) {
                        // Labels come from AppContextHolder.context rather than the fragment, so
                        // that holder must be set first or this throws.
                        appContext = AppContextHolder.context;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        resourceId = R.string.btn_send_otp;
                    } else {
                        appContext = AppContextHolder.context;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        resourceId = R.string.btn_resend_otp;
                    }
                    String text = appContext.getString(resourceId);
                    Intrinsics.checkNotNullExpressionValue(text, "context.getString(resourceId)");
                    otpButtonText.setValue(text);
                    // Start the resend countdown only once
                    if (!faceAuthViewModel.timerActive) {
                        // The countdown uses the view model's faceTimeoutMillis and tickMillis,
                        // and the value start() returns is kept in otpTimer.
                        faceAuthViewModel.otpTimer = new OtpCountdownTimer(faceAuthViewModel, faceAuthViewModel.faceTimeoutMillis, faceAuthViewModel.tickMillis).start();
                        // The flag is set only after start() returns, and only the countdown's
                        // finish clears it. Later positive responses therefore start no second
                        // countdown while one runs.
                        faceAuthViewModel.timerActive = true;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any id other than 0 to 9 treats the value as the OTP button's label.
                String buttonText = (String) value;
                TextView button = this.fragment.getOtpButton;
                if (button != null) {
                    button.setText(buttonText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
        }
    }
}
