package app.otp2;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * loads a captcha, 1 opens RegisterActivity, 2 requests or resends the Aadhaar OTP, 3 and 5 call
 * l().L(), 4 verifies the OTP, 6 toggles audio, 7 and 9 select OTR option 1, 8 and 10 select
 * option 2, and any other value submits the chosen OTR id.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final AadhaarLoginFragment fragment;
    public RegisterClickListener(AadhaarLoginFragment AadhaarLoginFragment2, int action) {
        this.action = action;
        this.fragment = AadhaarLoginFragment2;
    }

    @Override
    public final void onClick(View view) {
        CharSequence charSequence;
        int actionId = action;
        // The tests nest from action 0 outward, so each else further down belongs to a lower
        // number than the one before it.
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
                                                    // Reached for every action above 10, and also for
                                                    // negative values.
                                                    AadhaarLoginFragment ObserverAdhaarFragment2 = this.fragment;
                                                    Intrinsics.checkNotNullParameter(ObserverAdhaarFragment2, "this$0");
                                                    // The id is submitted only when the check against ""
                                                    // fails. Otherwise the OTR prompt is shown and
                                                    // nothing is sent.
                                                    if (!Intrinsics.areEqual(ObserverAdhaarFragment2.selectedOtrId, "")) {
                                                        LoginViewModel LoginViewModel2 = ObserverAdhaarFragment2.viewModel;
                                                        if (LoginViewModel2 != null) {
                                                            LoginViewModel2.submitSelectedOtr(ObserverAdhaarFragment2.selectedOtrId);
                                                            return;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    } else {
                                                        String message = ObserverAdhaarFragment2.getString(2131755519);
                                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast\u2026t_appropriate_otr_number)");
                                                        ObserverAdhaarFragment2.showToast(message);
                                                        return;
                                                    }
                                                } else {
                                                    // Action 10 has the same effect as action 8. Both
                                                    // must change if the option mapping changes.
                                                    AadhaarLoginFragment ObserverAdhaarFragment3 = this.fragment;
                                                    Intrinsics.checkNotNullParameter(ObserverAdhaarFragment3, "this$0");
                                                    ObserverAdhaarFragment3.selectOtrOption(2);
                                                    return;
                                                }
                                            } else {
                                                // Action 9 has the same effect as action 7.
                                                AadhaarLoginFragment ObserverAdhaarFragment4 = this.fragment;
                                                Intrinsics.checkNotNullParameter(ObserverAdhaarFragment4, "this$0");
                                                ObserverAdhaarFragment4.selectOtrOption(1);
                                                return;
                                            }
                                        } else {
                                            AadhaarLoginFragment ObserverAdhaarFragment5 = this.fragment;
                                            Intrinsics.checkNotNullParameter(ObserverAdhaarFragment5, "this$0");
                                            ObserverAdhaarFragment5.selectOtrOption(2);
                                            return;
                                        }
                                    } else {
                                        AadhaarLoginFragment ObserverAdhaarFragment6 = this.fragment;
                                        Intrinsics.checkNotNullParameter(ObserverAdhaarFragment6, "this$0");
                                        ObserverAdhaarFragment6.selectOtrOption(1);
                                        return;
                                    }
                                } else {
                                    AadhaarLoginFragment ObserverAdhaarFragment7 = this.fragment;
                                    Intrinsics.checkNotNullParameter(ObserverAdhaarFragment7, "this$0");
                                    // Same toggle as in CaptchaClickListener2. The player must
                                    // already be set before this button is pressed.
                                    MediaPlayer mediaPlayer = ObserverAdhaarFragment7.mediaPlayer;
                                    Intrinsics.checkNotNull(mediaPlayer);
                                    if (mediaPlayer.isPlaying()) {
                                        MediaPlayer mediaPlayer2 = ObserverAdhaarFragment7.mediaPlayer;
                                        Intrinsics.checkNotNull(mediaPlayer2);
                                        mediaPlayer2.pause();
                                        ImageView imageView = ObserverAdhaarFragment7.playPauseButton;
                                        if (imageView != null) {
                                            imageView.setImageResource(2131230880);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                                            throw null;
                                        }
                                    } else {
                                        MediaPlayer mediaPlayer3 = ObserverAdhaarFragment7.mediaPlayer;
                                        Intrinsics.checkNotNull(mediaPlayer3);
                                        mediaPlayer3.start();
                                        ImageView imageView2 = ObserverAdhaarFragment7.playPauseButton;
                                        if (imageView2 != null) {
                                            imageView2.setImageResource(2131230879);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                                            throw null;
                                        }
                                    }
                                }
                            } else {
                                Fragment AadhaarFragment = this.fragment;
                                Intrinsics.checkNotNullParameter(AadhaarFragment, "this$0");
                                // Action 5 calls L() once; action 3 calls it twice.
                                AadhaarFragment.getParentFragmentManager().popBackStack();
                                return;
                            }
                        } else {
                            AadhaarLoginFragment ObserverAdhaarFragment8 = this.fragment;
                            Intrinsics.checkNotNullParameter(ObserverAdhaarFragment8, "this$0");
                            // Action 4 validates in this order: Aadhaar text, then the six OTP
                            // boxes, then the captcha. The first failure shows one message and
                            // stops.
                            EditText editText = ObserverAdhaarFragment8.aadhaarEditText;
                            if (editText != null) {
                                CharSequence text = editText.getText();
                                // A null text, or one that isBlank accepts, skips to the Aadhaar
                                // prompt at the end of this branch.
                                if (!(text == null || StringsKt.isBlank(text))) {
                                    TextView textView = ObserverAdhaarFragment8.aadhaarOtpInput1;
                                    if (textView != null) {
                                        // Each box must hold exactly one character. Any box that
                                        // does not drops out of this nest to the "please enter
                                        // OTP" message below, while a missing box view throws
                                        // instead.
                                        if (textView.length() == 1) {
                                            TextView textView2 = ObserverAdhaarFragment8.aadhaarOtpInput2;
                                            if (textView2 != null) {
                                                if (textView2.length() == 1) {
                                                    TextView textView3 = ObserverAdhaarFragment8.aadhaarOtpInput3;
                                                    if (textView3 != null) {
                                                        if (textView3.length() == 1) {
                                                            TextView textView4 = ObserverAdhaarFragment8.aadhaarOtpInput4;
                                                            if (textView4 != null) {
                                                                if (textView4.length() == 1) {
                                                                    TextView textView5 = ObserverAdhaarFragment8.aadhaarOtpInput5;
                                                                    if (textView5 != null) {
                                                                        if (textView5.length() == 1) {
                                                                            TextView textView6 = ObserverAdhaarFragment8.aadhaarOtpInput6;
                                                                            if (textView6 != null) {
                                                                                if (textView6.length() == 1) {
                                                                                    TextView textView7 = ObserverAdhaarFragment8.captchaEditText;
                                                                                    if (textView7 != null) {
                                                                                        // The length test uses the untrimmed captcha text,
                                                                                        // but the value sent below is read through
                                                                                        // OtpUtils.getTrimmedText.
                                                                                        if (textView7.length() == 6) {
                                                                                            EditText editText2 = ObserverAdhaarFragment8.aadhaarOtpInput1;
                                                                                            if (editText2 != null) {
                                                                                                CharSequence text2 = EditTextHelper.requireText(editText2, "aadhaarOtpInput1.text");
                                                                                                EditText editText3 = ObserverAdhaarFragment8.aadhaarOtpInput2;
                                                                                                if (editText3 != null) {
                                                                                                    CharSequence text3 = EditTextHelper.requireText(editText3, "aadhaarOtpInput2.text");
                                                                                                    EditText editText4 = ObserverAdhaarFragment8.aadhaarOtpInput3;
                                                                                                    if (editText4 != null) {
                                                                                                        CharSequence text4 = EditTextHelper.requireText(editText4, "aadhaarOtpInput3.text");
                                                                                                        EditText editText5 = ObserverAdhaarFragment8.aadhaarOtpInput4;
                                                                                                        if (editText5 != null) {
                                                                                                            CharSequence text5 = EditTextHelper.requireText(editText5, "aadhaarOtpInput4.text");
                                                                                                            EditText editText6 = ObserverAdhaarFragment8.aadhaarOtpInput5;
                                                                                                            if (editText6 != null) {
                                                                                                                CharSequence text6 = EditTextHelper.requireText(editText6, "aadhaarOtpInput5.text");
                                                                                                                EditText editText7 = ObserverAdhaarFragment8.aadhaarOtpInput6;
                                                                                                                if (editText7 != null) {
                                                                                                                    charSequence = EditTextHelper.requireText(editText7, "aadhaarOtpInput6.text");
                                                                                                                    // The leading "" makes this string concatenation of
                                                                                                                    // the CharSequences. Boxes holding 1, 2, 3, 4, 5, 6
                                                                                                                    // give "123456".
                                                                                                                    String otp = "" + text2 + text3 + text4 + text5 + text6 + charSequence;
                                                                                                                    EditText editText9 = ObserverAdhaarFragment8.captchaEditText;
                                                                                                                    if (editText9 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    String captcha = OtpUtils.getTrimmedText(editText9);
                                                                                                                    LoginViewModel LoginViewModel5 = ObserverAdhaarFragment8.viewModel;
                                                                                                                    if (LoginViewModel5 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // Right after verification is requested, a new
                                                                                                                    // captcha of the selected type is loaded. If neither
                                                                                                                    // known radio id is checked, no captcha is loaded.
                                                                                                                    LoginViewModel5.verifyOtp(otp, captcha);
                                                                                                                    RadioGroup radioGroup2 = ObserverAdhaarFragment8.captchaTypeRadioGroup;
                                                                                                                    if (radioGroup2 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
                                                                                                                    if (checkedRadioButtonId2 == 2131296605) {
                                                                                                                        LoginViewModel LoginViewModel6 = ObserverAdhaarFragment8.viewModel;
                                                                                                                        if (LoginViewModel6 == null) {
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        LoginViewModel6.loadCaptcha("image");
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    if (checkedRadioButtonId2 == 2131296373) {
                                                                                                                        LoginViewModel LoginViewModel7 = ObserverAdhaarFragment8.viewModel;
                                                                                                                        if (LoginViewModel7 == null) {
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        LoginViewModel7.loadCaptcha("audio");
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
                                                                                            String message2 = ObserverAdhaarFragment8.getString(2131755484);
                                                                                            Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.toast_enter_correct_captcha)");
                                                                                            ObserverAdhaarFragment8.showToast(message2);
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
                                    // character.
                                    String message3 = ObserverAdhaarFragment8.getString(2131755515);
                                    Intrinsics.checkNotNullExpressionValue(message3, "getString(R.string.toast_please_enter_otp)");
                                    ObserverAdhaarFragment8.showToast(message3);
                                    return;
                                }
                                // Reached when the Aadhaar text is null or rejected by the check
                                // above.
                                String message4 = ObserverAdhaarFragment8.getString(2131755490);
                                Intrinsics.checkNotNullExpressionValue(message4, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                                ObserverAdhaarFragment8.showToast(message4);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("aadhaarEditText");
                            throw null;
                        }
                    } else {
                        Fragment AadhaarFragment2 = this.fragment;
                        Intrinsics.checkNotNullParameter(AadhaarFragment2, "this$0");
                        // Called twice here, against once for action 5.
                        AadhaarFragment2.getParentFragmentManager().popBackStack();
                        AadhaarFragment2.getParentFragmentManager().popBackStack();
                        return;
                    }
                } else {
                    AadhaarLoginFragment ObserverAdhaarFragment10 = this.fragment;
                    Intrinsics.checkNotNullParameter(ObserverAdhaarFragment10, "this$0");
                    EditText editText8 = ObserverAdhaarFragment10.aadhaarEditText;
                    if (editText8 != null) {
                        // Action 2 checks only the length of the trimmed Aadhaar text: an empty
                        // text gets the enter prompt, and any length other than 12 gets the
                        // 12-digit message.
                        String trimmedText = OtpUtils.getTrimmedText(editText8);
                        if (trimmedText.length() == 0) {
                            String message5 = ObserverAdhaarFragment10.getString(2131755490);
                            Intrinsics.checkNotNullExpressionValue(message5, "getString(R.string.toast\u2026nter_your_aadhaar_number)");
                            ObserverAdhaarFragment10.showToast(message5);
                            return;
                        } else if (trimmedText.length() != 12) {
                            String message6 = ObserverAdhaarFragment10.getString(2131755475);
                            Intrinsics.checkNotNullExpressionValue(message6, "getString(R.string.toast_aadhaar_12_digit)");
                            ObserverAdhaarFragment10.showToast(message6);
                            return;
                        } else {
                            LoginViewModel LoginViewModel3 = ObserverAdhaarFragment10.viewModel;
                            if (LoginViewModel3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            } else if (LoginViewModel3.resendAttempts == 0) {
                                // audioReady is set true by the dialog's confirm button, so a
                                // confirmed request sends at once.
                                if (ObserverAdhaarFragment10.audioReady) {
                                    LoginViewModel3.sendAadhaarOtp(trimmedText, "S");
                                    return;
                                }
                                // Otherwise a confirmation dialog is shown. Its first button
                                // clears audioReady and closes the dialog. Its second button sets
                                // audioReady and clicks Get OTP again, which re-enters this branch
                                // and sends.
                                View inflate = ObserverAdhaarFragment10.getLayoutInflater().inflate(2131492917, null);
                                AlertDialog create = new AlertDialog.Builder(ObserverAdhaarFragment10.getContext()).setView(inflate).create();
                                TextView textView8 = (TextView) inflate.findViewById(2131296399);
                                TextView textView9 = (TextView) inflate.findViewById(2131296356);
                                textView8.setOnClickListener(new DialogButtonListener2(ObserverAdhaarFragment10, create, 0));
                                textView9.setOnClickListener(new DialogButtonListener2(ObserverAdhaarFragment10, create, 1));
                                create.show();
                                if (ObserverAdhaarFragment10.audioReady) {
                                    LoginViewModel LoginViewModel4 = ObserverAdhaarFragment10.viewModel;
                                    if (LoginViewModel4 != null) {
                                        LoginViewModel4.sendAadhaarOtp(trimmedText, "S");
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                int count = LoginViewModel3.resendAttempts;
                                if (1 <= count && count < 3) {
                                    // The sending flag is set before the resend work starts.
                                    // Nothing in this branch changes otpRequestCount.
                                    LoginViewModel3.isOtpSending.postValue(Boolean.TRUE);
                                    // The resend runs as a ResendAadhaarOtpContinuation bound to
                                    // this view model.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(LoginViewModel3), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResendAadhaarOtpContinuation(LoginViewModel3, null));
                                    return;
                                } else {
                                    // Reached for a count of 3 or more, or a negative count.
                                    String message7 = ObserverAdhaarFragment10.getString(2131755499);
                                    Intrinsics.checkNotNullExpressionValue(message7, "getString(R.string.toast_otp_limit)");
                                    ObserverAdhaarFragment10.showToast(message7);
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
                Fragment AadhaarFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(AadhaarFragment3, "this$0");
                AadhaarFragment3.startActivity(new Intent(AadhaarFragment3.getActivity(), RegisterActivity.class));
                return;
            }
        } else {
            AadhaarLoginFragment ObserverAdhaarFragment1 = this.fragment;
            Intrinsics.checkNotNullParameter(ObserverAdhaarFragment1, "this$0");
            // Action 0 defaults to "image"; only the id mapped to audio switches the type to
            // "audio".
            RadioGroup radioGroup = ObserverAdhaarFragment1.captchaTypeRadioGroup;
            String str = "image";
            if (radioGroup != null) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId != 2131296605) {
                    if (checkedRadioButtonId == 2131296373) {
                        str = "audio";
                    }
                }
                LoginViewModel LoginViewModel = ObserverAdhaarFragment1.viewModel;
                if (LoginViewModel != null) {
                    LoginViewModel.loadCaptcha(str);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                throw null;
            }
        }
    }
}
