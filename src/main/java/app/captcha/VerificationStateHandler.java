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

/**
 * One observer body is shared by several LiveData observers on OtpLoginFragment. callbackId picks
 * the branch and fixes the value type the branch expects: Boolean, String, Integer or
 * FaceAuthUserModel. An id paired with a value of another type throws ClassCastException at the
 * cast.
 */
public final class VerificationStateHandler extends Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int callbackId;
    public final OtpLoginFragment fragment;

    public VerificationStateHandler(OtpLoginFragment otpLoginFragment, int i) {
        super(1);
        this.callbackId = i;
        this.fragment = otpLoginFragment;
    }

    /**
     * Every view field read here is a lateinit property, and reading one before it is assigned
     * throws UninitializedPropertyAccessException. These observers must only receive values after
     * the fragment's views are bound.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Drawable drawable = null;
        switch (this.callbackId) {
            case 0:
                Boolean bool = (Boolean) obj;
                View view = this.fragment.sentOtpTextView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sentOTPText");
                    throw null;
                }
                // The view is checked before the value, so an unbound view is reported ahead of a
                // null Boolean.
                Intrinsics.checkNotNullExpressionValue(bool, "isVisibleVal");
                // True shows the view (VISIBLE, 0). False hides it with GONE (8), so it also gives
                // up its layout space. The sent-OTP text and the timer always share this flag.
                view.setVisibility(bool.booleanValue() ? 0 : 8);
                View view2 = this.fragment.otpTimerTextView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                view2.setVisibility(bool.booleanValue() ? 0 : 8);
                return Unit.INSTANCE;
            case 1:
                Boolean bool2 = (Boolean) obj;
                TextView textView = this.fragment.getOtpButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(bool2, "isEnabled");
                textView.setEnabled(bool2.booleanValue());
                TextView textView2 = this.fragment.getOtpButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                    throw null;
                }
                // A detached fragment has no context. The drawable then stays null, and
                // setBackground(null) removes the background while the enabled state above still
                // applies.
                Context context = this.fragment.getContext();
                if (context != null) {
                    // The enabled state takes the first drawable and the disabled state takes the
                    // second.
                    drawable = bool2.booleanValue() ? ContextCompat.getDrawable(context, 2131099692) : ContextCompat.getDrawable(context, 2131099751);
                }
                textView2.setBackground(drawable);
                return Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                TextView textView3 = this.fragment.otpTimerTextView;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpTimerText");
                    throw null;
                }
                textView3.setText(str);
                return Unit.INSTANCE;
            case 3:
                Boolean bool3 = (Boolean) obj;
                EditText editText = this.fragment.registrationNoEditText;
                if (editText != null) {
                    app.otp.OtpUtils.setEditableChecked(bool3, "editable", editText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("registrationNoEditText");
                throw null;
            case 4:
                Boolean bool4 = (Boolean) obj;
                EditText editText2 = this.fragment.otpInput1;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                }
                app.otp.OtpUtils.setEditableChecked(bool4, "editable", editText2);
                View view3 = this.fragment.otpInput2;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                    throw null;
                }
                // Only the first box goes through setEditableChecked. The other five only follow
                // the flag through setEnabled.
                view3.setEnabled(bool4.booleanValue());
                View view4 = this.fragment.otpInput3;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                    throw null;
                }
                view4.setEnabled(bool4.booleanValue());
                View view5 = this.fragment.otpInput4;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                    throw null;
                }
                view5.setEnabled(bool4.booleanValue());
                View view6 = this.fragment.otpInput5;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                    throw null;
                }
                view6.setEnabled(bool4.booleanValue());
                View view7 = this.fragment.otpInput6;
                if (view7 != null) {
                    view7.setEnabled(bool4.booleanValue());
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                throw null;
            case 5:
                Boolean bool5 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool5, "isVisible");
                if (bool5.booleanValue()) {
                    OtpLoginFragment otpLoginFragment = this.fragment;
                    // requireContext throws on a fragment that is not attached. The dialog is
                    // therefore only built when isAdded, and a true value arriving otherwise is
                    // dropped.
                    if (otpLoginFragment.isAdded()) {
                        // Each true dismisses the field's dialog and builds a new non-cancelable one. A
                        // later false dismisses whichever dialog the field holds at that moment.
                        if (otpLoginFragment.progressDialog != null) otpLoginFragment.progressDialog.dismiss();
                        otpLoginFragment.progressDialog = new Dialog(otpLoginFragment.requireContext());
                        otpLoginFragment.progressDialog.setContentView(2131492922);
                        Dialog dialog2 = otpLoginFragment.progressDialog;
                        if (dialog2 != null) {
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = otpLoginFragment.progressDialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    // If no dialog was ever built, a false value does nothing.
                    Dialog dialog4 = this.fragment.progressDialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                FaceAuthUserModel faceAuthUserModel = (FaceAuthUserModel) obj;
                SessionPreferences sessionPreferences = new SessionPreferences(this.fragment.requireContext(), 0);
                // Session expires 15 minutes from now
                long expiryTime = System.currentTimeMillis() + 900000;
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the expiry can be read as soon as the next activity starts.
                SharedPreferences.Editor editor = ((SharedPreferences) sessionPreferences.preferences.getValue()).edit();
                editor.putLong("session_expiry_time", expiryTime);
                editor.apply();
                Intent intent = new Intent(this.fragment.getContext(), FaceAuthActivity.class);
                // FaceAuthActivity must read the model under this same "faUserModel" key.
                intent.putExtra("faUserModel", faceAuthUserModel);
                this.fragment.startActivity(intent);
                // Finishing the host after the launch takes the OTP screen off the back stack. A
                // fragment with no activity finishes nothing.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 7:
                Boolean bool6 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool6, "isLoading");
                if (bool6.booleanValue()) {
                    View view8 = this.fragment.otpProgressBar;
                    if (view8 != null) {
                        view8.setVisibility(0);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                    throw null;
                }
                View view9 = this.fragment.otpProgressBar;
                if (view9 != null) {
                    view9.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("otpProgress");
                throw null;
            case 8:
                // The value is a string resource id, not display text.
                int intValue = ((Number) obj).intValue();
                String string = this.fragment.getString(intValue);
                Intrinsics.checkNotNullExpressionValue(string, "getString(stringId)");
                // If the fragment has no view, the message is dropped without any error.
                View view10 = this.fragment.getView();
                if (view10 != null) {
                    Snackbar.make(view10, string, Snackbar.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 9:
                Boolean bool7 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool7, "isPositive");
                // A false value leaves all state unchanged.
                if (bool7.booleanValue()) {
                    FaceAuthViewModel faceAuthViewModel = this.fragment.viewModel;
                    if (faceAuthViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A positive OTP response locks the registration field, unlocks the OTP boxes,
                    // disables the request button and shows the sent text. Each g call feeds other
                    // branches of this same handler through their observers.
                    MutableLiveData registrationEditable = faceAuthViewModel.registrationEditable;
                    Boolean falseValue = Boolean.FALSE;
                    registrationEditable.setValue(falseValue);
                    MutableLiveData otpEditable = faceAuthViewModel.otpEditable;
                    Boolean trueValue = Boolean.TRUE;
                    otpEditable.setValue(trueValue);
                    faceAuthViewModel.submitEnabledLive.setValue(falseValue);
                    faceAuthViewModel.errorLive.setValue(trueValue);
                    // The count is raised first, so the label choice below compares the raised
                    // value. The first positive response gives 1.
                    int requestCount = ++faceAuthViewModel.attemptCount;
                    MutableLiveData otpButtonText = faceAuthViewModel.otpButtonText;
                    Context appContext;
                    int resourceId;
                    if (requestCount == 0) {
                        // AppContextHolder.context is also lateinit and must be set before any OTP
                        // response arrives.
                        appContext = AppContextHolder.context;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        resourceId = 2131755124;
                    } else {
                        appContext = AppContextHolder.context;
                        if (appContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        resourceId = 2131755122;
                    }
                    String text = appContext.getString(resourceId);
                    Intrinsics.checkNotNullExpressionValue(text, "context.getString(resourceId)");
                    otpButtonText.setValue(text);
                    // Start the resend countdown only once
                    if (!faceAuthViewModel.timerActive) {
                        faceAuthViewModel.otpTimer = new OtpCountdownTimer(faceAuthViewModel, faceAuthViewModel.faceTimeoutMillis, faceAuthViewModel.tickMillis).start();
                        // The flag is set only after start() returns, and only the countdown's
                        // finish clears it. Later positive responses therefore start no second
                        // countdown while one runs.
                        faceAuthViewModel.timerActive = true;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every id above 9 lands here and sets the label of the OTP button.
                String str2 = (String) obj;
                TextView textView4 = this.fragment.getOtpButton;
                if (textView4 != null) {
                    textView4.setText(str2);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("getOTPButton");
                throw null;
        }
    }
}
