/*
 * Reacts to radio selections on the Aadhaar form fragment, with one class serving four radio
 * groups picked by the selector. Selector 0 turns a gender choice into a one-letter code on the
 * fragment and relabels the holder text. Selector 1 asks the view model for a captcha of type
 * image or audio. Selector 2 passes an Aadhaar option string to the fragment, and any other
 * selector passes an authentication mode string. Ids a branch does not know change nothing, except
 * in selector 1, which falls back to an image captcha.
 */
package app.aadhaar;

import android.widget.RadioGroup;
import android.widget.TextView;

import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    // Picks which radio group of the form this listener handles
    public final int selector;
    public final AadhaarFormFragment fragment;

    public RadioSelectionListener(AadhaarFormFragment fragment,  int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(selector) {
            case 0: {
               AadhaarFormFragment fragment = this.fragment;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // The stored letter matches the label shown, not the radio that was checked: male
               // gives "F" with the father label, female gives "M" with the mother label.
               if (checkedId == R.id.maleRadio) {
                  // The code is set before the null check below, so a missing holder view throws
                  // with aadhaarSelectionCode already changed.
                  fragment.aadhaarSelectionCode = "F";
                  TextView holderText = fragment.aadhaarHolderTextView;
                  if (holderText != null) {
                     holderText.setText(fragment.getString(R.string.father));
                     return;
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                     throw null;
                  }
               } else if (checkedId == R.id.femaleRadio) {
                  fragment.aadhaarSelectionCode = "M";
                  TextView holderText = fragment.aadhaarHolderTextView;
                  if (holderText != null) {
                     holderText.setText(fragment.getString(R.string.mother));
                     return;
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                     throw null;
                  }
               } else if (checkedId == R.id.transgenderRadio) {
                  fragment.aadhaarSelectionCode = "G";
                  TextView holderText = fragment.aadhaarHolderTextView;
                  if (holderText != null) {
                     holderText.setText(fragment.getString(R.string.gardiant));
                     return;
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                     throw null;
                  }
               } else {
                  // Any other id, including -1 when the group's check is cleared, leaves the code
                  // and the label as they were.
                  return;
               }
            }
            case 1: {
               String captchaType = "image";
               AadhaarFormFragment fragment = this.fragment;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // Every checked id reaches loadCaptcha; an unknown id such as -1 falls to the
               // default and requests "image".
               switch(checkedId) {
                  case R.id.imageCaptcha:
                     captchaType = "image";
                     break;
                  case R.id.audioCaptcha:
                     captchaType = "audio";
                     break;
                  default:
                     captchaType = "image";
               }

               fragment.getViewModel().loadCaptcha(captchaType);
               return;
            }
            case 2: {
               AadhaarFormFragment fragment = this.fragment;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // The three ids map to "haveAadhaar", "haveEID" and "guardianAadhaar"; any other id
               // makes no call.
               if (checkedId == R.id.aadhaarRadio) {
                  fragment.selectAadhaarOption("haveAadhaar");
                  return;
               } else if (checkedId == R.id.eidRadio) {
                  fragment.selectAadhaarOption("haveEID");
                  return;
               } else {
                  if (checkedId == R.id.guardianAadhaarRadio) {
                     fragment.selectAadhaarOption("guardianAadhaar");
                  }
                  return;
               }
            }
            default: {
               AadhaarFormFragment fragment = this.fragment;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               // Face authentication option
               if (checkedId == R.id.faceAuthRadioButton) {
                  fragment.applyAuthMode("faceauth");
                  return;
               } else if (checkedId == R.id.aadhaarOtpRadio) {
                  fragment.applyAuthMode("aadhaarotp");
                  return;
               } else {
                  return;
               }
            }
        }
    }
}
