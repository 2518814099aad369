/*
 * Receives the date chosen in a DatePickerDialog and writes it back to one of five fragments,
 * picked by kind: 0 ProfileUpdateFragment, 1 VerifyEidFragment, 2 AadhaarDetailsFragment, 3
 * AadhaarFragment, any other AadhaarFormFragment. Each branch casts the stored fragment to its
 * type, so a kind that does not match the fragment passed in fails with ClassCastException. Every
 * branch shows a date in the fragment's picker TextView and stores a formatted string in one of
 * its fields.
 */
package app.otp2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.aadhaar.AadhaarDetailsFragment;
import app.aadhaar.AadhaarFormFragment;
import app.aadhaar.AadhaarFragment;
import app.aadhaar.VerifyEidFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
   public final int kind;
   public final Fragment fragment;

   public DateSetListener(int kind, Fragment fragment) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      switch(this.kind) {
      case 0: {
         ProfileUpdateFragment profileFragment = (ProfileUpdateFragment)this.fragment;
         Intrinsics.checkNotNullParameter(profileFragment, "this$0");
         // DatePicker reports months from 0, so one is added. Picking 5 March 2001 gives month 2,
         // monthNumber 3 and "05-03-2001". %02d only pads, so the year keeps all four digits.
         int monthNumber = month + 1;
         String date = String.format("%02d-%02d-%02d", new Object[]{Integer.valueOf(day), Integer.valueOf(monthNumber), Integer.valueOf(year)});
         // The formatted date is kept in selectedDob, which the save handler compares against
         // dobValue.
         profileFragment.selectedDob = date;
         TextView dobView = profileFragment.dobDatePicker;
         if(dobView == null) {
            // The view is a late-initialised field. Reaching here before the fragment assigned it
            // throws instead of returning silently.
            Intrinsics.throwUninitializedPropertyAccessException("dobDatePicker");
            throw null;
         }

         dobView.setText(date);
         break;
      }
      case 1: {
         VerifyEidFragment eidFragment = (VerifyEidFragment)this.fragment;
         Intrinsics.checkNotNullParameter(eidFragment, "this$0");
         month += 1;
         // The shown text is unpadded, so 5 March 2001 becomes "5/3/2001", while dob gets the
         // padded "05-03-2001" form below.
         String shownDate = day + "/" + month + "/" + year;
         TextView dobView = eidFragment.dobDatePicker;
         if(dobView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dobDatePicker");
            throw null;
         }

         dobView.setText(shownDate);
         String date = String.format("%02d-%02d-%02d", new Object[]{Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)});
         eidFragment.dob = date;
         break;
      }
      case 2: {
         AadhaarDetailsFragment detailsFragment = (AadhaarDetailsFragment)this.fragment;
         Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
         month += 1;
         // Same split as kind 1: unpadded text for display, and the padded day-month-year form in
         // applicantDob.
         String shownDate = day + "/" + month + "/" + year;
         TextView dobView = detailsFragment.dobDatePicker;
         if(dobView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dobDatePicker");
            throw null;
         }

         dobView.setText(shownDate);
         String date = String.format("%02d-%02d-%02d", new Object[]{Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)});
         detailsFragment.applicantDob = date;
         break;
      }
      case 3: {
         AadhaarFragment aadhaarFragment = (AadhaarFragment)this.fragment;
         Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
         month += 1;
         String shownDate = day + "/" + month + "/" + year;
         TextView eidView = aadhaarFragment.eidDatePicker;
         if(eidView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eidDatePicker");
            throw null;
         }

         eidView.setText(shownDate);
         // No separators here: 5 March 2001 is stored in eidDate as "05032001", while the view
         // shows "5/3/2001".
         String date = String.format("%02d%02d%02d", new Object[]{Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)});
         aadhaarFragment.eidDate = date;
         break;
      }
      default: {
         AadhaarFormFragment formFragment = (AadhaarFormFragment)this.fragment;
         Intrinsics.checkNotNullParameter(formFragment, "this$0");
         month += 1;
         String shownDate = day + "/" + month + "/" + year;
         TextView eidView = formFragment.eidDatePicker;
         if(eidView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eidDatePicker");
            throw null;
         }

         eidView.setText(shownDate);
         // Same separator-free form as kind 3, written to this fragment's eidDate.
         String date = String.format("%02d%02d%02d", new Object[]{Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)});
         formFragment.eidDate = date;
      }
      }

   }
}
