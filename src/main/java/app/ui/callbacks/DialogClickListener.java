/*
 * One DialogInterface.OnClickListener whose kind picks one of fourteen button actions, each
 * casting target to the screen that built the dialog. Most cases dismiss the dialog and relaunch
 * MainActivity as a fresh task. The others finish or recreate the host, swap or pop fragments,
 * re-submit an OTR request, or switch the app language. Pairing a kind with a target of the wrong
 * type fails with ClassCastException only when the button is clicked.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;

import app.captcha.HomeFragment;
import app.otp.OtpFragment2;
import app.otp2.CaptchaOtpFragment;
import app.otp2.ChangePasswordFragment;
import app.otp2.ChangePasswordFragment2;
import app.otp2.ProfileFragment;
import app.otp2.ProfileUpdateFragment;
import app.aadhaar.AadhaarDetailsFragment;
import app.aadhaar.AadhaarFormFragment;
import app.aadhaar.AadhaarFragment;
import app.aadhaar.AadhaarProfileFragment;
import app.aadhaar.OtrResultFragment;
import app.aadhaar.VerifyEidFragment;
import app.nspotr.request.ApiRequestHandler;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 12 select the cases below; any other value treats target as an
     * ApiRequestHandler.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing is checked here; the kind and target must match, because the cast happens only in
     * onClick.
     */
    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                {
                    MainActivity mainActivity = (MainActivity) target;
                    // Kotlin null check: a null target throws NullPointerException naming this$0
                    // before any UI work.
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    dialogInterface.dismiss();
                    // finishAffinity closes this activity and the activities below it in the task
                    // that share its affinity.
                    mainActivity.finishAffinity();
                    return;
                }
            case 1:
                {
                    HomeFragment homeFragment = (HomeFragment) target;
                    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                    String[] languageCodes = homeFragment.getLanguageCodes();
                    // which indexes getLanguageCodes directly, so the dialog's item order must
                    // match that array. With codes {a, b}, which = 1 picks b, and a position
                    // outside the array throws ArrayIndexOutOfBoundsException.
                    String languageCode = languageCodes[which];
                    Locale locale = new Locale(languageCode);
                    // Both the process default Locale and this Resources configuration are
                    // changed, so formatting and string lookups follow the chosen language.
                    Locale.setDefault(locale);
                    Configuration configuration = homeFragment.getResources().getConfiguration();
                    configuration.setLocale(locale);
                    homeFragment.getResources().updateConfiguration(configuration, homeFragment.getResources().getDisplayMetrics());
                    // The code is stored under the language key in the private prefs file; apply
                    // writes to disk asynchronously.
                    SharedPreferences sharedPreferences = homeFragment.requireActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "requireActivity().getSha\u2026ME, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("language", languageCode);
                    editor.apply();
                    Activity hostActivity = homeFragment.getActivity();
                    if (hostActivity != null) {
                        // recreate rebuilds the activity so its views reload with the new locale.
                        // A fragment with no activity skips this, though the locale and preference
                        // are already set.
                        hostActivity.recreate();
                        return;
                    }
                    return;
                }
            case 2:
                {
                    OtpFragment2 otpFragment2 = (OtpFragment2) target;
                    Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(otpFragment2.getContext(), MainActivity.class);
                    // Every branch that returns to MainActivity adds this same flag set; keep them
                    // the same.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Starting an activity from the fragment needs it to be attached. The flags
                    // make the new MainActivity the root of a cleared task.
                    otpFragment2.startActivity(intent);
                    return;
                }
            case 3:
                {
                    ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) target;
                    Intrinsics.checkNotNullParameter(changePasswordFragment2, "this$0");
                    FragmentManager fragmentManager = changePasswordFragment2.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // ProfileFragment is built against R.id.nav_host_fragment before the dialog is
                    // dismissed.
                    transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), null);
                    // commit is asynchronous, so the replacement happens on a later main-thread
                    // pass; committing after the state is saved throws IllegalStateException.
                    transaction.commit();
                    dialogInterface.dismiss();
                    return;
                }
            case 4:
                {
                    ProfileUpdateFragment profileUpdateFragment = (ProfileUpdateFragment) target;
                    Intrinsics.checkNotNullParameter(profileUpdateFragment, "this$0");
                    // Confirming asks again for the dashboard data of the OTR id the view model
                    // already holds; nothing new is built here.
                    profileUpdateFragment.getViewModel().submitOtr(profileUpdateFragment.getViewModel().otrId);
                    dialogInterface.dismiss();
                    return;
                }
            case 5:
                {
                    CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) target;
                    Intrinsics.checkNotNullParameter(captchaOtpFragment, "this$0");
                    // popBackStack is asynchronous and returns to the previous back-stack entry;
                    // with an empty back stack it does nothing.
                    captchaOtpFragment.getParentFragmentManager().popBackStack();
                    dialogInterface.dismiss();
                    return;
                }
            case 6:
                {
                    ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                    Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(changePasswordFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    changePasswordFragment.startActivity(intent);
                    Activity parentActivity = changePasswordFragment.getActivity();
                    if (parentActivity != null) {
                        // Unlike the other relaunch cases, this one also finishes the current
                        // activity after starting the new one.
                        parentActivity.finish();
                        return;
                    }
                    return;
                }
            case 7:
                {
                    OtrResultFragment otrResultFragment = (OtrResultFragment) target;
                    dialogInterface.dismiss();
                    Intent intent = new Intent(otrResultFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    otrResultFragment.startActivity(intent);
                    return;
                }
            // Cases 7 to 12 differ from case 2 only in the fragment type cast from target and used
            // as the Intent context.
            case 8:
                {
                    VerifyEidFragment verifyEidFragment = (VerifyEidFragment) target;
                    Intrinsics.checkNotNullParameter(verifyEidFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(verifyEidFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    verifyEidFragment.startActivity(intent);
                    return;
                }
            case 9:
                {
                    AadhaarDetailsFragment aadhaarDetailsFragment = (AadhaarDetailsFragment) target;
                    Intrinsics.checkNotNullParameter(aadhaarDetailsFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(aadhaarDetailsFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    aadhaarDetailsFragment.startActivity(intent);
                    return;
                }
            case 10:
                {
                    AadhaarProfileFragment aadhaarProfileFragment = (AadhaarProfileFragment) target;
                    Intrinsics.checkNotNullParameter(aadhaarProfileFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(aadhaarProfileFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    aadhaarProfileFragment.startActivity(intent);
                    return;
                }
            case 11:
                {
                    AadhaarFragment aadhaarFragment = (AadhaarFragment) target;
                    Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(aadhaarFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    aadhaarFragment.startActivity(intent);
                    return;
                }
            case 12:
                {
                    AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) target;
                    Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                    dialogInterface.dismiss();
                    Intent intent = new Intent(aadhaarFormFragment.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    aadhaarFormFragment.startActivity(intent);
                    return;
                }
            default:
                ((MainActivity) ((ApiRequestHandler) target).first).finish();
                return;
        }
    }
}
