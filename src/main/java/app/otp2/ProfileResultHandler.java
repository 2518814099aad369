/*
 * Observers for the profile-update view model's LiveData, chosen by kind. Kind 0 shows a string
 * resource id as a short Snackbar, and kind 1 shows it as an alert with one OK button. Kind 2
 * shows or dismisses the fragment's blocking progress dialog. Any other kind receives the
 * DashboardDataResponse, sets the fragment's baseline values and views from it and fills
 * disableTextList. ProfileClickListener reads those baselines and keys when fields are tapped and
 * when changes are saved.
 */
package app.otp2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import crypto.CryptoUtils;
import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.R;

import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.StringsKt;
import com.google.android.material.snackbar.Snackbar;

public final class ProfileResultHandler extends Lambda<Object> implements Function1<Object, Object> {
   public final int kind;
   public final ProfileUpdateFragment fragment;

   public ProfileResultHandler(ProfileUpdateFragment fragment, int kind) {
      super(1);
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object result) {
      switch(this.kind) {
      case 0: {
         Integer messageId = (Integer)result;
         // A null id shows nothing. The message is also skipped when the fragment has no root view.
         if(messageId != null) {
            int stringId = messageId.intValue();
            ProfileUpdateFragment fragment = this.fragment;
            // getString throws Resources.NotFoundException for an id with no string resource, so
            // posted ids must be real resources.
            String message = fragment.getString(stringId);
            if(message != null) {
               View root = fragment.getView();
               if(root != null) {
                  // getView() is null before the view is created and after it is destroyed.
                  Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show();
               }
            }
         }

         return Unit.INSTANCE;
      }
      case 1: {
         Integer messageId = (Integer)result;
         // Unlike kind 0, a null id fails here instead of being ignored.
         Intrinsics.checkNotNullExpressionValue(messageId, "stringId");
         int stringId = messageId.intValue();
         ProfileUpdateFragment fragment = this.fragment;
         String message = fragment.getString(stringId);
         Intrinsics.checkNotNullExpressionValue(message, "getString(stringId)");
         AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
         builder.setMessage(message);
         // The single button goes through DialogClickListener kind 4, which reloads the dashboard data.
         builder.setPositiveButton(fragment.getString(R.string.title_ok), new DialogClickListener(4, fragment));
         builder.create().show();
         return Unit.INSTANCE;
      }
      case 2: {
         Boolean visible = (Boolean)result;
         Intrinsics.checkNotNullExpressionValue(visible, "isVisible");
         boolean isVisible = visible.booleanValue();
         ProfileUpdateFragment fragment = this.fragment;
         if(isVisible) {
            // The progress dialog is only built when fragment.isAdded() is true. A false value
            // dismisses whatever dialog was last stored.
            boolean added = fragment.isAdded();
            if(added) {
               // Any dialog stored earlier is dismissed first, so two true values in a row leave
               // one visible dialog and no unreachable one.
               if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
               fragment.progressDialog = new Dialog(fragment.requireContext());
               fragment.progressDialog.setContentView(R.layout.dialog_progress_loading);
               Dialog dialog = fragment.progressDialog;
               if(dialog != null) {
                  // Not cancelable, so back presses cannot close it; only a later false value
                  // dismisses it.
                  dialog.setCancelable(false);
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.show();
               }
            }
         } else {
            Dialog dialog = fragment.progressDialog;
            if(dialog != null) {
               dialog.dismiss();
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         DashboardDataResponse profile = (DashboardDataResponse)result;
         // Each field passes through CryptoUtils.decrypt and must come back non-null. A null
         // result throws at its check, and the fields assigned before it stay updated.
         String value = CryptoUtils.decrypt(profile.getName());
         Intrinsics.checkNotNullExpressionValue(value, "decrypt(profile.name)");
         ProfileUpdateFragment fragment = this.fragment;
         // nameValue, dobValue, genderValue, fatherNameValue and motherNameValue are the baselines
         // that ProfileClickListener's save compares edits against. genderValue also decides the
         // preselected radio button.
         fragment.nameValue = value;
         value = CryptoUtils.decrypt(profile.getDob());
         Intrinsics.checkNotNullExpressionValue(value, "decrypt(profile.dob)");
         fragment.dobValue = value;
         value = CryptoUtils.decrypt(profile.getGender());
         Intrinsics.checkNotNullExpressionValue(value, "decrypt(profile.gender)");
         fragment.genderValue = value;
         value = CryptoUtils.decrypt(profile.getFatherName());
         Intrinsics.checkNotNullExpressionValue(value, "decrypt(profile.fatherName)");
         fragment.fatherNameValue = value;
         value = CryptoUtils.decrypt(profile.getMotherName());
         Intrinsics.checkNotNullExpressionValue(value, "decrypt(profile.motherName)");
         fragment.motherNameValue = value;
         TextView textView = fragment.applicantNameEditText;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicantNameEditText");
            throw null;
         }

         textView.setText(fragment.nameValue);
         textView = fragment.dobDatePicker;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dobDatePicker");
            throw null;
         }

         // The view shows dobValue unchanged. selectedDob is not set here, so it keeps its value
         // until the date picker sets it.
         textView.setText(fragment.dobValue);
         textView = fragment.genderTextView;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genderTextView");
            throw null;
         }

         String gender = fragment.genderValue;
         // Matching ignores case here, so "m" shows "Male", and a code other than M, F or O is
         // shown as it is. genderTextView shows the label while genderValue keeps the code.
         boolean matches = StringsKt.equals(gender, "M", true);
         String label = gender;
         if(matches) {
            label = "Male";
         } else {
            matches = StringsKt.equals(fragment.genderValue, "F", true);
            label = gender;
            if(matches) {
               label = "Female";
            } else {
               matches = StringsKt.equals(fragment.genderValue, "O", true);
               label = gender;
               if(matches) {
                  label = "Other";
               }
            }
         }

         textView.setText(label);
         TextView parentView = fragment.fatherNameEditText;
         if(parentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fatherNameEditText");
            throw null;
         }

         parentView.setText(fragment.fatherNameValue);
         parentView = fragment.motherNameEditText;
         if(parentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("motherNameEditText");
            throw null;
         }

         parentView.setText(fragment.motherNameValue);
         Integer otrMode = profile.getOtrMode();
         Unit locked;
         // otrMode 1 locks name, dob and gender. A null otrMode matches neither mode and locks
         // nothing.
         if(otrMode != null && otrMode.intValue() == 1) {
            ArrayList disableTextList = fragment.disableTextList;
            if(disableTextList == null) {
               Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
               throw null;
            }

            // Keys are appended without a duplicate check, so repeated deliveries grow the list.
            // contains() lookups give the same answer either way.
            disableTextList.add("name");
            disableTextList = fragment.disableTextList;
            if(disableTextList == null) {
               Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
               throw null;
            }

            disableTextList.add("dob");
            disableTextList = fragment.disableTextList;
            if(disableTextList == null) {
               Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
               throw null;
            }

            disableTextList.add("gender");
            // locked is non-null only on the mode 1 path, which turns the mode 3 check below into
            // an else branch. The list keys are the same strings ProfileClickListener looks up.
            locked = Unit.INSTANCE;
         } else {
            locked = null;
         }

         if(locked == null) {
            Integer mode = profile.getOtrMode();
            if(mode != null && mode.intValue() == 3) {
               String relation = profile.getRelation();
               // relation is compared case-sensitively: "F" locks the father name and "M" the
               // mother name. Any other value, lowercase included, locks neither.
               boolean isRelation = StringsKt.equals(relation, "F", false);
               if(isRelation) {
                  ArrayList disableTextList = fragment.disableTextList;
                  if(disableTextList == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
                     throw null;
                  }

                  disableTextList.add("father");
               } else {
                  relation = profile.getRelation();
                  isRelation = StringsKt.equals(relation, "M", false);
                  if(isRelation) {
                     ArrayList disableTextList = fragment.disableTextList;
                     if(disableTextList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("disableTextList");
                        throw null;
                     }

                     disableTextList.add("mother");
                  }
               }
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
