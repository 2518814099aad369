/*
 * Routes a captcha radio group change to the fragment and view model that own it. The integer
 * given at construction selects one switch branch; each branch casts the stored fragment, maps the
 * checked id to a captcha type, and hands that type to the fragment's view model. Branch 1 is the
 * exception: it switches an entry field between OTR number and reference number. Because
 * RadioGroup also reports programmatic check and clearCheck calls, setting a default selection in
 * code runs the same branch.
 */
package app.captcha;

import android.text.InputType;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.otp2.AadhaarKycFragment;
import app.otp2.AadhaarLoginFragment;
import app.otp2.AadhaarVerificationFragment;
import app.otp2.CaptchaOtpFragment;
import app.otp2.ChangePasswordFragment;
import app.otp2.ChangePasswordFragment2;
import app.otp2.EmailVerificationFragment;
import app.otp2.LoginFragment;

import app.otp.OtpFragment2;
import app.otp.OtpFragment;

import app.aadhaar.OtpCaptchaFragment;

import app.auth.FaceAuthViewModel;
import app.auth.LoginViewModel;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * This is a RadioGroup listener shared by many captcha screens. callbackId picks the fragment type
 * to cast to, and a mismatch throws ClassCastException on the first change.
 */
public final class CaptchaTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fixed per instance; it must match the concrete class of fragment, and negative values also
     * fall to the default branch.
     */
    public final int callbackId;
    /**
     * Held as a plain reference; the listener keeps this fragment reachable as long as the radio
     * group holds the listener.
     */
    public final Fragment fragment;

    public CaptchaTypeChangeListener(int callbackId, Fragment fragment) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.callbackId) {
            case 0: {
                // A null fragment passes the cast and fails at the check below; a fragment of
                // another class fails here.
                CaptchaFragment2 captchaFragment2 = (CaptchaFragment2) this.fragment;
                // The fragment captured at construction must be non-null, or every change throws
                // here.
                Intrinsics.checkNotNullParameter(captchaFragment2, "this$0");
                String captchaType = "image";
                // Only checked id audioRadioButton yields "audio". Every other value yields "image":
                // imageRadioButton, any other id, and -1, which RadioGroup reports when the check is
                // cleared. The same mapping is used in every captcha branch below.
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                FaceAuthViewModel faceAuthViewModel = captchaFragment2.viewModel;
                if (faceAuthViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    // throwUninitializedPropertyAccessException always throws; this throw is never
                    // reached and only tells Java that the path ends.
                    throw null;
                }
                // Cases 0 and 6–10 read a lateinit viewModel field that throws if it is read
                // before assignment. Cases 2–5 and the default go through getViewModel() instead.
                faceAuthViewModel.sendOtp(captchaType);
                // Each branch returns right after its call, so no case falls through into the
                // next.
                return;
            }
            case 1: {
                // Case 1 needs an OtpFragment with both enterLabelTextView and otrOrRefEditText
                // set before the first change, or the null checks below throw.
                OtpFragment otrLookupFragment = (OtpFragment) this.fragment;
                Intrinsics.checkNotNullParameter(otrLookupFragment, "this$0");
                // Only these two ids change anything. Any other checked id, including -1, leaves
                // the label, text and input type as they are.
                if (checkedId == R.id.otrRadioButton) {
                    TextView enterLabel = otrLookupFragment.enterLabelTextView;
                    if (enterLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("enterLabelTextView");
                        throw null;
                    }
                    // getString needs the fragment attached to a context; a change after detaching
                    // throws here.
                    enterLabel.setText(otrLookupFragment.getString(R.string.text_enter_otr_number));
                    TextView otrOrRefText = otrLookupFragment.otrOrRefEditText;
                    if (otrOrRefText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                        throw null;
                    }
                    // The entry is cleared on every switch before the input type changes, so text
                    // typed for one choice is not carried into the other.
                    otrOrRefText.setText("");
                    // The field is read and checked again before the input type change, so each
                    // use stands on its own null check.
                    TextView otrOrRefInput = otrLookupFragment.otrOrRefEditText;
                    if (otrOrRefInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                        throw null;
                    }
                    // TYPE_CLASS_NUMBER brings up a numeric keyboard for the OTR number.
                    otrOrRefInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (checkedId == R.id.refNoRadioButton) {
                    TextView enterLabel = otrLookupFragment.enterLabelTextView;
                    if (enterLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("enterLabelTextView");
                        throw null;
                    }
                    // The reference-number branch mirrors the OTR branch step for step, with a
                    // different prompt and input type.
                    enterLabel.setText(otrLookupFragment.getString(R.string.text_enter_reference_number));
                    TextView otrOrRefText = otrLookupFragment.otrOrRefEditText;
                    if (otrOrRefText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                        throw null;
                    }
                    otrOrRefText.setText("");
                    TextView otrOrRefInput = otrLookupFragment.otrOrRefEditText;
                    if (otrOrRefInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otrOrRefEditText");
                        throw null;
                    }
                    // Reference numbers get a text keyboard that capitalises the first letter of
                    // each sentence.
                    otrOrRefInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                }
                return;
            }
            case 2: {
                OtpFragment2 otpFragment2 = (OtpFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                String captchaType = checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton ? "audio" : "image";
                // Here the choice loads a captcha right away instead of only storing the type.
                otpFragment2.getViewModel().loadCaptcha(captchaType);
                return;
            }
            case 3: {
                // ChangePasswordFragment2 is a different class from the ChangePasswordFragment of
                // case 8, so each needs its own id.
                ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment2, "this$0");
                String captchaType = checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton ? "audio" : "image";
                // Cases 3, 4 and 5 refresh the captcha immediately with the chosen type.
                changePasswordFragment2.getViewModel().loadCaptcha(captchaType);
                return;
            }
            case 4: {
                AadhaarVerificationFragment aadhaarVerificationFragment = (AadhaarVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarVerificationFragment, "this$0");
                String captchaType = checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton ? "audio" : "image";
                // Like case 2, getViewModel() is called on every change, so the fragment decides
                // how the view model is obtained.
                aadhaarVerificationFragment.getViewModel().loadCaptcha(captchaType);
                return;
            }
            case 5: {
                EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) this.fragment;
                Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
                String captchaType = checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton ? "audio" : "image";
                // After clearCheck, RadioGroup reports -1, which maps to image, so clearing the
                // group also requests an image captcha here.
                emailVerificationFragment.getViewModel().loadCaptcha(captchaType);
                return;
            }
            case 6: {
                // Cases 6 to 10 share one shape: cast, map the id, read the fragment's own
                // LoginViewModel field, then loadCaptcha; each reads the field of its own
                // fragment.
                CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) this.fragment;
                Intrinsics.checkNotNullParameter(captchaOtpFragment, "this$0");
                String captchaType = "image";
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                // The local copy is checked once and then used, so the call below never sees the
                // field change between check and use.
                LoginViewModel loginViewModel = captchaOtpFragment.viewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                loginViewModel.loadCaptcha(captchaType);
                return;
            }
            case 7: {
                // AadhaarKycFragment goes through its own LoginViewModel field, like the login
                // screens of cases 6, 8, 9 and 10.
                AadhaarKycFragment aadhaarKycFragment = (AadhaarKycFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarKycFragment, "this$0");
                String captchaType = "image";
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = aadhaarKycFragment.viewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                loginViewModel.loadCaptcha(captchaType);
                return;
            }
            case 8: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.fragment;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                String captchaType = "image";
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = changePasswordFragment.viewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                loginViewModel.loadCaptcha(captchaType);
                return;
            }
            case 9: {
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                String captchaType = "image";
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = loginFragment.viewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                loginViewModel.loadCaptcha(captchaType);
                return;
            }
            case 10: {
                // The last explicit branch; any callbackId not matched by 0 to 10 lands in the
                // default below.
                AadhaarLoginFragment aadhaarLoginFragment = (AadhaarLoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarLoginFragment, "this$0");
                String captchaType = "image";
                if (checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton) {
                    captchaType = "audio";
                }
                LoginViewModel loginViewModel = aadhaarLoginFragment.viewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                loginViewModel.loadCaptcha(captchaType);
                return;
            }
            // Every id above 10 expects an OtpCaptchaFragment.
            default: {
                // Negative callbackIds reach this cast too, just like any value above 10.
                OtpCaptchaFragment otpCaptchaFragment = (OtpCaptchaFragment) this.fragment;
                Intrinsics.checkNotNullParameter(otpCaptchaFragment, "this$0");
                String captchaType = checkedId != R.id.imageRadioButton && checkedId == R.id.audioRadioButton ? "audio" : "image";
                otpCaptchaFragment.getViewModel().loadCaptcha(captchaType);
                return;
            }
        }
    }
}
