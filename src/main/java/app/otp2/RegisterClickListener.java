/*
 * Handles clicks for AadhaarLoginFragment using the action code fixed at construction. It holds no
 * state of its own and instead reads and writes the fragment's fields: viewModel, consentGiven,
 * mediaPlayer, playPauseButton, selectedOtrId and the Aadhaar, OTP and captcha inputs. Network
 * work goes through the fragment's LoginViewModel: sendOtp or a resend coroutine for the Aadhaar
 * number, verifyOtp for the OTP and captcha, loadCaptcha, and requestOtp for the OTR id. Input
 * checks run before each view model call, and the first check to fail shows a toast and returns.
 * The Get OTP path and DialogButtonListener2 cooperate through consentGiven.
 */
package app.otp2;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;
import app.auth.ResendAadhaarOtpContinuation;
import app.auth.LoginViewModel;
import app.otp.OtpUtils;
import app.util.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * One listener class serves many buttons of AadhaarLoginFragment. The action picks the work: 0
 * loads a captcha, 1 opens RegisterActivity, 2 requests or resends the Aadhaar OTP, 3 and 5 pop
 * the back stack, 4 verifies the OTP, 6 toggles audio, 7 and 9 select OTR option 1, 8 and 10
 * select option 2, and any other value submits the chosen OTR id.
 */
public final class RegisterClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so one button always does the same thing. Each button
     * needs its own instance carrying its own action.
     */
    public final int action;
    /**
     * Shared with every other listener built for the same fragment. Changes made here, such as to
     * consentGiven, are seen by later clicks on other buttons.
     */
    public final AadhaarLoginFragment fragment;
    public RegisterClickListener(AadhaarLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Declared at method scope but assigned only on the OTP verify path.
        CharSequence digit6;
        // The nested != tests run from 0 up to 10, and each action's code sits in the else branch
        // of its own test. Action 0's code is therefore at the very bottom, and the innermost
        // block handles every value outside 0 to 10, such as 11 or -1.
        int actionId = action;
        if (actionId != 0) {
            if (actionId != 1) {
                if (actionId != 2) {
                    if (actionId != 3) {
                        if (actionId != 4) {
                            if (actionId != 5) {
                                if (actionId != 6) {
                                    if (actionId != 7) {
                                        if (actionId != 8) {
                                            if (actionId != 9) {
                                                if (actionId != 10) {
                                                    AadhaarLoginFragment fragment = this.fragment;
                                                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                                                    // While selectedOtrId equals the empty string, no
                                                    // request is made and a toast asks the user to pick
                                                    // an OTR number. Any other value, even one not set
                                                    // by selectOtrOption, is sent as is.
                                                    if (!Intrinsics.areEqual(fragment.selectedOtrId, "")) {
                                                        LoginViewModel viewModel = fragment.viewModel;
                                                        if (viewModel != null) {
                                                            // Passes the stored id through unchanged. The toast
                                                            // path below is the only check done before the
                                                            // request.
                                                            viewModel.requestOtp(fragment.selectedOtrId);
                                                            return;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    } else {
                                                        String message = fragment.getString(R.string.toast_please_select_appropriate_otr_number);
                                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast\u2026t_appropriate_otr_number)");
                                                        fragment.showToast(message);
                                                        return;
                                                    }
                                                } else {
                                                    // Actions 8 and 10 run the same code, as do 7 and 9,
                                                    // so two buttons can select each option. What
                                                    // selecting means is left to the fragment's
                                                    // selectOtrOption.
                                                    AadhaarLoginFragment fragment = this.fragment;
                                                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                                                    fragment.selectOtrOption(2);
                                                    return;
                                                }
                                            } else {
                                                AadhaarLoginFragment fragment = this.fragment;
                                                Intrinsics.checkNotNullParameter(fragment, "this$0");
                                                fragment.selectOtrOption(1);
                                                return;
                                            }
                                        } else {
                                            AadhaarLoginFragment fragment = this.fragment;
                                            Intrinsics.checkNotNullParameter(fragment, "this$0");
                                            fragment.selectOtrOption(2);
                                            return;
                                        }
                                    } else {
                                        AadhaarLoginFragment fragment = this.fragment;
                                        Intrinsics.checkNotNullParameter(fragment, "this$0");
                                        fragment.selectOtrOption(1);
                                        return;
                                    }
                                } else {
                                    AadhaarLoginFragment fragment = this.fragment;
                                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                                    // If no player has been stored in the fragment yet,
                                    // checkNotNull throws NullPointerException. An example is a
                                    // tap before any audio captcha has been built.
                                    Intrinsics.checkNotNull(mediaPlayer);
                                    // Same toggle as in CaptchaClickListener2: a playing player is
                                    // paused and shows the volume icon, and a stopped one is
                                    // started and shows the pause icon.
                                    if (mediaPlayer.isPlaying()) {
                                        MediaPlayer playingPlayer = fragment.mediaPlayer;
                                        Intrinsics.checkNotNull(playingPlayer);
                                        playingPlayer.pause();
                                        ImageView playPauseButton = fragment.playPauseButton;
                                        if (playPauseButton != null) {
                                            playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                                            throw null;
                                        }
                                    } else {
                                        MediaPlayer pausedPlayer = fragment.mediaPlayer;
                                        Intrinsics.checkNotNull(pausedPlayer);
                                        // start also resumes a player left paused by the other
                                        // branch, picking up from its current position.
                                        pausedPlayer.start();
                                        ImageView playPauseButton = fragment.playPauseButton;
                                        if (playPauseButton != null) {
                                            playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                                            throw null;
                                        }
                                    }
                                }
                            } else {
                                // Typed as plain Fragment because only getParentFragmentManager is
                                // needed here.
                                Fragment fragment = this.fragment;
                                Intrinsics.checkNotNullParameter(fragment, "this$0");
                                // Action 5 pops the back stack once; action 3 pops it twice.
                                fragment.getParentFragmentManager().popBackStack();
                                return;
                            }
                        } else {
                            AadhaarLoginFragment fragment = this.fragment;
                            Intrinsics.checkNotNullParameter(fragment, "this$0");
                            // Verification needs a non-blank Aadhaar field, but unlike action 2 it
                            // does not check the field's length. An 11-character entry passes this
                            // step.
                            EditText aadhaarEditText = fragment.aadhaarEditText;
                            if (aadhaarEditText != null) {
                                CharSequence aadhaarText = aadhaarEditText.getText();
                                // A null text, or one that isBlank accepts, skips to the Aadhaar
                                // prompt at the end of this branch.
                                if (!(aadhaarText == null || StringsKt.isBlank(aadhaarText))) {
                                    TextView otpBox1 = fragment.aadhaarOtpInput1;
                                    if (otpBox1 != null) {
                                        // Each of the six OTP boxes must hold exactly one
                                        // character. For example, "4" passes, while an empty box
                                        // or "45" fails and drops through the nested ifs to the
                                        // OTP prompt further down.
                                        if (otpBox1.length() == 1) {
                                            TextView otpBox2 = fragment.aadhaarOtpInput2;
                                            if (otpBox2 != null) {
                                                if (otpBox2.length() == 1) {
                                                    TextView otpBox3 = fragment.aadhaarOtpInput3;
                                                    if (otpBox3 != null) {
                                                        if (otpBox3.length() == 1) {
                                                            TextView otpBox4 = fragment.aadhaarOtpInput4;
                                                            if (otpBox4 != null) {
                                                                if (otpBox4.length() == 1) {
                                                                    TextView otpBox5 = fragment.aadhaarOtpInput5;
                                                                    if (otpBox5 != null) {
                                                                        if (otpBox5.length() == 1) {
                                                                            TextView otpBox6 = fragment.aadhaarOtpInput6;
                                                                            if (otpBox6 != null) {
                                                                                if (otpBox6.length() == 1) {
                                                                                    TextView captchaBox = fragment.captchaEditText;
                                                                                    if (captchaBox != null) {
                                                                                        // The captcha must be exactly 6 characters, counted
                                                                                        // on the raw text. The value actually sent comes
                                                                                        // from OtpUtils.getTrimmedText below.
                                                                                        if (captchaBox.length() == 6) {
                                                                                            EditText otpInput1 = fragment.aadhaarOtpInput1;
                                                                                            if (otpInput1 != null) {
                                                                                                // The boxes are read again here, after the length
                                                                                                // checks. A null box throws
                                                                                                // UninitializedPropertyAccessException under its own
                                                                                                // field name.
                                                                                                CharSequence digit1 = EditTextHelper.getText(otpInput1, "aadhaarOtpInput1.text");
                                                                                                EditText otpInput2 = fragment.aadhaarOtpInput2;
                                                                                                if (otpInput2 != null) {
                                                                                                    CharSequence digit2 = EditTextHelper.getText(otpInput2, "aadhaarOtpInput2.text");
                                                                                                    EditText otpInput3 = fragment.aadhaarOtpInput3;
                                                                                                    if (otpInput3 != null) {
                                                                                                        CharSequence digit3 = EditTextHelper.getText(otpInput3, "aadhaarOtpInput3.text");
                                                                                                        EditText otpInput4 = fragment.aadhaarOtpInput4;
                                                                                                        if (otpInput4 != null) {
                                                                                                            CharSequence digit4 = EditTextHelper.getText(otpInput4, "aadhaarOtpInput4.text");
                                                                                                            EditText otpInput5 = fragment.aadhaarOtpInput5;
                                                                                                            if (otpInput5 != null) {
                                                                                                                CharSequence digit5 = EditTextHelper.getText(otpInput5, "aadhaarOtpInput5.text");
                                                                                                                EditText otpInput6 = fragment.aadhaarOtpInput6;
                                                                                                                if (otpInput6 != null) {
                                                                                                                    digit6 = EditTextHelper.getText(otpInput6, "aadhaarOtpInput6.text");
                                                                                                                    // The leading "" makes the + operator build a String
                                                                                                                    // from the six CharSequences in box order. For
                                                                                                                    // example, boxes holding 4, 0, 2, 9, 1, 7 give
                                                                                                                    // "402917".
                                                                                                                    String otp = "" + digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
                                                                                                                    EditText captchaInput = fragment.captchaEditText;
                                                                                                                    if (captchaInput == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    String captcha = OtpUtils.getTrimmedText(captchaInput);
                                                                                                                    LoginViewModel viewModel = fragment.viewModel;
                                                                                                                    if (viewModel == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // The verify request is made before the new captcha
                                                                                                                    // is requested, so it carries the captcha the user
                                                                                                                    // typed rather than the next one.
                                                                                                                    viewModel.verifyOtp(otp, captcha);
                                                                                                                    RadioGroup captchaTypeRadioGroup = fragment.captchaTypeRadioGroup;
                                                                                                                    if (captchaTypeRadioGroup == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // After each verify attempt, a new captcha of the
                                                                                                                    // checked type is requested. If neither radio button
                                                                                                                    // is checked, no captcha is loaded.
                                                                                                                    int checkedRadioButtonId = captchaTypeRadioGroup.getCheckedRadioButtonId();
                                                                                                                    if (checkedRadioButtonId == R.id.imageRadioButton) {
                                                                                                                        LoginViewModel imageViewModel = fragment.viewModel;
                                                                                                                        if (imageViewModel == null) {
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        imageViewModel.loadCaptcha("image");
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    if (checkedRadioButtonId == R.id.audioRadioButton) {
                                                                                                                        LoginViewModel audioViewModel = fragment.viewModel;
                                                                                                                        if (audioViewModel == null) {
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        audioViewModel.loadCaptcha("audio");
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    return;
                                                                                                                } else {
                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                            } else {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            // Reached when all six boxes hold one character each
                                                                                            // but the captcha length is not 6. For example, a
                                                                                            // 5-character captcha shows this toast.
                                                                                            String message = fragment.getString(R.string.toast_enter_correct_captcha);
                                                                                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                                                                                            fragment.showToast(message);
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput6");
                                                                                throw null;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput5");
                                                                        throw null;
                                                                    }
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput4");
                                                                throw null;
                                                            }
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput3");
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput2");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarOtpInput1");
                                        throw null;
                                    }
                                    // Reached when any OTP box does not hold exactly one
                                    // character, for example when box 3 is empty. The captcha is
                                    // not examined in that case.
                                    String message = fragment.getString(R.string.toast_please_enter_otp);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_otp)");
                                    fragment.showToast(message);
                                    return;
                                }
                                // Reached when the Aadhaar text is null or blank. Neither the OTP
                                // boxes nor the captcha are examined then.
                                String message = fragment.getString(R.string.toast_enter_your_aadhaar_number);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                                fragment.showToast(message);
                                return;
                            }
                            // Only reached when aadhaarEditText is null.
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                    } else {
                        Fragment fragment = this.fragment;
                        Intrinsics.checkNotNullParameter(fragment, "this$0");
                        // Each call enqueues its own asynchronous pop, and both run after this
                        // click returns. Together they remove up to two entries, where action 5
                        // removes one.
                        fragment.getParentFragmentManager().popBackStack();
                        fragment.getParentFragmentManager().popBackStack();
                        return;
                    }
                } else {
                    AadhaarLoginFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    EditText aadhaarEditText = fragment.aadhaarEditText;
                    if (aadhaarEditText != null) {
                        String aadhaarNumber = OtpUtils.getTrimmedText(aadhaarEditText);
                        // An empty trimmed entry and a wrong-length entry get different toasts.
                        // Only the length is tested, not whether the characters are digits.
                        if (aadhaarNumber.length() == 0) {
                            String message = fragment.getString(R.string.toast_enter_your_aadhaar_number);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                            fragment.showToast(message);
                            return;
                        } else if (aadhaarNumber.length() != 12) {
                            String message = fragment.getString(R.string.toast_aadhaar_12_digit);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_aadhaar_12_digit)");
                            fragment.showToast(message);
                            return;
                        } else {
                            LoginViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            } else if (viewModel.resendAttempts == 0) {
                                // consentGiven is set true by the dialog's confirm button, so a
                                // confirmed request sends at once.
                                if (fragment.consentGiven) {
                                    // The "S" argument is passed to sendOtp unchanged. This branch
                                    // runs without showing a dialog.
                                    viewModel.sendOtp(aadhaarNumber, "S");
                                    return;
                                }
                                // Otherwise a confirmation dialog is shown. Its first button
                                // clears consentGiven and closes the dialog. Its second button sets
                                // consentGiven and clicks Get OTP again, which re-enters this
                                // branch and sends.
                                View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_consent, null);
                                // The dialog is built from dialog_consent with the fragment's
                                // context. Each of its two buttons gets a DialogButtonListener2
                                // holding this fragment and this dialog.
                                AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(dialogView).create();
                                TextView declineButton = dialogView.findViewById(R.id.cancelButton);
                                TextView acceptButton = dialogView.findViewById(R.id.acceptButton);
                                declineButton.setOnClickListener(new DialogButtonListener2(fragment, dialog, 0));
                                acceptButton.setOnClickListener(new DialogButtonListener2(fragment, dialog, 1));
                                // show returns at once without waiting for a button. Sending waits
                                // for the accept button's listener, which clicks Get OTP again.
                                dialog.show();
                                // Read after show returns. The button listeners run only on later
                                // clicks, so they have not changed consentGiven yet.
                                if (fragment.consentGiven) {
                                    LoginViewModel loginViewModel = fragment.viewModel;
                                    if (loginViewModel != null) {
                                        loginViewModel.sendOtp(aadhaarNumber, "S");
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                int count = viewModel.resendAttempts;
                                // Only counts 1 and 2 start a resend. With a count of 3 the limit
                                // toast is shown instead.
                                if (1 <= count && count < 3) {
                                    // postValue hands the true to the main thread later, so
                                    // observers of isOtpSending see it after this click returns.
                                    viewModel.isOtpSending.postValue(Boolean.TRUE);
                                    // The resend runs in the view model's scope on the IO
                                    // dispatcher, so it is cancelled if the view model is cleared.
                                    // This method does not change resendAttempts itself.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation(viewModel, null));
                                    return;
                                } else {
                                    String message = fragment.getString(R.string.toast_otp_limit);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_otp_limit)");
                                    fragment.showToast(message);
                                    return;
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                        throw null;
                    }
                }
            } else {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Fragment.startActivity throws IllegalStateException when the fragment is not
                // attached to a host. RegisterActivity is started on top, and this fragment stays
                // where it is.
                fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
                return;
            }
        } else {
            AadhaarLoginFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
            // Stays "image" unless the audio button is checked. With no selection,
            // getCheckedRadioButtonId returns -1 and an image captcha is loaded.
            String captchaType = "image";
            if (radioGroup != null) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId != R.id.imageRadioButton) {
                    if (checkedRadioButtonId == R.id.audioRadioButton) {
                        captchaType = "audio";
                    }
                }
                LoginViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // The same request as CaptchaClickListener2's action 0, made here through the
                    // fragment's viewModel field.
                    viewModel.loadCaptcha(captchaType);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                // Reached only when captchaTypeRadioGroup has not been set, so no captcha is
                // requested.
                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                throw null;
            }
        }
    }
}
