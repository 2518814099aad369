/*
 * Click handler whose generic fields mean different things per kind. Kind 0 is the OK button of
 * the gender dialog built in ProfileClickListener: layout is the RadioGroup, owner the
 * ProfileUpdateFragment, options the code-to-radio-id map and extra the current gender code. Any
 * other kind serves TimePickerDialogFragment: layout, owner and options are three NumberPickers,
 * and extra is the picker fragment, whose host receives the three values.
 */
package app.otp2;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.aadhaar.TimePickerDialogFragment;

import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;

public final class DialogClickListener implements View.OnClickListener {
   public final int kind;
   public final LinearLayout layout;
   public final Object owner;
   public final Object options;
   public final Object extra;
   public final Dialog dialog;

   public DialogClickListener(LinearLayout layout, Object owner, Object options, Object extra, Dialog dialog, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.owner = owner;
      this.options = options;
      this.extra = extra;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         ProfileUpdateFragment fragment = (ProfileUpdateFragment)this.owner;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         Map genderIds = (Map)this.options;
         String currentGender = (String)this.extra;
         Intrinsics.checkNotNullParameter(currentGender, "$currentGender");
         int checkedId = ((RadioGroup)this.layout).getCheckedRadioButtonId();
         // RadioGroup returns -1 when no button is checked. In that case the toast is shown and
         // the dialog stays open.
         if(checkedId == -1) {
            fragment.showToast("Please select Gender");
         } else {
            // A linear search finds the entry whose radio id equals the checked id. With the
            // three-entry map from ProfileClickListener, checking the female button yields key
            // "F".
            Iterator iterator = genderIds.entrySet().iterator();

            Object found;
            while(true) {
               if(!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
               if(((Number)((Map.Entry)found).getValue()).intValue() == checkedId) {
                  break;
               }
            }

            Map.Entry entry = (Map.Entry)found;
            String key;
            if(entry != null) {
               key = (String)entry.getKey();
            } else {
               key = null;
            }

            if(key == null) {
               // When no entry matches, the previous gender code is kept, so selectedGender is not
               // left null here.
               key = currentGender;
            }

            fragment.selectedGender = key;
            TextView genderView = fragment.genderTextView;
            if(genderView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("genderTextView");
               throw null;
            }

            // Show the full label for the selected code, otherwise keep the current value
            String label = currentGender;
            int hash = key.hashCode();
            // For a one-character string hashCode() is its character code, so 70, 77 and 79 pair
            // with the "F", "M" and "O" equals checks nested under them. The hash only narrows
            // which equals check runs.
            if(hash != 70) {
               if(hash != 77) {
                  if(hash == 79 && key.equals("O")) {
                     label = "Other";
                  }
               } else if(key.equals("M")) {
                  label = "Male";
               }
            } else if(key.equals("F")) {
               label = "Female";
            }

            genderView.setText(label);
            this.dialog.dismiss();
         }

         return;
      }
      default: {
         TimePickerDialogFragment picker = (TimePickerDialogFragment)this.extra;
         Intrinsics.checkNotNullParameter(picker, "this$0");
         Dialog dialog = this.dialog;
         int first = ((NumberPicker)this.layout).getValue();
         int second = ((NumberPicker)this.owner).getValue();
         int third = ((NumberPicker)this.options).getValue();
         ((Function3) picker.host).invoke(Integer.valueOf(first), Integer.valueOf(second), Integer.valueOf(third));
         dialog.dismiss();
      }
      }

   }
}
