/*
 * Drives the OTR lookup screen from observed values: a Boolean shows or hides a blocking progress
 * dialog, a list of registrations becomes one radio button per record, a String becomes a toast
 * and a resource id becomes a Snackbar. All branches act on the single AadhaarKycFragment given at
 * construction and return Unit. The dialog branch reuses the fragment's dialog field, so a show
 * replaces any earlier dialog and a hide dismisses whichever one is stored. For each record the
 * name is decrypted and masked before display, and once the list is drawn the next button is
 * enabled and restyled.
 */
package app.otp2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse;

import java.util.List;

import crypto.CryptoUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import com.google.android.material.snackbar.Snackbar;

/**
 * One Function1 serves several observers. kind picks the branch and fixes the type of value:
 * 0 a Boolean, 1 a List of registration responses, 2 a nullable String, anything else a Number
 * holding a string resource id. Any other type fails with ClassCastException.
 */
public final class KnowYourOtrHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final AadhaarKycFragment fragment;

    public KnowYourOtrHandler(AadhaarKycFragment fragment, int kind) {
        // Arity 1 for Kotlin's Lambda base, matching the single argument of invoke.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Boolean isVisible = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                AadhaarKycFragment knowYourOtrFragment = this.fragment;
                if (isVisible.booleanValue()) {
                    // A dialog is built only while the fragment is attached, because
                    // requireContext throws otherwise; when it is detached a show request does
                    // nothing.
                    if (knowYourOtrFragment.isAdded()) {
                        // Dismissing the stored dialog first keeps two true emissions in a row
                        // from stacking two dialogs; only the newest is referenced afterwards.
                        if (knowYourOtrFragment.dialog != null) knowYourOtrFragment.dialog.dismiss();
                        knowYourOtrFragment.dialog = new Dialog(knowYourOtrFragment.requireContext());
                        Dialog createdDialog = knowYourOtrFragment.dialog;
                        if (createdDialog != null) {
                            createdDialog.setContentView(R.layout.dialog_progress_loading);
                        }
                        Dialog dialogToConfigure = knowYourOtrFragment.dialog;
                        if (dialogToConfigure != null) {
                            // Not cancelable, so back presses and outside taps cannot close it;
                            // only a false emission dismisses it.
                            dialogToConfigure.setCancelable(false);
                        }
                        Dialog dialogToShow = knowYourOtrFragment.dialog;
                        if (dialogToShow != null) {
                            dialogToShow.show();
                        }
                    }
                } else {
                    // The field keeps pointing at the dismissed dialog; a later show dismisses it
                    // again before replacing it.
                    Dialog dialogToDismiss = knowYourOtrFragment.dialog;
                    if (dialogToDismiss != null) {
                        dialogToDismiss.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List<OtrRegistrationResponse> registrations = (List) value;
                Intrinsics.checkNotNullExpressionValue(registrations, "knowYourOtrData");
                AadhaarKycFragment knowYourOtrFragment = this.fragment;
                ViewGroup radioGroup = knowYourOtrFragment.otrNumsRadioGroup;
                if (radioGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrNumsRadioGroup");
                    throw null;
                }
                // Clearing first makes each emission replace the list rather than add to it; two
                // emissions of three records leave three buttons, not six.
                radioGroup.removeAllViews();
                View radioTextView = knowYourOtrFragment.otrNumRadioTextView;
                if (radioTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrNumRadioTextView");
                    throw null;
                }
                // The label and the group become visible even for an empty list. In that case the
                // group stays empty, but the next button is still enabled below.
                radioTextView.setVisibility(View.VISIBLE);
                View radioGroupView = knowYourOtrFragment.otrNumsRadioGroup;
                if (radioGroupView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otrNumsRadioGroup");
                    throw null;
                }
                radioGroupView.setVisibility(View.VISIBLE);
                // One RadioButton per record, added in list order.
                for (OtrRegistrationResponse otrRegistrationResponse : registrations) {
                    RadioButton radioButton = new RadioButton(knowYourOtrFragment.requireContext());
                    // The name is decrypted and then masked; only the masked form reaches the
                    // button text.
                    String name = CryptoUtils.decrypt(otrRegistrationResponse.getName());
                    Intrinsics.checkNotNullExpressionValue(name, "decrypt(data.name)");
                    String maskedName = knowYourOtrFragment.maskString(name);
                    String fatherName = CryptoUtils.decrypt(otrRegistrationResponse.getFatherName());
                    Intrinsics.checkNotNullExpressionValue(fatherName, "decrypt(data.fatherName)");
                    knowYourOtrFragment.maskString(fatherName);
                    String dob = CryptoUtils.decrypt(otrRegistrationResponse.getDob());
                    Intrinsics.checkNotNullExpressionValue(dob, "decrypt(data.dob)");
                    List dobParts = StringsKt.split(dob, new String[]{"-"}, false, 0);
                    String dobPart = dobParts.size() == 3 ? (String) dobParts.get(2) : "";
                    String gender;
                    if (otrRegistrationResponse.getGender() != null) {
                        gender = CryptoUtils.decrypt(otrRegistrationResponse.getGender());
                        Intrinsics.checkNotNullExpressionValue(gender, "decrypt(data.gender)");
                    } else {
                        gender = "";
                    }
                    if (gender.equals("M")) {
                        String maleText = knowYourOtrFragment.getString(R.string.text_male);
                        Intrinsics.checkNotNullExpressionValue(maleText, "getString(R.string.text_male)");
                    } else if (gender.equals("F")) {
                        String femaleText = knowYourOtrFragment.getString(R.string.text_female);
                        Intrinsics.checkNotNullExpressionValue(femaleText, "getString(R.string.text_female)");
                    }
                    String ekycText = knowYourOtrFragment.getString(Intrinsics.areEqual(otrRegistrationResponse.getEkycStatus(), "C") ? R.string.text_done : R.string.text_not_done);
                    Intrinsics.checkNotNullExpressionValue(ekycText, "if (data.ekycStatus == \"…g(R.string.text_not_done)");
                    // The text joins the number label, the OTR id as received, the name label and
                    // the masked name, with no separators added between them.
                    radioButton.setText(knowYourOtrFragment.getString(R.string.label_otr_number) + otrRegistrationResponse.getOtrId() + knowYourOtrFragment.getString(R.string.label_otr_name) + maskedName);
                    // The OTR id is stored as the tag, so code reading the checked button can get
                    // the id without parsing its text.
                    radioButton.setTag(otrRegistrationResponse.getOtrId());
                    // setPadding takes pixels: 8 on the left and 16 below, none on top or right.
                    radioButton.setPadding(8, 0, 0, 16);
                    ViewGroup radioGroup2 = knowYourOtrFragment.otrNumsRadioGroup;
                    if (radioGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otrNumsRadioGroup");
                        throw null;
                    }
                    radioGroup2.addView(radioButton);
                }
                TextView nextButton = knowYourOtrFragment.nextKYOTRButton;
                if (nextButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextKYOTRButton");
                    throw null;
                }
                // Enabling, the background colour and the text colour are three separate steps on
                // the same view, and each re-reads the field and throws if it is unset.
                nextButton.setEnabled(true);
                View nextButtonView = knowYourOtrFragment.nextKYOTRButton;
                if (nextButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextKYOTRButton");
                    throw null;
                }
                nextButtonView.setBackgroundColor(knowYourOtrFragment.getResources().getColor(R.color.primary_button_color));
                TextView nextButtonText = knowYourOtrFragment.nextKYOTRButton;
                if (nextButtonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextKYOTRButton");
                    throw null;
                }
                nextButtonText.setTextColor(knowYourOtrFragment.getResources().getColor(R.color.white));
                return Unit.INSTANCE;
            }
            case 2: {
                String message = (String) value;
                // A null message is ignored rather than shown as an empty toast.
                if (message != null) {
                    this.fragment.showToast(message);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The int value is used as a string resource id.
                int stringId = ((Number) value).intValue();
                AadhaarKycFragment knowYourOtrFragment = this.fragment;
                // getString throws Resources.NotFoundException if the number is not a string
                // resource id.
                String message = knowYourOtrFragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                // getView is null when the fragment has no view, for example after its view is
                // destroyed; the message is then dropped.
                View view = knowYourOtrFragment.getView();
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
