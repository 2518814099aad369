/*
 * Click handler shared by three OtpFragment buttons; the type field, fixed at construction, picks
 * the action. Type 0 requests an OTP for the ID in otrOrRefEditText once the text is non-blank, an
 * ID-type radio button is checked and its confirmation flag is set, then chooses a first request,
 * a resend or a limit toast from the view model's otpRequestCount. Type 1 restarts MainActivity as
 * a fresh task. Any other type requires exactly one character in each of six OTP boxes, joins them
 * in order and starts verification on the view model's IO scope.
 */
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
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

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
                EditText otrOrRefEditText = otpFragment.otrOrRefEditText;
                // A null view field throws UninitializedPropertyAccessException rather than a
                // NullPointerException; the same guard comes before every view read below.
                if (otrOrRefEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                    throw null;
                }
                // The text is read here only to test for blankness; the request branches read the
                // same field again, trimmed, for the value actually sent.
                Editable text = otrOrRefEditText.getText();
                // Null text, or blank text, only shows a toast, and no request is
                // made.
                if (text == null || StringsKt.isBlank(text)) {
                    // Fragment.getString needs the fragment attached to a context, otherwise it
                    // throws IllegalStateException.
                    String message = otpFragment.getString(R.string.toast_text_enter_otr_ref);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_text_enter_otr_ref)");
                    otpFragment.showToast(message);
                } else {
                    RadioGroup radioGroup = otpFragment.authTypeRadioGroup;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authTypeRadioGroup");
                        throw null;
                    }
                    // getCheckedRadioButtonId gives -1 when no option is checked, which matches
                    // neither branch, so a non-blank ID with no ID type chosen does nothing.
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == R.id.otrRadioButton) {
                        // Until otrConfirmed is true every click only calls showOtpDialog and
                        // sends nothing; once the flag is set the request below goes out.
                        if (otpFragment.otrConfirmed) {
                            EditText otrEditText = otpFragment.otrOrRefEditText;
                            if (otrEditText != null) {
                                // The trimmed text is sent, so spaces typed before or after the ID
                                // never reach the request.
                                String otr = OtpUtils.getTrimmedText(otrEditText);
                                // First request sends the OTP; later ones resend it until the limit is reached
                                if (otpFragment.getViewModel().otpRequestCount == 0) {
                                    // The OTR goes in the first argument with an empty reference
                                    // number in the second; the reference branch swaps them.
                                    otpFragment.getViewModel().requestOtp(otr, "");
                                } else if (1 <= otpFragment.getViewModel().otpRequestCount && otpFragment.getViewModel().otpRequestCount < 3) {
                                    // otpRequestCount rises by one on each positive send result
                                    // (OtpUiObserver type 8), so counts 1 and 2 allow a resend and
                                    // 3 or more only shows the limit toast: one send plus at most
                                    // two resends.
                                    ChangeMobileViewModel viewModel = otpFragment.getViewModel();
                                    // isSendingOtp is raised with postValue before the coroutine
                                    // starts, so observers can show progress while
                                    // ResendMobileOtpContinuation runs on Dispatchers.IO; the
                                    // resend is given only the view model, not the typed ID.
                                    viewModel.isSendingOtp.postValue(Boolean.TRUE);
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendMobileOtpContinuation(viewModel, null));
                                } else {
                                    // The count is only read here, never raised, so clicks past
                                    // the limit keep showing this toast until otpRequestCount is
                                    // reset, as OtpUiObserver type 5 does before moving to
                                    // OtpFragment2.
                                    String message = otpFragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                                    otpFragment.showToast(message);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                                throw null;
                            }
                        } else {
                            otpFragment.showOtpDialog();
                        }
                    } else if (checkedRadioButtonId == R.id.refNoRadioButton) {
                        // Mirrors the OTR branch, gated on refNoConfirmed, with the trimmed
                        // reference number passed as the second argument of requestOtp.
                        if (otpFragment.refNoConfirmed) {
                            EditText refNoEditText = otpFragment.otrOrRefEditText;
                            if (refNoEditText != null) {
                                String refNo = OtpUtils.getTrimmedText(refNoEditText);
                                if (otpFragment.getViewModel().otpRequestCount == 0) {
                                    otpFragment.getViewModel().requestOtp("", refNo);
                                } else if (1 <= otpFragment.getViewModel().otpRequestCount && otpFragment.getViewModel().otpRequestCount < 3) {
                                    // Same resend call as the OTR branch; with no ID passed, the
                                    // selected ID type does not change what the resend receives.
                                    ChangeMobileViewModel viewModel = otpFragment.getViewModel();
                                    viewModel.isSendingOtp.postValue(Boolean.TRUE);
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendMobileOtpContinuation(viewModel, null));
                                } else {
                                    String message = otpFragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                                    otpFragment.showToast(message);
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
                Intent intent = new Intent(otpFragment.getContext(), MainActivity.class);
                // Together these flags clear every activity of the current task and start
                // MainActivity as the root of a new one, so back does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                otpFragment.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                // The six boxes are checked in order and the first whose length is not exactly 1
                // shows a toast and stops; an empty box and a box with two characters both fail,
                // e.g. an empty fourth box stops there without reading the fifth or sixth.
                TextView otpInput1 = otpFragment.otpInput1;
                if (otpInput1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                    throw null;
                } else if (otpInput1.length() != 1) {
                    String message = otpFragment.getString(R.string.toast_please_enter_otp);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                    otpFragment.showToast(message);
                    return;
                } else {
                    TextView otpInput2 = otpFragment.otpInput2;
                    if (otpInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                        throw null;
                    } else if (otpInput2.length() != 1) {
                        String message = otpFragment.getString(R.string.toast_please_enter_otp);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                        otpFragment.showToast(message);
                        return;
                    } else {
                        TextView otpInput3 = otpFragment.otpInput3;
                        if (otpInput3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                            throw null;
                        } else if (otpInput3.length() != 1) {
                            String message = otpFragment.getString(R.string.toast_please_enter_otp);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                            otpFragment.showToast(message);
                            return;
                        } else {
                            TextView otpInput4 = otpFragment.otpInput4;
                            if (otpInput4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                throw null;
                            } else if (otpInput4.length() != 1) {
                                String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                otpFragment.showToast(message);
                                return;
                            } else {
                                TextView otpInput5 = otpFragment.otpInput5;
                                if (otpInput5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                    throw null;
                                } else if (otpInput5.length() != 1) {
                                    String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                    otpFragment.showToast(message);
                                    return;
                                } else {
                                    TextView otpInput6 = otpFragment.otpInput6;
                                    if (otpInput6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpInput6");
                                        throw null;
                                    } else if (otpInput6.length() != 1) {
                                        String message = otpFragment.getString(R.string.toast_please_enter_otp);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                        otpFragment.showToast(message);
                                        return;
                                    } else {
                                        // Every box now holds one character; the fields are read
                                        // again to collect each box's text.
                                        EditText otpField1 = otpFragment.otpInput1;
                                        if (otpField1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput1");
                                            throw null;
                                        }
                                        CharSequence digit1 = EditTextHelper.getText(otpField1, "otpInput1.text");
                                        EditText otpField2 = otpFragment.otpInput2;
                                        if (otpField2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput2");
                                            throw null;
                                        }
                                        CharSequence digit2 = EditTextHelper.getText(otpField2, "otpInput2.text");
                                        EditText otpField3 = otpFragment.otpInput3;
                                        if (otpField3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput3");
                                            throw null;
                                        }
                                        CharSequence digit3 = EditTextHelper.getText(otpField3, "otpInput3.text");
                                        EditText otpField4 = otpFragment.otpInput4;
                                        if (otpField4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput4");
                                            throw null;
                                        }
                                        CharSequence digit4 = EditTextHelper.getText(otpField4, "otpInput4.text");
                                        EditText otpField5 = otpFragment.otpInput5;
                                        if (otpField5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpInput5");
                                            throw null;
                                        }
                                        CharSequence digit5 = EditTextHelper.getText(otpField5, "otpInput5.text");
                                        EditText otpField6 = otpFragment.otpInput6;
                                        if (otpField6 != null) {
                                            CharSequence digit6 = EditTextHelper.getText(otpField6, "otpInput6.text");
                                            // The characters are appended in box order, so boxes
                                            // holding 1, 2, 3, 4, 5, 6 give the six-character OTP
                                            // "123456"; the leading empty append adds nothing.
                                            StringBuilder otpBuilder = new StringBuilder();
                                            otpBuilder.append("");
                                            otpBuilder.append(digit1);
                                            otpBuilder.append(digit2);
                                            otpBuilder.append(digit3);
                                            otpBuilder.append(digit4);
                                            otpBuilder.append(digit5);
                                            otpBuilder.append(digit6);
                                            String otp = otpBuilder.toString();
                                            ChangeMobileViewModel viewModel = otpFragment.getViewModel();
                                            Intrinsics.checkNotNullParameter(otp, "otp");
                                            // processingVisible is set true before the verification
                                            // is handed to VerifyAadhaarOtrCoroutine with the
                                            // joined OTP.
                                            viewModel.processingVisible.postValue(Boolean.TRUE);
                                            // Verification runs on Dispatchers.IO inside the view
                                            // model's scope, so it outlives this click and is
                                            // cancelled only when the view model is cleared.
                                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyAadhaarOtrCoroutine(viewModel, otp, null));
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
