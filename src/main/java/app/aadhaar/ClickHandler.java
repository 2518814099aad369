package app.aadhaar;

import android.app.DatePickerDialog;
import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import app.util.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;
import app.auth.AadhaarViewModel;
import app.auth.ResendAadhaarOtpContinuation3;
import app.auth.ResendOtpContinuation2;
import app.auth.VerifyAadhaarOtpContinuation;
import app.auth.VerifyParentAadhaarOtpContinuation;
import app.captcha.PickerResultHandler;
import app.otp.OtpUtils;
import app.otp2.DateSetListener;
import in.gov.zalrabex.nspotr.R;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * One click listener class for many buttons of AadhaarFormFragment, with variant picking the
 * action. The case numbers are shared with every place that constructs this listener, so
 * renumbering breaks those bindings.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int variant;
    public final AadhaarFormFragment this$0;

    public ClickHandler(AadhaarFormFragment aadhaarFormFragment, int i) {
        this.variant = i;
        this.this$0 = aadhaarFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                AadhaarFormFragment aadhaarFormFragment = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                // Dispatch is on viewModel mode (1, 2 or 3), then on aadhaarType (1 or 2). Any
                // other combination skips every check but still reaches the captcha-type block
                // after the branches.
                if (aadhaarFormFragment.getViewModel().mode == 1) {
                    if (aadhaarFormFragment.getViewModel().aadhaarType == 1) {
                        EditText editText = aadhaarFormFragment.aadhaarEditText;
                        if (editText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        Editable text = editText.getText();
                        // Null text, or text for which isBlank is true, stops here with the
                        // enter-number toast. The OTP boxes are not examined then.
                        if (text != null && !StringsKt.isBlank(text)) {
                            TextView textView = aadhaarFormFragment.aadhaarOtpInput1;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                throw null;
                            }
                            // Each of the six boxes must hold exactly one character. The first box
                            // that fails shows the same enter-OTP toast, so the order of checks
                            // never changes the message.
                            if (textView.length() == 1) {
                                TextView textView2 = aadhaarFormFragment.aadhaarOtpInput2;
                                if (textView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                    throw null;
                                }
                                if (textView2.length() == 1) {
                                    TextView textView3 = aadhaarFormFragment.aadhaarOtpInput3;
                                    if (textView3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                        throw null;
                                    }
                                    if (textView3.length() == 1) {
                                        TextView textView4 = aadhaarFormFragment.aadhaarOtpInput4;
                                        if (textView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                            throw null;
                                        }
                                        if (textView4.length() == 1) {
                                            TextView textView5 = aadhaarFormFragment.aadhaarOtpInput5;
                                            if (textView5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                throw null;
                                            }
                                            if (textView5.length() == 1) {
                                                TextView textView6 = aadhaarFormFragment.aadhaarOtpInput6;
                                                if (textView6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                    throw null;
                                                }
                                                if (textView6.length() == 1) {
                                                    TextView textView7 = aadhaarFormFragment.captchaEditText;
                                                    if (textView7 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                        throw null;
                                                    }
                                                    // Only after all six boxes pass is the captcha
                                                    // checked, and it must be exactly 6 characters. For
                                                    // example, 5 or 7 characters give the
                                                    // correct-captcha toast, and nothing is sent.
                                                    if (textView7.length() == 6) {
                                                        EditText editText2 = aadhaarFormFragment.aadhaarOtpInput1;
                                                        if (editText2 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit1 = EditTextHelper.getCheckedText(editText2, "aadhaarOtpInput1.text");
                                                        EditText editText3 = aadhaarFormFragment.aadhaarOtpInput2;
                                                        if (editText3 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit2 = EditTextHelper.getCheckedText(editText3, "aadhaarOtpInput2.text");
                                                        EditText editText4 = aadhaarFormFragment.aadhaarOtpInput3;
                                                        if (editText4 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit3 = EditTextHelper.getCheckedText(editText4, "aadhaarOtpInput3.text");
                                                        EditText editText5 = aadhaarFormFragment.aadhaarOtpInput4;
                                                        if (editText5 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit4 = EditTextHelper.getCheckedText(editText5, "aadhaarOtpInput4.text");
                                                        EditText editText6 = aadhaarFormFragment.aadhaarOtpInput5;
                                                        if (editText6 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit5 = EditTextHelper.getCheckedText(editText6, "aadhaarOtpInput5.text");
                                                        EditText editText7 = aadhaarFormFragment.aadhaarOtpInput6;
                                                        if (editText7 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit6 = EditTextHelper.getCheckedText(editText7, "aadhaarOtpInput6.text");
                                                        // The leading "" makes this String concatenation of
                                                        // the CharSequences, in box order. Boxes
                                                        // "4","0","7","1","2","9" give "407129".
                                                        String otp = "" + otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4 + otpDigit5 + otpDigit6;
                                                        EditText editText8 = aadhaarFormFragment.captchaEditText;
                                                        if (editText8 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                            throw null;
                                                        }
                                                        String trimmedText = OtpUtils.getTrimmedText(editText8);
                                                        AadhaarViewModel viewModel = aadhaarFormFragment.getViewModel();
                                                        Intrinsics.checkNotNullParameter(otp, "otp");
                                                        Intrinsics.checkNotNullParameter(trimmedText, "captcha");
                                                        // Loading is raised before the verify job is launched,
                                                        // so progress is visible for the whole request.
                                                        viewModel.loadingFlag.postValue(Boolean.TRUE);
                                                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyAadhaarOtpContinuation(viewModel, otp, trimmedText, null));
                                                    } else {
                                                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_enter_correct_captcha, "getString(R.string.toast_enter_correct_captcha)");
                                                    }
                                                } else {
                                                    OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                                }
                                            } else {
                                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                            }
                                        } else {
                                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                        }
                                    } else {
                                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                    }
                                } else {
                                    OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                }
                            } else {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                            }
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_your_aadhaar_number, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                        }
                    } else if (aadhaarFormFragment.getViewModel().aadhaarType == 2) {
                        EditText editText9 = aadhaarFormFragment.aadhaarEditText;
                        if (editText9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        Editable text2 = editText9.getText();
                        if (text2 != null && !StringsKt.isBlank(text2)) {
                            EditText editText10 = aadhaarFormFragment.aadhaarEditText;
                            if (editText10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                                throw null;
                            }
                            // Only exactly 12 characters go on. For example, 11 or 13 show the
                            // 12-digit toast.
                            if (editText10.getText().length() != 12) {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                            } else {
                                EditText editText11 = aadhaarFormFragment.aadhaarEditText;
                                if (editText11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                                    throw null;
                                }
                                // This branch sends no request itself. It stores the number in
                                // captchaValue and leaves the next step to showEidInfoDialog.
                                aadhaarFormFragment.captchaValue = OtpUtils.getTrimmedText(editText11);
                                aadhaarFormFragment.showEidInfoDialog();
                            }
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_your_aadhaar_number, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                        }
                    }
                } else if (aadhaarFormFragment.getViewModel().mode == 2) {
                    EditText editText12 = aadhaarFormFragment.eidEditText;
                    if (editText12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eidEditText");
                        throw null;
                    }
                    String trimmedText2 = OtpUtils.getTrimmedText(editText12);
                    EditText editText13 = aadhaarFormFragment.captchaEditText;
                    if (editText13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    }
                    String trimmedText3 = OtpUtils.getTrimmedText(editText13);
                    // Checks run in a fixed order, EID then date, time and captcha, so one click
                    // reports only the first missing value. Here the captcha faces only the
                    // isBlank test, not the 6-character rule of mode 1.
                    if (StringsKt.isBlank(trimmedText2)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid, "getString(R.string.toast_please_enter_eid)");
                    } else if (StringsKt.isBlank(aadhaarFormFragment.selectedAadhaarValue)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid_date, "getString(R.string.toast_please_enter_eid_date)");
                    } else if (StringsKt.isBlank(aadhaarFormFragment.selectedEidValue)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid_time, "getString(R.string.toast_please_enter_eid_time)");
                    } else if (StringsKt.isBlank(trimmedText3)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_captcha, "getString(R.string.toast_please_enter_captcha)");
                    } else {
                        // The captcha text is checked above but is not one of the values passed to
                        // verifyEid.
                        aadhaarFormFragment.getViewModel().verifyEid(trimmedText2, aadhaarFormFragment.selectedAadhaarValue, aadhaarFormFragment.selectedEidValue);
                    }
                } else if (aadhaarFormFragment.getViewModel().mode == 3) {
                    if (aadhaarFormFragment.getViewModel().aadhaarType == 1) {
                        EditText editText14 = aadhaarFormFragment.parentAadhaarEditText;
                        if (editText14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        Editable text3 = editText14.getText();
                        // A toast below means a value is missing: nothing is sent.
                        boolean parentInputsComplete = true;
                        if (text3 == null || StringsKt.isBlank(text3)) {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_aadhaar_number, "getString(R.string.toast\u2026ase_enter_aadhaar_number)");
                            parentInputsComplete = false;
                        }
                        TextView textView8 = aadhaarFormFragment.parentAadhaarOtpInput1;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                            throw null;
                        }
                        if (textView8.length() == 1) {
                            TextView textView9 = aadhaarFormFragment.parentAadhaarOtpInput2;
                            if (textView9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                                throw null;
                            }
                            if (textView9.length() == 1) {
                                TextView textView10 = aadhaarFormFragment.parentAadhaarOtpInput3;
                                if (textView10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                                    throw null;
                                }
                                if (textView10.length() == 1) {
                                    TextView textView11 = aadhaarFormFragment.parentAadhaarOtpInput4;
                                    if (textView11 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                                        throw null;
                                    }
                                    if (textView11.length() == 1) {
                                        TextView textView12 = aadhaarFormFragment.parentAadhaarOtpInput5;
                                        if (textView12 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                                            throw null;
                                        }
                                        if (textView12.length() == 1) {
                                            TextView textView13 = aadhaarFormFragment.parentAadhaarOtpInput6;
                                            if (textView13 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                                                throw null;
                                            }
                                            if (textView13.length() != 1) {
                                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                                parentInputsComplete = false;
                                            }
                                        } else {
                                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                            parentInputsComplete = false;
                                        }
                                    } else {
                                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                        parentInputsComplete = false;
                                    }
                                } else {
                                    OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                    parentInputsComplete = false;
                                }
                            } else {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                                parentInputsComplete = false;
                            }
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_otp, "getString(R.string.toast_please_enter_otp)");
                            parentInputsComplete = false;
                        }
                        TextView textView14 = aadhaarFormFragment.captchaEditText;
                        if (textView14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                            throw null;
                        }
                        // Only complete inputs with a 6-character captcha build the parent OTP
                        // and start VerifyParentAadhaarOtpContinuation. Complete inputs with any
                        // other captcha length show the enter-captcha toast.
                        if (parentInputsComplete && textView14.length() == 6) {
                            EditText editText15 = aadhaarFormFragment.parentAadhaarOtpInput1;
                            if (editText15 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                                throw null;
                            }
                            CharSequence parentOtpDigit1 = EditTextHelper.getCheckedText(editText15, "parentAadhaarOtpInput1.text");
                            EditText editText16 = aadhaarFormFragment.parentAadhaarOtpInput2;
                            if (editText16 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                                throw null;
                            }
                            CharSequence parentOtpDigit2 = EditTextHelper.getCheckedText(editText16, "parentAadhaarOtpInput2.text");
                            EditText editText17 = aadhaarFormFragment.parentAadhaarOtpInput3;
                            if (editText17 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                                throw null;
                            }
                            CharSequence parentOtpDigit3 = EditTextHelper.getCheckedText(editText17, "parentAadhaarOtpInput3.text");
                            EditText editText18 = aadhaarFormFragment.parentAadhaarOtpInput4;
                            if (editText18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                                throw null;
                            }
                            CharSequence parentOtpDigit4 = EditTextHelper.getCheckedText(editText18, "parentAadhaarOtpInput4.text");
                            EditText editText19 = aadhaarFormFragment.parentAadhaarOtpInput5;
                            if (editText19 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                                throw null;
                            }
                            CharSequence parentOtpDigit5 = EditTextHelper.getCheckedText(editText19, "parentAadhaarOtpInput5.text");
                            EditText editText20 = aadhaarFormFragment.parentAadhaarOtpInput6;
                            if (editText20 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                                throw null;
                            }
                            CharSequence parentOtpDigit6 = EditTextHelper.getCheckedText(editText20, "parentAadhaarOtpInput6.text");
                            // The same box-order concatenation as the self OTP, read from the
                            // parent boxes.
                            String parentOtp = "" + parentOtpDigit1 + parentOtpDigit2 + parentOtpDigit3 + parentOtpDigit4 + parentOtpDigit5 + parentOtpDigit6;
                            EditText editText21 = aadhaarFormFragment.captchaEditText;
                            if (editText21 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                throw null;
                            }
                            String trimmedText4 = OtpUtils.getTrimmedText(editText21);
                            AadhaarViewModel viewModel2 = aadhaarFormFragment.getViewModel();
                            Intrinsics.checkNotNullParameter(parentOtp, "otp");
                            Intrinsics.checkNotNullParameter(trimmedText4, "captcha");
                            // Loading is raised before the job starts, as in the self OTP path.
                            viewModel2.loadingFlag.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyParentAadhaarOtpContinuation(viewModel2, parentOtp, trimmedText4, null));
                        } else if (parentInputsComplete) {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_captcha, "getString(R.string.toast_please_enter_captcha)");
                        }
                    } else if (aadhaarFormFragment.getViewModel().aadhaarType == 2) {
                        EditText editText22 = aadhaarFormFragment.parentAadhaarEditText;
                        if (editText22 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        Editable text4 = editText22.getText();
                        if (text4 != null && !StringsKt.isBlank(text4)) {
                            EditText editText23 = aadhaarFormFragment.parentAadhaarEditText;
                            if (editText23 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                                throw null;
                            }
                            // The same 12-character rule as the self number, with the same toast.
                            if (editText23.getText().length() != 12) {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                            } else {
                                EditText editText24 = aadhaarFormFragment.parentAadhaarEditText;
                                if (editText24 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                                    throw null;
                                }
                                // The parent number goes into the same captchaValue field as the
                                // self number in mode 1, so whichever branch ran last decides its
                                // value.
                                aadhaarFormFragment.captchaValue = OtpUtils.getTrimmedText(editText24);
                                aadhaarFormFragment.showFaceInfoDialog();
                            }
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_aadhaar_number, "getString(R.string.toast\u2026ase_enter_aadhaar_number)");
                        }
                    }
                }
                // This runs after whichever mode branch ran. imageCaptcha sends "image",
                // audioCaptcha sends "audio", and no selection makes no loadCaptcha call.
                RadioGroup radioGroup = aadhaarFormFragment.captchaTypeRadioGroup;
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int checkedRadioButtonId2 = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId2 == R.id.imageCaptcha) {
                    aadhaarFormFragment.getViewModel().loadCaptcha("image");
                    return;
                }
                if (checkedRadioButtonId2 != R.id.audioCaptcha) {
                    return;
                }
                aadhaarFormFragment.getViewModel().loadCaptcha("audio");
                return;
            case 1:
                AadhaarFormFragment aadhaarFormFragment2 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment2, "this$0");
                EditText editText25 = aadhaarFormFragment2.aadhaarEditText;
                if (editText25 != null) {
                    String trimmedText5 = OtpUtils.getTrimmedText(editText25);
                    // Empty text gives the enter-number toast, and any length other than 12 gives
                    // the 12-digit toast. Only a 12-character number reaches the OTP request
                    // logic.
                    if (trimmedText5.length() == 0) {
                        OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_please_enter_your_aadhaar_number, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                    } else if (trimmedText5.length() != 12) {
                        OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                    } else if (aadhaarFormFragment2.getViewModel().retryCount == 0) {
                        if (aadhaarFormFragment2.otpFlagSelf) {
                            aadhaarFormFragment2.getViewModel().sendOtp(trimmedText5, "S");
                        } else {
                            aadhaarFormFragment2.showEidInfoDialog();
                            if (aadhaarFormFragment2.otpFlagSelf) {
                                aadhaarFormFragment2.getViewModel().sendOtp(trimmedText5, "S");
                            }
                        }
                    } else {
                        int i = aadhaarFormFragment2.getViewModel().retryCount;
                        // retryCount 1 or 2 resends through ResendOtpContinuation2. Values of 3 or
                        // more, and negative values, show the OTP-limit toast, so this button
                        // allows at most two resends.
                        if (1 <= i && i < 3) {
                            AadhaarViewModel viewModel3 = aadhaarFormFragment2.getViewModel();
                            // Resend loading is raised before the job is launched, so the
                            // indicator covers the whole resend.
                            viewModel3.dobVisible.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpContinuation2(viewModel3, null));
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_otp_limit, "getString(R.string.toast_otp_limit)");
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                throw null;
            case 2:
                Fragment fragment = this.this$0;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // MONTH is zero-based (January = 0), which is what DatePickerDialog expects, so the
                // picker opens on today.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The chosen date goes to DateSetListener variant 4 with this fragment.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(), new DateSetListener(4, fragment), year, month, day);
                // Capping the picker at the current time means no future date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            case 3:
                Fragment fragment2 = this.this$0;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // The picked time is delivered to PickerResultHandler variant 3 with this
                // fragment.
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment(new PickerResultHandler(fragment2, 3, false));
                timePickerDialogFragment.show(fragment2.getChildFragmentManager(), "timePicker");
                return;
            case 4:
                AadhaarFormFragment aadhaarFormFragment3 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment3, "this$0");
                MediaPlayer mediaPlayer = aadhaarFormFragment3.mediaPlayer;
                // mediaPlayer must be set before this button can be clicked; checkNotNull throws
                // otherwise.
                Intrinsics.checkNotNull(mediaPlayer);
                // The icon shows the action the next tap performs: play after a pause, pause after
                // a start. Icon and player state stay in step only if nothing else pauses or
                // starts the player.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = aadhaarFormFragment3.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = aadhaarFormFragment3.playPauseButton;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.img_ic_play);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                    throw null;
                }
                MediaPlayer mediaPlayer3 = aadhaarFormFragment3.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer3);
                mediaPlayer3.start();
                ImageView imageView2 = aadhaarFormFragment3.playPauseButton;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.img_pause);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                throw null;
            case 5:
                AadhaarFormFragment aadhaarFormFragment4 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment4, "this$0");
                EditText editText26 = aadhaarFormFragment4.parentAadhaarEditText;
                if (editText26 != null) {
                    String trimmedText6 = OtpUtils.getTrimmedText(editText26);
                    // The same empty and 12-character checks as the self-number button, but read
                    // from parentAadhaarEditText.
                    if (trimmedText6.length() == 0) {
                        OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_please_enter_aadhaar_number, "getString(R.string.toast\u2026ase_enter_aadhaar_number)");
                    } else if (trimmedText6.length() != 12) {
                        OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                    } else if (aadhaarFormFragment4.getViewModel().captchaType == 0) {
                        if (aadhaarFormFragment4.otpFlagParent) {
                            aadhaarFormFragment4.getViewModel().submitRelation(trimmedText6, aadhaarFormFragment4.aadhaarSelectionCode);
                        } else {
                            aadhaarFormFragment4.showFaceInfoDialog();
                            if (aadhaarFormFragment4.otpFlagParent) {
                                aadhaarFormFragment4.getViewModel().submitRelation(trimmedText6, aadhaarFormFragment4.aadhaarSelectionCode);
                            }
                        }
                    } else {
                        int i5 = aadhaarFormFragment4.getViewModel().captchaType;
                        // captchaType 1 or 2 resends through ResendAadhaarOtpContinuation3, and
                        // anything else shows the OTP-limit toast.
                        if (1 <= i5 && i5 < 3) {
                            AadhaarViewModel viewModel4 = aadhaarFormFragment4.getViewModel();
                            viewModel4.txnLoadingView.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel4), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation3(viewModel4, null));
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_otp_limit, "getString(R.string.toast_otp_limit)");
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                throw null;
            case 6:
                AadhaarFormFragment aadhaarFormFragment5 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment5, "this$0");
                RadioGroup radioGroup2 = aadhaarFormFragment5.captchaTypeRadioGroup;
                if (radioGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int checkedRadioButtonId3 = radioGroup2.getCheckedRadioButtonId();
                String str5 = "image";
                // This defaults to "image", and only a checked audioCaptcha gives "audio". Unlike
                // the end of variant 0, no selection (-1) still calls loadCaptcha, with "image".
                if (checkedRadioButtonId3 != R.id.imageCaptcha && checkedRadioButtonId3 == R.id.audioCaptcha) {
                    str5 = "audio";
                }
                aadhaarFormFragment5.getViewModel().loadCaptcha(str5);
                return;
            default:
                AadhaarFormFragment aadhaarFormFragment6 = this.this$0;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment6, "this$0");
                // Any variant above 6 lands here and opens the exit dialog.
                aadhaarFormFragment6.showExitDialog(aadhaarFormFragment6.requireContext());
                return;
        }
    }
}
