package app.otp;



import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;


import app.auth.ChangeMobileViewModel;
import app.auth.ResendMobileOtpContinuation;
import app.auth.VerifyAadhaarOtrCoroutine;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import app.util.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * One listener class serves three views, and type picks the action. Type 0 requests or resends an
 * OTP, type 1 opens MainActivity, and any other value verifies the six OTP fields.
 */
public final class OtpOnClickListener implements View.OnClickListener {
    public final int type;
    public final OtpFragment fragment;

    public OtpOnClickListener(OtpFragment otpFragment, int type) {
        this.type = type;
        this.fragment = otpFragment;
    }

    @Override
    public final void onClick(View view) {
        OtpFragment otpFragment = this.fragment;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                EditText editText = otpFragment.otrOrRefEditText;
                // A null view field ends the click with an exception, not a toast.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                    throw null;
                }
                Editable text = editText.getText();
                // Null text, or blank text, only shows a toast, and no request is
                // made.
                if (text == null || StringsKt.isBlank(text)) {
                    String string = otpFragment.getString(R.string.toast_text_enter_otr_ref);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_text_enter_otr_ref)");
                    otpFragment.showToast(string);
                } else {
                    RadioGroup radioGroup = otpFragment.authTypeRadioGroup;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authTypeRadioGroup");
                        throw null;
                    }
                    // Only two checked ids lead anywhere. With no option checked or any other id,
                    // the click does nothing.
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == 2131296770) {
                        // Without confirmation the click only opens the dialog. The dialog's
                        // confirm button sets this flag and clicks the button again, so the
                        // request runs on that second pass.
                        if (otpFragment.otrConfirmed) {
                            EditText editText2 = otpFragment.otrOrRefEditText;
                            if (editText2 != null) {
                                // In this branch the text goes in the first argument of requestOtp
                                // and the second is empty. The other branch swaps them.
                                String trimmedText = OtpUtils.getTrimmedText(editText2);
                                // First request sends the OTP; later ones resend it until the limit is reached
                                if (otpFragment.getViewModel().otpRequestCount == 0) {
                                    otpFragment.getViewModel().requestOtp(trimmedText, "");
                                } else if (1 <= otpFragment.getViewModel().otpRequestCount && otpFragment.getViewModel().otpRequestCount < 3) {
                                    ChangeMobileViewModel viewModel = otpFragment.getViewModel();
                                    viewModel.isSendingOtp.postValue(Boolean.TRUE);
                                    // A resend is given the view model alone and no ID text, so
                                    // editing the field after the first send does not change what
                                    // is resent.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendMobileOtpContinuation(viewModel, null));
                                } else {
                                    String string2 = otpFragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_otp_limit)");
                                    otpFragment.showToast(string2);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                                throw null;
                            }
                        } else {
                            otpFragment.showOtpDialog();
                        }
                    } else if (checkedRadioButtonId == 2131296817) {
                        // Same flow as the branch above, gated by refNoConfirmed instead. The text
                        // is passed as the second argument of requestOtp.
                        if (otpFragment.refNoConfirmed) {
                            EditText editText3 = otpFragment.otrOrRefEditText;
                            if (editText3 != null) {
                                String trimmedText2 = OtpUtils.getTrimmedText(editText3);
                                if (otpFragment.getViewModel().otpRequestCount == 0) {
                                    otpFragment.getViewModel().requestOtp("", trimmedText2);
                                } else if (1 <= otpFragment.getViewModel().otpRequestCount && otpFragment.getViewModel().otpRequestCount < 3) {
                                    ChangeMobileViewModel viewModel2 = otpFragment.getViewModel();
                                    viewModel2.isSendingOtp.postValue(Boolean.TRUE);
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendMobileOtpContinuation(viewModel2, null));
                                } else {
                                    String string3 = otpFragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_otp_limit)");
                                    otpFragment.showToast(string3);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                                throw null;
                            }
                        } else {
                            otpFragment.showOtpDialog();
                        }
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                Fragment hostFragment = otpFragment;
                // Only opens MainActivity with the fixed flags. Nothing here ends or removes this
                // fragment.
                Intent intent = new Intent(hostFragment.getContext(), MainActivity.class);
                intent.addFlags(335577088);
                hostFragment.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                // Each field must hold exactly one character, checked in order 1 to 6. The first
                // field that fails shows a single toast and stops the click, so later fields are
                // not checked.
                TextView textView = otpFragment.otpInput1;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                } else if (textView.length() != 1) {
                    String message = otpFragment.getString(R.string.toast_please_enter_otp);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                    otpFragment.showToast(message);
                    return;
                } else {
                    TextView textView2 = otpFragment.otpInput2;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    } else if (textView2.length() != 1) {
                        String message = otpFragment.getString(R.string.toast_please_enter_otp);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                        otpFragment.showToast(message);
                        return;
                    } else {
                        TextView textView3 = otpFragment.otpInput3;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                            throw null;
                        } else if (textView3.length() != 1) {
                            String message = otpFragment.getString(R.string.toast_please_enter_otp);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                            otpFragment.showToast(message);
                            return;
                        } else {
                            TextView textView4 = otpFragment.otpInput4;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                throw null;
                            } else if (textView4.length() != 1) {
                                String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                otpFragment.showToast(message);
                                return;
                            } else {
                                TextView textView5 = otpFragment.otpInput5;
                                if (textView5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                    throw null;
                                } else if (textView5.length() != 1) {
                                    String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                    otpFragment.showToast(message);
                                    return;
                                } else {
                                    TextView textView6 = otpFragment.otpInput6;
                                    if (textView6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    } else if (textView6.length() != 1) {
                                        String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                        otpFragment.showToast(message);
                                        return;
                                    } else {
                                        EditText editText4 = otpFragment.otpInput1;
                                        if (editText4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                            throw null;
                                        }
                                        // The text is read again only after all six checks pass.
                                        CharSequence requireText = EditTextHelper.requireText(editText4, "otpInput1.text");
                                        EditText editText5 = otpFragment.otpInput2;
                                        if (editText5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                            throw null;
                                        }
                                        CharSequence requireText2 = EditTextHelper.requireText(editText5, "otpInput2.text");
                                        EditText editText6 = otpFragment.otpInput3;
                                        if (editText6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                            throw null;
                                        }
                                        CharSequence requireText3 = EditTextHelper.requireText(editText6, "otpInput3.text");
                                        EditText editText7 = otpFragment.otpInput4;
                                        if (editText7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                            throw null;
                                        }
                                        CharSequence requireText4 = EditTextHelper.requireText(editText7, "otpInput4.text");
                                        EditText editText8 = otpFragment.otpInput5;
                                        if (editText8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                            throw null;
                                        }
                                        CharSequence requireText5 = EditTextHelper.requireText(editText8, "otpInput5.text");
                                        EditText editText9 = otpFragment.otpInput6;
                                        if (editText9 != null) {
                                            CharSequence requireText6 = EditTextHelper.requireText(editText9, "otpInput6.text");
                                            // The pieces are joined in field order. For example,
                                            // fields holding 4, 0, 7, 1, 9, 2 give "407192".
                                            StringBuilder otpBuilder = new StringBuilder();
                                            otpBuilder.append("");
                                            otpBuilder.append(requireText);
                                            otpBuilder.append(requireText2);
                                            otpBuilder.append(requireText3);
                                            otpBuilder.append(requireText4);
                                            otpBuilder.append(requireText5);
                                            otpBuilder.append(requireText6);
                                            String otp = otpBuilder.toString();
                                            ChangeMobileViewModel viewModel3 = otpFragment.getViewModel();
                                            Intrinsics.checkNotNullParameter(otp, "otp");
                                            // isVerifyingOtp is set true before the verification
                                            // is handed to VerifyAadhaarOtrCoroutine with the
                                            // joined OTP.
                                            viewModel3.isVerifyingOtp.postValue(Boolean.TRUE);
                                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyAadhaarOtrCoroutine(viewModel3, otp, null));
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}
