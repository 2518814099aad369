/*
 * Turns radio group selections on the Aadhaar form into fragment state. Kind 0 maps the three
 * route buttons to the keys "haveAadhaar", "haveEID" and "guardianAadhaar" through
 * updateSelection. Any other kind sets selectedType to "F", "M" or "G" and shows the matching text
 * in aadhaarHolderTextView. Ids outside each set are ignored, including the -1 a RadioGroup
 * reports when its check is cleared.
 */
package app.aadhaar;

import android.widget.RadioGroup;
import android.widget.TextView;

import in.gov.zalrabex.nspotr.R;

import kotlin.jvm.internal.Intrinsics;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Picks which radio group this listener serves; only 0 is special, and every other value uses
     * the type mapping.
     */
    public final int kind;
    public final AadhaarFragment fragment;

    public RadioChangeListener(AadhaarFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                AadhaarFragment aadhaarFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                if (checkedId == R.id.radioHaveAadhaar) {
                    aadhaarFragment.updateSelection("haveAadhaar");
                    break;
                } else if (checkedId == R.id.radioHaveEid) {
                    aadhaarFragment.updateSelection("haveEID");
                    break;
                } else if (checkedId == R.id.radioGuardianAadhaar) {
                    aadhaarFragment.updateSelection("guardianAadhaar");
                    break;
                }
                break;
            default:
                AadhaarFragment aadhaarFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment2, "this$0");
                if (checkedId == R.id.radioF) {
                    // selectedType is set before the text view check, so it keeps the new value
                    // even when the view is unbound and the access exception is thrown.
                    aadhaarFragment2.selectedType = "F";
                    TextView holderText = aadhaarFragment2.aadhaarHolderTextView;
                    if (holderText != null) {
                        holderText.setText(aadhaarFragment2.getString(R.string.toast_you_will_be_first_attempt));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                    throw null;
                } else if (checkedId == R.id.radioOther) {
                    // radioOther stores "M", so code reading selectedType sees only F, M or G from
                    // this listener.
                    aadhaarFragment2.selectedType = "M";
                    TextView holderText = aadhaarFragment2.aadhaarHolderTextView;
                    if (holderText != null) {
                        holderText.setText(aadhaarFragment2.getString(R.string.toast_you_will_be_first_attempt_no_first_attempt));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                    throw null;
                } else if (checkedId == R.id.radioG) {
                    aadhaarFragment2.selectedType = "G";
                    TextView holderText = aadhaarFragment2.aadhaarHolderTextView;
                    if (holderText != null) {
                        holderText.setText(aadhaarFragment2.getString(R.string.toast_you_will_be_guardian));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aadhaarHolderTextView");
                    throw null;
                } else {
                    return;
                }
        }
    }
}
