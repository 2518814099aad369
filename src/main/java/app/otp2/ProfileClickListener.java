/*
 * Click handler for the profile-update screen, with kind choosing the action. Kinds 0 to 5 serve
 * the field taps and each first calls hideNonEditableViews(). Kinds 1 to 5 then show that field's
 * not-editable notice when its key is in disableTextList. If dob or gender is still editable, its
 * tap instead opens a date picker or a gender dialog, which writes selectedDob or selectedGender
 * through DateSetListener or DialogClickListener. Kind 6 swaps in ProfileFragment. Any other kind
 * validates the form, collects the changed fields and starts the update coroutine in the view
 * model.
 */
package app.otp2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.callbacks.DialogDismissListener;
import app.otp.OtpUtils;
import app.auth.CaptchaOtpViewModel;
import app.auth.UpdateEkycContinuation;
import in.gov.zalrabex.nspotr.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.FragmentTransaction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class ProfileClickListener implements View.OnClickListener {
   public final int kind;
   public final ProfileUpdateFragment fragment;

   public ProfileClickListener(ProfileUpdateFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // Kind 0 has no disableTextList key; it does nothing more than call
         // hideNonEditableViews().
         fragment.hideNonEditableViews();
         break;
      }
      case 1: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.hideNonEditableViews();
         ArrayList disableTextList = fragment.disableTextList;
         // disableTextList is a late-initialised list whose keys ProfileResultHandler adds when
         // profile data arrives, from "name", "dob", "gender", "father" and "mother". Only a null
         // list throws here. An empty list means no notice is shown.
         if(disableTextList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
            throw null;
         }

         // Name has no picker: when "name" is absent, this tap does nothing further.
         if(disableTextList.contains("name")) {
            View notEditableView = fragment.nameNotEditableTextView;
            if(notEditableView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("nameNotEditableTextView");
               throw null;
            }

            notEditableView.setVisibility(View.VISIBLE);
         }
         break;
      }
      case 2: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.hideNonEditableViews();
         ArrayList disableTextList = fragment.disableTextList;
         if(disableTextList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
            throw null;
         }

         if(disableTextList.contains("dob")) {
            View notEditableView = fragment.dobNotEditableTextView;
            if(notEditableView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dobNotEditableTextView");
               throw null;
            }

            notEditableView.setVisibility(View.VISIBLE);
         } else {
            // MONTH is zero-based, and DatePickerDialog expects it that way.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // DateSetListener kind 0 writes the picked date into selectedDob and dobDatePicker.
            // The dialog opens at today's date, not at the stored dob.
            DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), new DateSetListener(0, fragment), year, month, day);
            // Capping the picker at the current time blocks future dates. There is no lower bound.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
         }
         break;
      }
      case 3: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.hideNonEditableViews();
         ArrayList disableTextList = fragment.disableTextList;
         if(disableTextList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
            throw null;
         }

         if(disableTextList.contains("gender")) {
            View notEditableView = fragment.genderNotEditableTextView;
            if(notEditableView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("genderNotEditableTextView");
               throw null;
            }

            notEditableView.setVisibility(View.VISIBLE);
         } else {
            // genderValue is the code loaded from the profile, such as "M". It decides which radio
            // button starts checked.
            String currentGender = fragment.genderValue;
            View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_gender, null);
            // The dialog view is inflated with no parent and held by an AlertDialog built on the
            // fragment's context. Radio ids and buttons are looked up within that view.
            AlertDialog dialog = (new AlertDialog.Builder(fragment.getContext())).setView(dialogView).create();
            RadioGroup genderGroup = dialogView.findViewById(R.id.genderRadioGroup);
            View cancelButton = dialogView.findViewById(R.id.cancelButton);
            View okButton = dialogView.findViewById(R.id.okButton);
            Integer maleId = Integer.valueOf(R.id.male);
            Integer femaleId = Integer.valueOf(R.id.female);
            Integer otherId = Integer.valueOf(R.id.other);
            // Codes map to radio ids. DialogClickListener kind 0 searches this same map back from
            // id to code, and a code added here without a label branch there is shown raw.
            Map genderIds = MapsKt.mapOf(new Pair[]{new Pair("M", maleId), new Pair("F", femaleId), new Pair("O", otherId)});
            Integer checkedId = (Integer)genderIds.get(currentGender);
            int checked;
            if(checkedId != null) {
               checked = checkedId.intValue();
            } else {
               // A gender code that is null or not in the map gives -1, and RadioGroup.check(-1)
               // clears the selection, so nothing starts checked.
               checked = -1;
            }

            genderGroup.check(checked);
            // Cancel gets DialogDismissListener kind 2 with the dialog. OK is handed the group,
            // the map, the current code and the dialog, so it can read the choice and dismiss.
            cancelButton.setOnClickListener(new DialogDismissListener(dialog, 2));
            okButton.setOnClickListener(new DialogClickListener(genderGroup, fragment, genderIds, currentGender, dialog, 0));
            dialog.show();
         }
         break;
      }
      case 4: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.hideNonEditableViews();
         ArrayList disableTextList = fragment.disableTextList;
         if(disableTextList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
            throw null;
         }

         // ProfileResultHandler adds the father and mother keys only for otrMode 3, according to
         // relation.
         if(disableTextList.contains("father")) {
            View notEditableView = fragment.fatherNameNotEditableTextView;
            if(notEditableView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("fatherNameNotEditableTextView");
               throw null;
            }

            notEditableView.setVisibility(View.VISIBLE);
         }
         break;
      }
      case 5: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.hideNonEditableViews();
         ArrayList disableTextList = fragment.disableTextList;
         if(disableTextList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
            throw null;
         }

         if(disableTextList.contains("mother")) {
            View notEditableView = fragment.motherNameNotEditableTextView;
            if(notEditableView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("motherNameNotEditableTextView");
               throw null;
            }

            notEditableView.setVisibility(View.VISIBLE);
         }
         break;
      }
      case 6: {
         Fragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         FragmentManager manager = fragment.getParentFragmentManager();
         // Shows a new ProfileFragment (the dashboard's first screen) in the container. Nothing
         // from this screen is passed to it.
         FragmentTransaction transaction = manager.beginTransaction();
         // replace is used without addToBackStack, so this transaction does not put the current
         // screen on the back stack, and the screen leaves the container when the transaction
         // commits.
         transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
         transaction.commit();
         break;
      }
      default: {
         ProfileUpdateFragment fragment = this.fragment;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         EditText nameEditText = fragment.applicantNameEditText;
         if(nameEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicantNameEditText");
            throw null;
         }

         Editable nameText = nameEditText.getText();
         // Required fields are checked in form order: name, date of birth, gender, father's name,
         // mother's name. The first null or blank one shows its toast and the save stops there.
         // For example, a blank father name with the rest filled gives only the father-name toast.
         // Date and gender are checked through their displayed text, not through selectedDob or
         // selectedGender.
         if(nameText != null && !StringsKt.isBlank(nameText)) {
            TextView dobView = fragment.dobDatePicker;
            if(dobView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dobDatePicker");
               throw null;
            }

            CharSequence dobText = dobView.getText();
            if(dobText != null && !StringsKt.isBlank(dobText)) {
               TextView genderView = fragment.genderTextView;
               if(genderView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("genderTextView");
                  throw null;
               }

               CharSequence genderText = genderView.getText();
               if(genderText != null && !StringsKt.isBlank(genderText)) {
                  EditText fatherEditText = fragment.fatherNameEditText;
                  if(fatherEditText == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("fatherNameEditText");
                     throw null;
                  }

                  Editable parentText = fatherEditText.getText();
                  if(parentText != null && !StringsKt.isBlank(parentText)) {
                     EditText motherEditText = fragment.motherNameEditText;
                     if(motherEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("motherNameEditText");
                        throw null;
                     }

                     parentText = motherEditText.getText();
                     if(parentText != null && !StringsKt.isBlank(parentText)) {
                        ArrayList disableTextList = fragment.disableTextList;
                        if(disableTextList == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
                           throw null;
                        }

                        // Age rule: when dob is editable (not in disableTextList) and
                        // fragment.editable is false, the correct-age toast is shown and nothing
                        // is sent. When dob is locked, the flag is not consulted.
                        if(!disableTextList.contains("dob") && !fragment.editable) {
                           String message = fragment.getString(R.string.toast_please_enter_correct_age);
                           Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_please_enter_correct_age)");
                           fragment.showToast(message);
                        } else {
                           EditText editText = fragment.applicantNameEditText;
                           String name;
                           if(editText == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("applicantNameEditText");
                              throw null;
                           }

                           // Text is read through OtpUtils.getTrimmedText, and the same values
                           // feed both the change check and the map.
                           name = OtpUtils.getTrimmedText(editText);
                           editText = fragment.fatherNameEditText;
                           if(editText == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("fatherNameEditText");
                              throw null;
                           }

                           String fatherName = OtpUtils.getTrimmedText(editText);
                           editText = fragment.motherNameEditText;
                           if(editText == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("motherNameEditText");
                              throw null;
                           }

                           String motherName = OtpUtils.getTrimmedText(editText);
                           // LinkedHashMap keeps entries in the order name, dob, gender, father,
                           // mother, using the same keys as disableTextList. A field goes in only
                           // when its value differs from the loaded baseline and is not blank. For
                           // example, with fatherNameValue "A", the field edited to "B" and
                           // nothing else changed, changes holds only father=B.
                           Map changes = new LinkedHashMap();
                           if(!Intrinsics.areEqual(name, fragment.nameValue) && !StringsKt.isBlank(name)) {
                              changes.put("name", name);
                           }

                           // selectedDob holds the date string set by the date picker, and
                           // selectedGender holds the gender code set by the gender dialog. Those,
                           // not the text views, are compared here.
                           if(!Intrinsics.areEqual(fragment.selectedDob, fragment.dobValue) && !StringsKt.isBlank(fragment.selectedDob)) {
                              changes.put("dob", fragment.selectedDob);
                           }

                           if(!Intrinsics.areEqual(fragment.selectedGender, fragment.genderValue) && !StringsKt.isBlank(fragment.selectedGender)) {
                              changes.put("gender", fragment.selectedGender);
                           }

                           if(!Intrinsics.areEqual(fatherName, fragment.fatherNameValue) && !StringsKt.isBlank(fatherName)) {
                              changes.put("father", fatherName);
                           }

                           if(!Intrinsics.areEqual(motherName, fragment.motherNameValue) && !StringsKt.isBlank(motherName)) {
                              changes.put("mother", motherName);
                           }

                           // An empty map means every compared value matches the loaded profile,
                           // so the no-update toast is shown and no request is made.
                           if(!changes.isEmpty()) {
                              CaptchaOtpViewModel viewModel = fragment.getViewModel();
                              // progressDialogVisible is set before the update coroutine is
                              // launched, so observers see it before any result arrives.
                              viewModel.progressDialogVisible.postValue(Boolean.valueOf(true));
                              // UpdateEkycContinuation runs on the IO dispatcher in the view
                              // model's scope, so it is tied to the view model's lifetime rather
                              // than the fragment's view, and it is cancelled when the view model
                              // is cleared.
                              BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateEkycContinuation(viewModel, changes, null));
                           } else {
                              String message = fragment.getString(R.string.toast_you_haven_t_updated_any_details);
                              Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…en_t_updated_any_details)");
                              fragment.showToast(message);
                           }
                        }
                     } else {
                        String message = fragment.getString(R.string.toast_mother_name_can_t_be_empty);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…ther_name_can_t_be_empty)");
                        fragment.showToast(message);
                     }
                  } else {
                     String message = fragment.getString(R.string.toast_father_name_can_t_be_empty);
                     Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…ther_name_can_t_be_empty)");
                     fragment.showToast(message);
                  }
               } else {
                  String message = fragment.getString(R.string.toast_gender_can_t_be_empty);
                  Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_gender_can_t_be_empty)");
                  fragment.showToast(message);
               }
            } else {
               String message = fragment.getString(R.string.toast_date_of_birth_can_t_be_empty);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…_of_birth_can_t_be_empty)");
               fragment.showToast(message);
            }
         } else {
            String message = fragment.getString(R.string.toast_applicant_name_can_t_be_empty);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…cant_name_can_t_be_empty)");
            fragment.showToast(message);
         }
      }
      }

   }
}
