/*
 * Handles a click on behalf of VerifyEidFragment, with the kind given to the constructor choosing
 * the action: kind 0 opens a date picker starting at today, and every other kind asks the fragment
 * to show its confirm dialog.
 */
package app.aadhaar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import app.otp2.DateSetListener;
import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int kind;
    public final VerifyEidFragment owner;

    public DatePickerClickListener(VerifyEidFragment verifyEidFragment, int kind) {
        this.kind = kind;
        this.owner = verifyEidFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VerifyEidFragment verifyEidFragment = owner;
                Intrinsics.checkNotNullParameter(verifyEidFragment, "this$0");
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so on 5 March the
                // picker opens at year, 2, 5.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Context context = verifyEidFragment.requireContext();
                // The chosen date goes to DateSetListener, built with code 1 and this fragment,
                // not back to this class.
                DateSetListener dateSetListener = new DateSetListener(1, verifyEidFragment);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
                // Caps selection at the current instant so no future date can be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            default:
                VerifyEidFragment verifyEidFragment2 = owner;
                Intrinsics.checkNotNullParameter(verifyEidFragment2, "this$0");
                verifyEidFragment2.showConfirmDialog(verifyEidFragment2.requireContext());
                return;
        }
    }
}
