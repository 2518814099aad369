/*
 * Observer callback that applies one of three kinds of search result to a CaptchaFragment2,
 * writing straight into its public dialog, radio group and label fields. The same class is
 * instantiated once per kind, and invoke always returns Unit.
 */
package app.captcha;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

import crypto.CryptoUtils;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The reference-number search results of CaptchaFragment2. kind picks what value is: 0 a string
 * resource id to toast, 1 a Boolean that shows or hides the progress dialog, any other value the
 * list of registrations found, drawn as one radio button per reference number (its tag is the
 * number that "Next" hands back as "refNo").
 */
public final class CaptchaResultCallback extends Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final CaptchaFragment2 fragment;

    public CaptchaResultCallback(CaptchaFragment2 fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        CaptchaFragment2 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // A null resource id is ignored; any other Number is converted with intValue
                // before lookup.
                if (value != null) {
                    fragment.showToast(fragment.getString(((Number) value).intValue()));
                }
                return Unit.INSTANCE;
            case 1:
                // value must be a non-null Boolean; unboxing null throws.
                if (((Boolean) value).booleanValue()) {
                    // requireContext throws when detached, so a true value arriving after the
                    // fragment left shows nothing.
                    if (fragment.isAdded()) {
                        // Dismissing the previous dialog first keeps only one on screen, and
                        // setCancelable(false) stops back presses closing the new one.
                        if (fragment.dialog != null) fragment.dialog.dismiss();
                        Dialog dialog = new Dialog(fragment.requireContext());
                        fragment.dialog = dialog;
                        dialog.setContentView(R.layout.dialog_progress);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                return Unit.INSTANCE;
            default:
                // Unchecked cast: a list of another element type fails only when an element is
                // read in the loop. An empty list still shows the label and an empty group.
                List<OtrRegistrationResponse> responses = (List<OtrRegistrationResponse>) value;
                // The old pick goes with the old buttons, so Next cannot look up a removed one.
                fragment.referenceNumsRadioGroup.clearCheck();
                fragment.referenceNumsRadioGroup.removeAllViews();
                fragment.refNumRadioTextView.setVisibility(View.VISIBLE);
                fragment.referenceNumsRadioGroup.setVisibility(View.VISIBLE);
                for (OtrRegistrationResponse response : responses) {
                    RadioButton radioButton = new RadioButton(fragment.requireContext());
                    // A null name shows nothing after the label; a non-null one is decrypted and
                    // then masked before display.
                    String name = response.getName() != null ? fragment.maskAlternateCharacters(CryptoUtils.decrypt(response.getName())) : "";
                    radioButton.setText(fragment.getString(R.string.label_reference_number) + response.getReferenceNo() + fragment.getString(R.string.label_otr_name) + name);
                    radioButton.setTag(response.getReferenceNo());
                    // setPadding takes pixels: 8 on the left and 16 at the bottom.
                    radioButton.setPadding(8, 0, 0, 16);
                    fragment.referenceNumsRadioGroup.addView(radioButton);
                }
                return Unit.INSTANCE;
        }
    }
}
