/*
 * Reacts to single values given to it as a one-argument Kotlin function, and its variant picks the
 * reaction for AadhaarFragment. Variant 0 shows or dismisses a non-cancelable bottom-sheet dialog
 * kept in the fragment's dialog field. Variant 1 forwards a pidData string to verifyPidData with a
 * type chosen from the checked radio button. Variant 2 shows a toast, variant 3 a Snackbar from a
 * string id, and every other variant an error dialog from a string id. The value is cast per
 * variant, so each instance must receive the type its variant expects, and every case that returns
 * gives Unit.
 */
package app.aadhaar;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.auth.AadhaarViewModel;
import in.gov.zalrabex.nspotr.R;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.snackbar.Snackbar;

public final class UiEventHandler extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Fixed at construction. Values 0 to 3 pick the matching case, and any other value, negatives
     * included, picks the error-dialog case.
     */
    public final int variant;
    public final AadhaarFragment fragment;

    public UiEventHandler(AadhaarFragment fragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                // A null value passes the cast but fails this check, throwing before any dialog
                // work.
                Intrinsics.checkNotNullExpressionValue((Boolean) value, "isVisible");
                AadhaarFragment aadhaarFragment = this.fragment;
                // True builds a new dialog and shows it, but only when isAdded() is true. False
                // dismisses whatever dialog the field holds, and does nothing if none was ever
                // made.
                if (((Boolean) value).booleanValue()) {
                    if (aadhaarFragment.isAdded()) {
                        // A dialog still held from an earlier true value is dismissed before the
                        // field is replaced, so repeated true values leave only the newest dialog
                        // showing.
                        if (aadhaarFragment.dialog != null) aadhaarFragment.dialog.dismiss();
                        Dialog dialog = new Dialog(aadhaarFragment.requireContext());
                        aadhaarFragment.dialog = dialog;
                        dialog.setContentView(R.layout.bottom_sheet_layout);
                        Dialog dialog2 = aadhaarFragment.dialog;
                        if (dialog2 != null) {
                            dialog2.setCancelable(false);
                        }
                        Dialog dialog3 = aadhaarFragment.dialog;
                        if (dialog3 != null) {
                            dialog3.show();
                        }
                    }
                } else {
                    Dialog dialog4 = aadhaarFragment.dialog;
                    if (dialog4 != null) {
                        dialog4.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                String pidData = (String) value;
                AadhaarFragment aadhaarFragment2 = this.fragment;
                RadioGroup radioGroup = aadhaarFragment2.aadhaarTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // Own Aadhaar always submits type "S", and guardian Aadhaar submits selectedType. Any
                    // other checked id, including -1 for no selection, submits nothing but still
                    // returns Unit.
                    if (checkedRadioButtonId != R.id.radioHaveAadhaar) {
                        if (checkedRadioButtonId == R.id.radioGuardianAadhaar) {
                            AadhaarViewModel viewModel = aadhaarFragment2.getViewModel();
                            String aadhaarNumber = aadhaarFragment2.aadhaarNumber;
                            // pidData is null-checked only inside the branches that submit it, so
                            // a null value with no matching selection returns without an error.
                            Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                            viewModel.verifyPidData(aadhaarNumber, pidData, aadhaarFragment2.requestId, aadhaarFragment2.selectedType);
                        }
                    } else {
                        AadhaarViewModel viewModel = aadhaarFragment2.getViewModel();
                        String aadhaarNumber = aadhaarFragment2.aadhaarNumber;
                        Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                        viewModel.verifyPidData(aadhaarNumber, pidData, aadhaarFragment2.requestId, "S");
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("aadhaarTypeRadioGroup");
                throw null;
            case 2:
                String toastMessage = (String) value;
                if (toastMessage != null) {
                    this.fragment.showToast(toastMessage);
                }
                return Unit.INSTANCE;
            case 3:
                // getString runs before the view check, so the id is resolved even when the
                // fragment has no view. With a null view, the Snackbar is skipped.
                int stringId = ((Number) value).intValue();
                String message = fragment.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
                View view = fragment.getView();
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            default:
                int errorStringId = ((Number) value).intValue();
                AadhaarFragment aadhaarFragment3 = this.fragment;
                // When isAdded() is false, nothing is shown and the string id is never resolved.
                if (aadhaarFragment3.isAdded()) {
                    Context context = aadhaarFragment3.requireContext();
                    String errorMessage = aadhaarFragment3.getString(errorStringId);
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(stringId)");
                    aadhaarFragment3.showErrorDialog(context, errorMessage);
                }
                return Unit.INSTANCE;
        }
    }
}
