package app.otp2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import app.auth.LoginViewModel;
import app.otp.OtpUtils;
import kotlin.Unit;
import crypto.CryptoUtils;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

/**
 * A one-argument lambda whose kind picks the UI update. 0 is a toast String, 1 a string resource
 * id, 2 the loader dialog, 3 the OTP progress bar, 4 a captcha reset, 5 the button text, 6 the
 * sent and timer texts, 7 the button enabled state, 8 the timer text, 9 the Aadhaar field, 10 the
 * six OTP inputs, and any other kind a registration list. Every branch returns Unit.INSTANCE.
 */
public final class OtpUiAction extends Lambda<Object> implements Function1<Object, Object> {
    public final AadhaarLoginFragment fragment;
    public final int kind;

    public OtpUiAction(AadhaarLoginFragment aadhaarLoginFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = aadhaarLoginFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                // The payload must be a Number. intValue truncates any non-int value before it is
                // used as an id.
                int intValue = ((Number) obj).intValue();
                AadhaarLoginFragment aadhaarLoginFragment = this.fragment;
                String message = aadhaarLoginFragment.getString(intValue);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = aadhaarLoginFragment.getView();
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 0:
                String str = (String) obj;
                // A null message is ignored without a toast.
                if (str != null) {
                    this.fragment.showToast(str);
                }
                return Unit.INSTANCE;
            case 2:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
                boolean booleanValue = bool.booleanValue();
                AadhaarLoginFragment aadhaarLoginFragment2 = this.fragment;
                if (booleanValue) {
                    // A dialog is created only when r() is true. Otherwise a true value does
                    // nothing. Each true value dismisses the field's Dialog and replaces it with a
                    // new one.
                    if (aadhaarLoginFragment2.isAdded()) {
                        if (aadhaarLoginFragment2.dialog != null) aadhaarLoginFragment2.dialog.dismiss();
                        aadhaarLoginFragment2.dialog = new Dialog(aadhaarLoginFragment2.requireContext());
                        Dialog dialog = aadhaarLoginFragment2.dialog;
                        if (dialog != null) {
                            dialog.setContentView(R.layout.gateway_dialog_loader);
                        }
                        Dialog dialog2 = aadhaarLoginFragment2.dialog;
                        if (dialog2 != null) {
                            // Because the dialog is not cancelable, Back and outside touches
                            // cannot close it. Only a false value here, or the registration-list
                            // branch, dismisses it.
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = aadhaarLoginFragment2.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    Dialog dialog4 = aadhaarLoginFragment2.dialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool2, "isLoading");
                boolean booleanValue2 = bool2.booleanValue();
                AadhaarLoginFragment aadhaarLoginFragment3 = this.fragment;
                if (booleanValue2) {
                    View view2 = aadhaarLoginFragment3.aadhaarOtpProgressBar;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                } else {
                    View view3 = aadhaarLoginFragment3.aadhaarOtpProgressBar;
                    if (view3 != null) {
                        view3.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpProgressBar");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(bool3, "isPositive");
                // Only true resets the captcha state. False is ignored.
                if (bool3.booleanValue()) {
                    LoginViewModel loginViewModel = this.fragment.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    loginViewModel.resetCaptchaState();
                }
                return Unit.INSTANCE;
            case 5:
                String str2 = (String) obj;
                TextView textView = this.fragment.aadhaarGetOtpButton;
                if (textView != null) {
                    textView.setText(str2);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 6:
                Boolean bool4 = (Boolean) obj;
                AadhaarLoginFragment aadhaarLoginFragment4 = this.fragment;
                View view4 = aadhaarLoginFragment4.aadhaarSentOtpTextView;
                if (view4 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool4, "isVisibleVal");
                    // The sent-OTP text and the timer are always shown or hidden together.
                    view4.setVisibility(bool4.booleanValue() ? 0 : 8);
                    View view5 = aadhaarLoginFragment4.aadhaarOtpTimerTextView;
                    if (view5 != null) {
                        view5.setVisibility(bool4.booleanValue() ? 0 : 8);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarSentOTPTextView");
                throw null;
            case 7:
                Boolean bool5 = (Boolean) obj;
                AadhaarLoginFragment aadhaarLoginFragment5 = this.fragment;
                TextView textView2 = aadhaarLoginFragment5.aadhaarGetOtpButton;
                Drawable drawable = null;
                if (textView2 != null) {
                    Intrinsics.checkNotNullExpressionValue(bool5, "isEnabled");
                    textView2.setEnabled(bool5.booleanValue());
                    View view6 = aadhaarLoginFragment5.aadhaarGetOtpButton;
                    if (view6 != null) {
                        Context context = aadhaarLoginFragment5.getContext();
                        if (context != null) {
                            // The background follows the enabled flag. With no context the
                            // drawable stays null and setBackground clears the background.
                            drawable = bool5.booleanValue() ? ContextCompat.getDrawable(context, R.drawable.gateway_signup_button) : ContextCompat.getDrawable(context, R.drawable.otp_get_otd_button_disable);
                        }
                        view6.setBackground(drawable);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarGetOTPButton");
                throw null;
            case 8:
                String str3 = (String) obj;
                TextView textView3 = this.fragment.aadhaarOtpTimerTextView;
                if (textView3 != null) {
                    textView3.setText(str3);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpTimerTextView");
                throw null;
            case 9:
                Boolean bool6 = (Boolean) obj;
                EditText editText = this.fragment.aadhaarEditText;
                if (editText != null) {
                    OtpUtils.setEditableChecked(bool6, "editable", editText);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                throw null;
            case 10:
                Boolean bool7 = (Boolean) obj;
                AadhaarLoginFragment aadhaarLoginFragment6 = this.fragment;
                EditText editText2 = aadhaarLoginFragment6.aadhaarOtpInput1;
                if (editText2 != null) {
                    // The first input goes through OtpUtils, and inputs 2 to 6 take the same flag
                    // directly. A missing view throws part-way, leaving the earlier inputs already
                    // changed.
                    OtpUtils.setEditableChecked(bool7, "editable", editText2);
                    View view7 = aadhaarLoginFragment6.aadhaarOtpInput2;
                    if (view7 != null) {
                        view7.setEnabled(bool7.booleanValue());
                        View view8 = aadhaarLoginFragment6.aadhaarOtpInput3;
                        if (view8 != null) {
                            view8.setEnabled(bool7.booleanValue());
                            View view9 = aadhaarLoginFragment6.aadhaarOtpInput4;
                            if (view9 != null) {
                                view9.setEnabled(bool7.booleanValue());
                                View view10 = aadhaarLoginFragment6.aadhaarOtpInput5;
                                if (view10 != null) {
                                    view10.setEnabled(bool7.booleanValue());
                                    View view11 = aadhaarLoginFragment6.aadhaarOtpInput6;
                                    if (view11 != null) {
                                        view11.setEnabled(bool7.booleanValue());
                                        return Unit.INSTANCE;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                throw null;
            default:
                List list = (List) obj;
                AadhaarLoginFragment aadhaarLoginFragment7 = this.fragment;
                Dialog dialog5 = aadhaarLoginFragment7.dialog;
                // The loader is dismissed first, whatever the list size, including an empty list.
                if (dialog5 != null) {
                    dialog5.dismiss();
                }
                // A single registration continues directly; otherwise the first two are listed for choice.
                if (list.size() == 1) {
                    // With exactly one element this loop runs once and requests the OTP for that
                    // registration's OTR id.
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        OtrRegistrationResponse otrRegistrationResponse = (OtrRegistrationResponse) it.next();
                        LoginViewModel loginViewModel2 = aadhaarLoginFragment7.viewModel;
                        if (loginViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        loginViewModel2.requestOtp(otrRegistrationResponse.getOtrId());
                    }
                } else {
                    // An empty list also takes this branch. The layouts are swapped but no names
                    // are filled in. Entries beyond the second are never shown.
                    View view12 = aadhaarLoginFragment7.loginWithAadhaarLayout;
                    if (view12 != null) {
                        view12.setVisibility(8);
                        View view13 = aadhaarLoginFragment7.multiOtrLayout;
                        if (view13 != null) {
                            view13.setVisibility(0);
                            if (!list.isEmpty()) {
                                OtrRegistrationResponse otrRegistrationResponse2 = (OtrRegistrationResponse) list.get(0);
                                TextView textView4 = aadhaarLoginFragment7.nameTextView1;
                                if (textView4 != null) {
                                    // The name arrives encrypted and is decrypted, then formatted,
                                    // before display. The OTR id is shown unchanged.
                                    textView4.setText(aadhaarLoginFragment7.maskAlternateChars(CryptoUtils.decrypt(otrRegistrationResponse2.getName())));
                                    TextView textView5 = aadhaarLoginFragment7.otrIdTextView1;
                                    if (textView5 != null) {
                                        textView5.setText(otrRegistrationResponse2.getOtrId());
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("otrIdTextView1");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("nameTextView1");
                                    throw null;
                                }
                            }
                            if (list.size() > 1) {
                                OtrRegistrationResponse otrRegistrationResponse3 = (OtrRegistrationResponse) list.get(1);
                                TextView textView6 = aadhaarLoginFragment7.nameTextView2;
                                if (textView6 != null) {
                                    textView6.setText(aadhaarLoginFragment7.maskAlternateChars(CryptoUtils.decrypt(otrRegistrationResponse3.getName())));
                                    TextView textView7 = aadhaarLoginFragment7.otrIdTextView2;
                                    if (textView7 != null) {
                                        textView7.setText(otrRegistrationResponse3.getOtrId());
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("otrIdTextView2");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("nameTextView2");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("multiOtrLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loginWithAadhaarLayout");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
