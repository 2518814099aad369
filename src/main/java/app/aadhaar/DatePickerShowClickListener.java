/*
 * Handles a click on behalf of AadhaarDetailsFragment: kind 0 opens a date picker set to today and
 * capped at now, and any other kind shows the fragment's confirm dialog. It mirrors
 * DatePickerClickListener except for the owner type and the listener code.
 */
package app.aadhaar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import app.otp2.DateSetListener;
import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerShowClickListener implements View.OnClickListener {
    public final int kind;
    public final AadhaarDetailsFragment owner;

    public DatePickerShowClickListener(AadhaarDetailsFragment aadhaarDetailsFragment, int kind) {
        this.kind = kind;
        this.owner = aadhaarDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AadhaarDetailsFragment aadhaarDetailsFragment = owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment, "this$0");
                // Calendar.MONTH counts from 0, the form DatePickerDialog takes, so December is
                // passed as 11.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Context context = aadhaarDetailsFragment.requireContext();
                // The picked date is delivered to DateSetListener, built with code 2 and this
                // fragment; the code differs from the 1 used for VerifyEidFragment.
                DateSetListener dateSetListener = new DateSetListener(2, aadhaarDetailsFragment);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            default:
                AadhaarDetailsFragment aadhaarDetailsFragment2 = owner;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment2, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached when
                // clicked.
                aadhaarDetailsFragment2.showConfirmDialog(aadhaarDetailsFragment2.requireContext());
                return;
        }
    }
}
