/*
 * Turns a home-screen tap into navigation, choosing the target from the kind number fixed when the
 * listener is built. Each button gets its own instance, and all instances share the same
 * HomeFragment. Kinds 1 and 3 swap fragments in place through the fragment's replaceFragment. Kind
 * 2 and the change-mobile case start RegisterActivity. Kind 0 opens a language list, and
 * DialogClickListener handles the pick.
 */
package app.captcha;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.otp2.LoginFragment;
import app.ui.callbacks.DialogClickListener;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;

/**
 * The home screen's five buttons: 0 language choice, 1 login, 2 registration, 3 face
 * authentication by reference number, 4 change of mobile number (in RegisterActivity).
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The items follow languageNames, whose order matches languageCodes.
                new AlertDialog.Builder(fragment.requireContext())
                        .setItems(fragment.getLanguageNames(), new DialogClickListener(1, fragment))
                        .create()
                        .show();
                return;
            case 1:
                fragment.replaceFragment(new LoginFragment());
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), RegisterActivity.class));
                return;
            case 3:
                fragment.replaceFragment(new OtpLoginFragment());
                return;
            // Every kind other than 0 to 3 ends here, not only 4, so an unknown kind still opens
            // the change-mobile screens.
            default:
                // The change-mobile screens need the step view of RegisterActivity.
                fragment.startActivity(new Intent(fragment.requireContext(), RegisterActivity.class).putExtra("fragment", "changeMobile"));
                return;
        }
    }
}
