package app.ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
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

/**
 * One listener for many dialogs. Kind picks the branch, and target must be the type that branch
 * casts to, or the click fails with ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Dismissing first and then calling finishAffinity closes every activity in this
                // task, not just MainActivity.
                dialogInterface.dismiss();
                mainActivity.finishAffinity();
                return;
            case 1:
                HomeFragment homeFragment = (HomeFragment) obj;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                String[] strArr = homeFragment.getLanguageCodes();
                // The clicked index is used directly, so the dialog's items must be listed in the
                // same order as languageCodes.
                String str = strArr[i];
                Locale locale = new Locale(str);
                // The default locale and the resource configuration are both set before recreate,
                // so the rebuilt screen loads strings in the new language.
                Locale.setDefault(locale);
                Configuration configuration = homeFragment.getResources().getConfiguration();
                configuration.setLocale(locale);
                homeFragment.getResources().updateConfiguration(configuration, homeFragment.getResources().getDisplayMetrics());
                SharedPreferences sharedPreferences = homeFragment.requireActivity().getSharedPreferences("prefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "requireActivity().getSha\u2026ME, Context.MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Saved under "language" in "prefs" so the choice outlasts the process; apply
                // writes asynchronously.
                edit.putString("language", str);
                edit.apply();
                Activity hostActivity = homeFragment.getActivity();
                // With no host activity nothing is recreated, but the saved preference is still in
                // place.
                if (hostActivity != null) {
                    hostActivity.recreate();
                    return;
                }
                return;
            case 2:
                OtpFragment2 otpFragment2 = (OtpFragment2) obj;
                Intrinsics.checkNotNullParameter(otpFragment2, "this$0");
                dialogInterface.dismiss();
                Intent intent = new Intent(otpFragment2.getContext(), MainActivity.class);
                // Every branch that returns to MainActivity adds this same flag value; keep them
                // the same.
                intent.addFlags(335577088);
                otpFragment2.startActivity(intent);
                return;
            case 3:
                ChangePasswordFragment2 changePasswordFragment2 = (ChangePasswordFragment2) obj;
                Intrinsics.checkNotNullParameter(changePasswordFragment2, "this$0");
                FragmentManager supportFragmentManager = changePasswordFragment2.getParentFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // ProfileFragment is built against R.id.nav_host_fragment before the dialog is
                // dismissed.
                transaction.replace(R.id.nav_host_fragment, new ProfileFragment(), (String) null);
                transaction.commit();
                dialogInterface.dismiss();
                return;
            case 4:
                ProfileUpdateFragment profileUpdateFragment = (ProfileUpdateFragment) obj;
                Intrinsics.checkNotNullParameter(profileUpdateFragment, "this$0");
                // Confirming asks again for the dashboard data of the OTR id the view model
                // already holds; nothing new is built here.
                profileUpdateFragment.getViewModel().submitOtr(profileUpdateFragment.getViewModel().aadhaarNumber);
                dialogInterface.dismiss();
                return;
            case 5:
                CaptchaOtpFragment captchaOtpFragment = (CaptchaOtpFragment) obj;
                Intrinsics.checkNotNullParameter(captchaOtpFragment, "this$0");
                captchaOtpFragment.getParentFragmentManager().popBackStack();
                dialogInterface.dismiss();
                return;
            case 6:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) obj;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent2 = new Intent(changePasswordFragment.getContext(), MainActivity.class);
                intent2.addFlags(335577088);
                changePasswordFragment.startActivity(intent2);
                // Only this branch also finishes the host activity after starting MainActivity.
                Activity parentActivity = changePasswordFragment.getActivity();
                if (parentActivity != null) {
                    parentActivity.finish();
                    return;
                }
                return;
            case 7:
                OtrResultFragment otrResultFragment = (OtrResultFragment) obj;
                dialogInterface.dismiss();
                Intent intent3 = new Intent(otrResultFragment.getContext(), MainActivity.class);
                intent3.addFlags(335577088);
                otrResultFragment.startActivity(intent3);
                return;
            case 8:
                VerifyEidFragment verifyEidFragment = (VerifyEidFragment) obj;
                Intrinsics.checkNotNullParameter(verifyEidFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent4 = new Intent(verifyEidFragment.getContext(), MainActivity.class);
                intent4.addFlags(335577088);
                verifyEidFragment.startActivity(intent4);
                return;
            case 9:
                AadhaarDetailsFragment aadhaarDetailsFragment = (AadhaarDetailsFragment) obj;
                Intrinsics.checkNotNullParameter(aadhaarDetailsFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent5 = new Intent(aadhaarDetailsFragment.getContext(), MainActivity.class);
                intent5.addFlags(335577088);
                aadhaarDetailsFragment.startActivity(intent5);
                return;
            case 10:
                AadhaarProfileFragment aadhaarProfileFragment = (AadhaarProfileFragment) obj;
                Intrinsics.checkNotNullParameter(aadhaarProfileFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent6 = new Intent(aadhaarProfileFragment.getContext(), MainActivity.class);
                intent6.addFlags(335577088);
                aadhaarProfileFragment.startActivity(intent6);
                return;
            case 11:
                AadhaarFragment aadhaarFragment = (AadhaarFragment) obj;
                Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent7 = new Intent(aadhaarFragment.getContext(), MainActivity.class);
                intent7.addFlags(335577088);
                aadhaarFragment.startActivity(intent7);
                return;
            case 12:
                AadhaarFormFragment aadhaarFormFragment = (AadhaarFormFragment) obj;
                Intrinsics.checkNotNullParameter(aadhaarFormFragment, "this$0");
                dialogInterface.dismiss();
                Intent intent8 = new Intent(aadhaarFormFragment.getContext(), MainActivity.class);
                intent8.addFlags(335577088);
                aadhaarFormFragment.startActivity(intent8);
                return;
            default:
                ((MainActivity) ((ApiRequestHandler) obj).first).finish();
                return;
        }
    }
}
