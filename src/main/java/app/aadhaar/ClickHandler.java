/*
 * Handles clicks on the Aadhaar form of AadhaarFormFragment, and the constructor's variant decides
 * which button's behavior an instance carries. Variant 0 validates the inputs of the view model's
 * current mode, then either starts a verify call on the view model or opens an info dialog, and
 * finally reloads the captcha. Variants 1 and 5 act on the own and parent Aadhaar numbers, either
 * calling the view model directly or resending through a coroutine, limited by counters the view
 * model keeps. Variants 2 and 3 open date and time pickers, 4 toggles the fragment's MediaPlayer,
 * 6 reloads the captcha, and any other value opens the exit dialog.
 */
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

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch of onClick. Values 0 to 6 each have their own case, and any other value,
     * negatives included, reaches the exit-dialog default.
     */
    public final int variant;
    /**
     * The form whose views, fields and view model every case reads and writes. The handler keeps
     * no other state, so each click sees whatever the fragment holds at that moment.
     */
    public final AadhaarFormFragment fragment;

    public ClickHandler(AadhaarFormFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                AadhaarFormFragment aadhaarFormFragment = this.fragment;
                // Throws if the fragment reference is null, before any view is touched.
                Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                // Only modes 1, 2 and 3 do validation work. Any other mode goes straight to the
                // captcha reload at the end of this case.
                if (aadhaarFormFragment.getViewModel().mode == 1) {
                    // Within mode 1, aadhaarType 1 checks the number, six OTP boxes and the
                    // captcha, and aadhaarType 2 checks only the number. Any other type does
                    // nothing before the captcha reload.
                    if (aadhaarFormFragment.getViewModel().aadhaarType == 1) {
                        EditText aadhaarInput = aadhaarFormFragment.aadhaarEditText;
                        // Every view field is checked this way: a null field makes
                        // throwUninitializedPropertyAccessException throw with the field's name,
                        // so the throw null after it is never reached.
                        if (aadhaarInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        Editable aadhaarText = aadhaarInput.getText();
                        // Null text, or text for which isBlank is true, stops here with the
                        // enter-number toast. The OTP boxes are not examined then.
                        if (aadhaarText != null && !StringsKt.isBlank(aadhaarText)) {
                            TextView otpBox1 = aadhaarFormFragment.aadhaarOtpInput1;
                            if (otpBox1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                throw null;
                            }
                            // The six boxes are tested in order, and each must hold exactly one
                            // character. The first box that is empty or holds more shows the OTP
                            // toast, and the later boxes are not looked at; for example, boxes
                            // holding 1, 2, nothing, 4, 5, 6 stop at box 3.
                            if (otpBox1.length() == 1) {
                                TextView otpBox2 = aadhaarFormFragment.aadhaarOtpInput2;
                                if (otpBox2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                    throw null;
                                }
                                if (otpBox2.length() == 1) {
                                    TextView otpBox3 = aadhaarFormFragment.aadhaarOtpInput3;
                                    if (otpBox3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                        throw null;
                                    }
                                    if (otpBox3.length() == 1) {
                                        TextView otpBox4 = aadhaarFormFragment.aadhaarOtpInput4;
                                        if (otpBox4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                            throw null;
                                        }
                                        if (otpBox4.length() == 1) {
                                            TextView otpBox5 = aadhaarFormFragment.aadhaarOtpInput5;
                                            if (otpBox5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                throw null;
                                            }
                                            if (otpBox5.length() == 1) {
                                                TextView otpBox6 = aadhaarFormFragment.aadhaarOtpInput6;
                                                if (otpBox6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                    throw null;
                                                }
                                                if (otpBox6.length() == 1) {
                                                    TextView captchaBox = aadhaarFormFragment.captchaEditText;
                                                    if (captchaBox == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                        throw null;
                                                    }
                                                    // The captcha length is counted on the untrimmed
                                                    // text and must be exactly 6. Once it passes, the
                                                    // boxes are read again below through fresh field
                                                    // reads, not through the TextView locals above.
                                                    if (captchaBox.length() == 6) {
                                                        EditText otpInput1 = aadhaarFormFragment.aadhaarOtpInput1;
                                                        if (otpInput1 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                                            throw null;
                                                        }
                                                        // EditTextHelper.getText receives the box and a
                                                        // label string. The six results are kept in box
                                                        // order for the concatenation below.
                                                        CharSequence otpDigit1 = EditTextHelper.getText(otpInput1, "aadhaarOtpInput1.text");
                                                        EditText otpInput2 = aadhaarFormFragment.aadhaarOtpInput2;
                                                        if (otpInput2 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit2 = EditTextHelper.getText(otpInput2, "aadhaarOtpInput2.text");
                                                        EditText otpInput3 = aadhaarFormFragment.aadhaarOtpInput3;
                                                        if (otpInput3 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit3 = EditTextHelper.getText(otpInput3, "aadhaarOtpInput3.text");
                                                        EditText otpInput4 = aadhaarFormFragment.aadhaarOtpInput4;
                                                        if (otpInput4 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit4 = EditTextHelper.getText(otpInput4, "aadhaarOtpInput4.text");
                                                        EditText otpInput5 = aadhaarFormFragment.aadhaarOtpInput5;
                                                        if (otpInput5 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit5 = EditTextHelper.getText(otpInput5, "aadhaarOtpInput5.text");
                                                        EditText otpInput6 = aadhaarFormFragment.aadhaarOtpInput6;
                                                        if (otpInput6 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                            throw null;
                                                        }
                                                        CharSequence otpDigit6 = EditTextHelper.getText(otpInput6, "aadhaarOtpInput6.text");
                                                        // Concatenation in box order gives the OTP: boxes
                                                        // reading 4, 8, 1, 5, 9, 2 give "481592", six
                                                        // characters when each box still holds the single
                                                        // character checked above.
                                                        String otp = "" + otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4 + otpDigit5 + otpDigit6;
                                                        EditText captchaInput = aadhaarFormFragment.captchaEditText;
                                                        if (captchaInput == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                            throw null;
                                                        }
                                                        // The captcha passed on is the trimmed text, while
                                                        // the 6-character test above counted the raw text.
                                                        String captcha = OtpUtils.getTrimmedText(captchaInput);
                                                        AadhaarViewModel viewModel = aadhaarFormFragment.getViewModel();
                                                        // Both strings are checked non-null before the view
                                                        // model is touched.
                                                        Intrinsics.checkNotNullParameter(otp, "otp");
                                                        Intrinsics.checkNotNullParameter(captcha, "captcha");
                                                        // Loading is raised before the verify job is launched,
                                                        // so progress is visible for the whole request.
                                                        viewModel.loadingFlag.postValue(Boolean.TRUE);
                                                        // The coroutine runs on the IO dispatcher in the
                                                        // view model's scope, so it is cancelled if that
                                                        // view model is cleared. The Aadhaar number is only
                                                        // tested for blankness here and is not among the
                                                        // values handed to VerifyAadhaarOtpContinuation.
                                                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyAadhaarOtpContinuation(viewModel, otp, captcha, null));
                                                    } else {
                                                        // Reached when all six boxes hold one character but
                                                        // the captcha's raw length is not 6, for example 5
                                                        // or 7. Nothing is launched and the loading flag is
                                                        // not posted.
                                                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_enter_correct_captcha, "getString(R.string.toast_enter_correct_captcha)");
                                                    }
                                                } else {
                                                    // This toast and the five OTP toasts below differ
                                                    // only in which box failed, and each shows the same
                                                    // message.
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
                        EditText aadhaarInput = aadhaarFormFragment.aadhaarEditText;
                        if (aadhaarInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                        Editable aadhaarText = aadhaarInput.getText();
                        if (aadhaarText != null && !StringsKt.isBlank(aadhaarText)) {
                            EditText aadhaarInputForLength = aadhaarFormFragment.aadhaarEditText;
                            if (aadhaarInputForLength == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                                throw null;
                            }
                            // The length is taken from the raw text, spaces included, while the
                            // value stored below is the trimmed text.
                            if (aadhaarInputForLength.getText().length() != 12) {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                            } else {
                                EditText aadhaarInputForValue = aadhaarFormFragment.aadhaarEditText;
                                if (aadhaarInputForValue == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                                    throw null;
                                }
                                // The trimmed number is stored on the fragment before
                                // showEidInfoDialog runs.
                                aadhaarFormFragment.aadhaarNumber = OtpUtils.getTrimmedText(aadhaarInputForValue);
                                aadhaarFormFragment.showEidInfoDialog();
                            }
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_your_aadhaar_number, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                        }
                    }
                } else if (aadhaarFormFragment.getViewModel().mode == 2) {
                    // Mode 2 reads the EID and the captcha as trimmed text from views, and the
                    // date and time from fragment string fields.
                    EditText eidInput = aadhaarFormFragment.eidEditText;
                    if (eidInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eidEditText");
                        throw null;
                    }
                    // Trimming first means text made only of spaces counts as blank in the checks
                    // below.
                    String eid = OtpUtils.getTrimmedText(eidInput);
                    EditText captchaInput = aadhaarFormFragment.captchaEditText;
                    if (captchaInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                        throw null;
                    }
                    String captcha = OtpUtils.getTrimmedText(captchaInput);
                    // Checks run in a fixed order, EID then date, time and captcha, so one click
                    // reports only the first missing value. Here the captcha faces only the
                    // isBlank test, not the 6-character rule of mode 1.
                    if (StringsKt.isBlank(eid)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid, "getString(R.string.toast_please_enter_eid)");
                    } else if (StringsKt.isBlank(aadhaarFormFragment.eidDate)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid_date, "getString(R.string.toast_please_enter_eid_date)");
                    } else if (StringsKt.isBlank(aadhaarFormFragment.eidTime)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_eid_time, "getString(R.string.toast_please_enter_eid_time)");
                    } else if (StringsKt.isBlank(captcha)) {
                        OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_captcha, "getString(R.string.toast_please_enter_captcha)");
                    } else {
                        // The captcha text is checked above but is not one of the values passed to
                        // verifyEid.
                        aadhaarFormFragment.getViewModel().verifyEid(eid, aadhaarFormFragment.eidDate, aadhaarFormFragment.eidTime);
                    }
                } else if (aadhaarFormFragment.getViewModel().mode == 3) {
                    if (aadhaarFormFragment.getViewModel().aadhaarType == 1) {
                        EditText parentAadhaarInput = aadhaarFormFragment.parentAadhaarEditText;
                        if (parentAadhaarInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        Editable parentAadhaarText = parentAadhaarInput.getText();
                        // A toast below means a value is missing: nothing is sent.
                        boolean parentInputsComplete = true;
                        // Unlike mode 1, a blank number does not stop the OTP checks, so one click
                        // can show the enter-number toast and then an OTP toast.
                        if (parentAadhaarText == null || StringsKt.isBlank(parentAadhaarText)) {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_aadhaar_number, "getString(R.string.toast\u2026ase_enter_aadhaar_number)");
                            parentInputsComplete = false;
                        }
                        TextView parentOtpBox1 = aadhaarFormFragment.parentAadhaarOtpInput1;
                        if (parentOtpBox1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                            throw null;
                        }
                        // The parent boxes follow the same one-character rule and stop at the
                        // first failing box. Each failure shows the OTP toast and clears
                        // parentInputsComplete.
                        if (parentOtpBox1.length() == 1) {
                            TextView parentOtpBox2 = aadhaarFormFragment.parentAadhaarOtpInput2;
                            if (parentOtpBox2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                                throw null;
                            }
                            if (parentOtpBox2.length() == 1) {
                                TextView parentOtpBox3 = aadhaarFormFragment.parentAadhaarOtpInput3;
                                if (parentOtpBox3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                                    throw null;
                                }
                                if (parentOtpBox3.length() == 1) {
                                    TextView parentOtpBox4 = aadhaarFormFragment.parentAadhaarOtpInput4;
                                    if (parentOtpBox4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                                        throw null;
                                    }
                                    if (parentOtpBox4.length() == 1) {
                                        TextView parentOtpBox5 = aadhaarFormFragment.parentAadhaarOtpInput5;
                                        if (parentOtpBox5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                                            throw null;
                                        }
                                        if (parentOtpBox5.length() == 1) {
                                            TextView parentOtpBox6 = aadhaarFormFragment.parentAadhaarOtpInput6;
                                            if (parentOtpBox6 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                                                throw null;
                                            }
                                            // The sixth box is tested in the negative form. A
                                            // passing sixth box leaves the flag as it was set
                                            // above.
                                            if (parentOtpBox6.length() != 1) {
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
                        // The captcha view is checked for null even when inputs are incomplete, so
                        // a null captchaEditText throws on every aadhaarType 1 click in this mode.
                        TextView captchaBox = aadhaarFormFragment.captchaEditText;
                        if (captchaBox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                            throw null;
                        }
                        // Only complete inputs with a 6-character captcha build the parent OTP
                        // and start VerifyParentAadhaarOtpContinuation. Complete inputs with any
                        // other captcha length show the enter-captcha toast.
                        if (parentInputsComplete && captchaBox.length() == 6) {
                            EditText parentOtpInput1 = aadhaarFormFragment.parentAadhaarOtpInput1;
                            if (parentOtpInput1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput1");
                                throw null;
                            }
                            CharSequence parentOtpDigit1 = EditTextHelper.getText(parentOtpInput1, "parentAadhaarOtpInput1.text");
                            EditText parentOtpInput2 = aadhaarFormFragment.parentAadhaarOtpInput2;
                            if (parentOtpInput2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput2");
                                throw null;
                            }
                            CharSequence parentOtpDigit2 = EditTextHelper.getText(parentOtpInput2, "parentAadhaarOtpInput2.text");
                            EditText parentOtpInput3 = aadhaarFormFragment.parentAadhaarOtpInput3;
                            if (parentOtpInput3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput3");
                                throw null;
                            }
                            CharSequence parentOtpDigit3 = EditTextHelper.getText(parentOtpInput3, "parentAadhaarOtpInput3.text");
                            EditText parentOtpInput4 = aadhaarFormFragment.parentAadhaarOtpInput4;
                            if (parentOtpInput4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput4");
                                throw null;
                            }
                            CharSequence parentOtpDigit4 = EditTextHelper.getText(parentOtpInput4, "parentAadhaarOtpInput4.text");
                            EditText parentOtpInput5 = aadhaarFormFragment.parentAadhaarOtpInput5;
                            if (parentOtpInput5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput5");
                                throw null;
                            }
                            CharSequence parentOtpDigit5 = EditTextHelper.getText(parentOtpInput5, "parentAadhaarOtpInput5.text");
                            EditText parentOtpInput6 = aadhaarFormFragment.parentAadhaarOtpInput6;
                            if (parentOtpInput6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarOtpInput6");
                                throw null;
                            }
                            CharSequence parentOtpDigit6 = EditTextHelper.getText(parentOtpInput6, "parentAadhaarOtpInput6.text");
                            // Built the same way as the mode 1 OTP: parent boxes holding 7, 0, 3,
                            // 3, 1, 8 give "703318".
                            String parentOtp = "" + parentOtpDigit1 + parentOtpDigit2 + parentOtpDigit3 + parentOtpDigit4 + parentOtpDigit5 + parentOtpDigit6;
                            EditText captchaInput = aadhaarFormFragment.captchaEditText;
                            if (captchaInput == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                throw null;
                            }
                            String captcha = OtpUtils.getTrimmedText(captchaInput);
                            AadhaarViewModel viewModel = aadhaarFormFragment.getViewModel();
                            Intrinsics.checkNotNullParameter(parentOtp, "otp");
                            Intrinsics.checkNotNullParameter(captcha, "captcha");
                            // As in mode 1, loading is posted before the launch, and the verify
                            // coroutine runs on the IO dispatcher in the view model's scope.
                            viewModel.loadingFlag.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyParentAadhaarOtpContinuation(viewModel, parentOtp, captcha, null));
                        } else if (parentInputsComplete) {
                            OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_please_enter_captcha, "getString(R.string.toast_please_enter_captcha)");
                        }
                    } else if (aadhaarFormFragment.getViewModel().aadhaarType == 2) {
                        EditText parentAadhaarInput = aadhaarFormFragment.parentAadhaarEditText;
                        if (parentAadhaarInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                            throw null;
                        }
                        Editable parentAadhaarText = parentAadhaarInput.getText();
                        if (parentAadhaarText != null && !StringsKt.isBlank(parentAadhaarText)) {
                            EditText parentAadhaarInputForLength = aadhaarFormFragment.parentAadhaarEditText;
                            if (parentAadhaarInputForLength == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                                throw null;
                            }
                            // As in mode 1, the 12-character test counts the raw text, and the
                            // stored value is trimmed.
                            if (parentAadhaarInputForLength.getText().length() != 12) {
                                OtpUtils.showStringResource(aadhaarFormFragment, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                            } else {
                                EditText parentAadhaarInputForValue = aadhaarFormFragment.parentAadhaarEditText;
                                if (parentAadhaarInputForValue == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                                    throw null;
                                }
                                // The parent number goes into the same aadhaarNumber field that
                                // mode 1 type 2 fills.
                                aadhaarFormFragment.aadhaarNumber = OtpUtils.getTrimmedText(parentAadhaarInputForValue);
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
                // getCheckedRadioButtonId returns -1 when nothing is checked. That matches neither
                // id, so the method returns without a reload.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.imageCaptcha) {
                    aadhaarFormFragment.getViewModel().loadCaptcha("image");
                    return;
                }
                if (checkedId != R.id.audioCaptcha) {
                    return;
                }
                aadhaarFormFragment.getViewModel().loadCaptcha("audio");
                return;
            // Variant 1 acts on the own Aadhaar number, and retryCount chooses between a first
            // send and a limited resend.
            case 1:
                AadhaarFormFragment aadhaarFormFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment2, "this$0");
                EditText aadhaarInput = aadhaarFormFragment2.aadhaarEditText;
                if (aadhaarInput != null) {
                    // Checks run on the trimmed text. An empty result shows the enter-number
                    // toast, and any other length than 12 shows the 12-digit toast, for example 11
                    // digits.
                    String aadhaarNumber = OtpUtils.getTrimmedText(aadhaarInput);
                    if (aadhaarNumber.length() == 0) {
                        OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_please_enter_your_aadhaar_number, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                    } else if (aadhaarNumber.length() != 12) {
                        OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                    } else if (aadhaarFormFragment2.getViewModel().retryCount == 0) {
                        if (aadhaarFormFragment2.otpFlagSelf) {
                            aadhaarFormFragment2.getViewModel().sendOtp(aadhaarNumber, "S");
                        } else {
                            // With otpFlagSelf false, the info dialog opens first. sendOtp runs
                            // here only if otpFlagSelf reads true once showEidInfoDialog has
                            // returned.
                            aadhaarFormFragment2.showEidInfoDialog();
                            if (aadhaarFormFragment2.otpFlagSelf) {
                                aadhaarFormFragment2.getViewModel().sendOtp(aadhaarNumber, "S");
                            }
                        }
                    } else {
                        int retryCount = aadhaarFormFragment2.getViewModel().retryCount;
                        // Counts 1 and 2 resend: retryCount 2 passes 1 <= 2 < 3. A count of 3 or
                        // more, or a negative count, falls to the limit toast.
                        if (1 <= retryCount && retryCount < 3) {
                            AadhaarViewModel viewModel = aadhaarFormFragment2.getViewModel();
                            // dobVisible is posted true before the resend coroutine is launched on
                            // the IO dispatcher. ResendOtpContinuation2 gets only the view model,
                            // not the number.
                            viewModel.dobVisible.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendOtpContinuation2(viewModel, null));
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment2, R.string.toast_otp_limit, "getString(R.string.toast_otp_limit)");
                        }
                    }
                    // Returning here leaves the throw below to a null aadhaarEditText only.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                throw null;
            // Variant 2 opens a date picker preset to today's date.
            case 2:
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // MONTH is zero-based (January = 0), which is what DatePickerDialog expects, so the
                // picker opens on today.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Selections go to a DateSetListener built with 4 and the fragment. The dialog
                // uses the fragment's context, so the fragment must be attached.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(), new DateSetListener(4, fragment), year, month, day);
                // Capping at the current time blocks every date after today, while earlier dates
                // stay selectable.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            // Variant 3 shows a time picker as a child fragment. Its result goes to a
            // PickerResultHandler built with the fragment, 3 and false.
            case 3:
                Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment(new PickerResultHandler(fragment2, 3, false));
                // Using the child fragment manager ties the picker to this fragment, and
                // "timePicker" is its tag.
                timePickerDialogFragment.show(fragment2.getChildFragmentManager(), "timePicker");
                return;
            // Variant 4 toggles the fragment's MediaPlayer between playing and paused, and swaps
            // the button icon to match.
            case 4:
                AadhaarFormFragment aadhaarFormFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment3, "this$0");
                MediaPlayer mediaPlayer = aadhaarFormFragment3.mediaPlayer;
                // A null mediaPlayer throws here before anything is toggled.
                Intrinsics.checkNotNull(mediaPlayer);
                // A playing player is paused and gets the play icon. In any other state it is
                // started and gets the pause icon.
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
            // Variant 5 works like variant 1 for the parent number: parentOtpRequestCount is its
            // counter, and submitRelation makes the first send.
            case 5:
                AadhaarFormFragment aadhaarFormFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment4, "this$0");
                EditText parentAadhaarInput = aadhaarFormFragment4.parentAadhaarEditText;
                if (parentAadhaarInput != null) {
                    String parentAadhaarNumber = OtpUtils.getTrimmedText(parentAadhaarInput);
                    // The same trimmed checks as variant 1, but with the parent enter-number
                    // toast.
                    if (parentAadhaarNumber.length() == 0) {
                        OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_please_enter_aadhaar_number, "getString(R.string.toast\u2026ase_enter_aadhaar_number)");
                    } else if (parentAadhaarNumber.length() != 12) {
                        OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_aadhaar_12_digit, "getString(R.string.toast_aadhaar_12_digit)");
                    } else if (aadhaarFormFragment4.getViewModel().parentOtpRequestCount == 0) {
                        if (aadhaarFormFragment4.otpFlagParent) {
                            // The fragment's aadhaarSelectionCode is passed along with the number.
                            aadhaarFormFragment4.getViewModel().submitRelation(parentAadhaarNumber, aadhaarFormFragment4.aadhaarSelectionCode);
                        } else {
                            // As in variant 1, the dialog opens first, and submitRelation runs
                            // only if otpFlagParent reads true after showFaceInfoDialog returns.
                            aadhaarFormFragment4.showFaceInfoDialog();
                            if (aadhaarFormFragment4.otpFlagParent) {
                                aadhaarFormFragment4.getViewModel().submitRelation(parentAadhaarNumber, aadhaarFormFragment4.aadhaarSelectionCode);
                            }
                        }
                    } else {
                        int sendCount = aadhaarFormFragment4.getViewModel().parentOtpRequestCount;
                        // A count of 1 or 2 resends through ResendAadhaarOtpContinuation3, and
                        // anything else shows the OTP-limit toast.
                        if (1 <= sendCount && sendCount < 3) {
                            AadhaarViewModel viewModel = aadhaarFormFragment4.getViewModel();
                            // This path posts txnLoadingView, where variant 1 posts dobVisible,
                            // before launching on the IO dispatcher.
                            viewModel.txnLoadingView.postValue(Boolean.TRUE);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation3(viewModel, null));
                        } else {
                            OtpUtils.showStringResource(aadhaarFormFragment4, R.string.toast_otp_limit, "getString(R.string.toast_otp_limit)");
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("parentAadhaarEditText");
                throw null;
            // Variant 6 reloads the captcha for the type the radio group shows.
            case 6:
                AadhaarFormFragment aadhaarFormFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment5, "this$0");
                RadioGroup captchaTypeGroup = aadhaarFormFragment5.captchaTypeRadioGroup;
                if (captchaTypeGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
                int checkedTypeId = captchaTypeGroup.getCheckedRadioButtonId();
                String captchaType = "image";
                // This defaults to "image", and only a checked audioCaptcha gives "audio". Unlike
                // the end of variant 0, no selection (-1) still calls loadCaptcha, with "image".
                if (checkedTypeId != R.id.imageCaptcha && checkedTypeId == R.id.audioCaptcha) {
                    captchaType = "audio";
                }
                aadhaarFormFragment5.getViewModel().loadCaptcha(captchaType);
                return;
            // Any variant outside 0 to 6 opens the exit dialog, which is given the fragment's
            // context.
            default:
                AadhaarFormFragment aadhaarFormFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment6, "this$0");
                aadhaarFormFragment6.showExitDialog(aadhaarFormFragment6.requireContext());
                return;
        }
    }
}
