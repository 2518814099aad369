/*
 * Switches between the two login tabs by replacing the shown fragment when a tab is picked. Kind 0
 * belongs to LoginFragment and opens AadhaarLoginFragment through showFragment when tab 1 is
 * picked. Any other kind belongs to AadhaarLoginFragment and puts a new LoginFragment back in the
 * activity's nav host when tab 0 is picked. Reselect and unselect events only log, and only for
 * kind 0.
 */
package app.otp2;


import android.util.Log;

import in.gov.zalrabex.nspotr.R;

import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    /**
     * Cast to LoginFragment for kind 0 and to AadhaarLoginFragment otherwise; the wrong type
     * throws ClassCastException on the first selection it handles.
     */
    public final Fragment fragment;

    public TabSelectionListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private final void onTabReselectedStub() {
    }

    private final void onTabUnselectedStub() {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                Log.d("TAB", "Reselected");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                // Null tabs and any position other than 1 are ignored.
                if (tab != null && tab.getPosition() == 1) {
                    AadhaarLoginFragment aadhaarLoginFragment = new AadhaarLoginFragment();
                    ((LoginFragment) this.fragment).showFragment(aadhaarLoginFragment);
                }
                return;
            default:
                if (tab != null && tab.getPosition() == 0) {
                    LoginFragment loginFragment = new LoginFragment();
                    // Uses the activity's manager, so the new LoginFragment replaces the nav host
                    // content, and the transaction goes on the back stack so that back returns to
                    // the Aadhaar screen.
                    FragmentManager supportFragmentManager = ((AadhaarLoginFragment) this.fragment).requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.nav_host_fragment, loginFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                Log.d("TAB", "Unselected");
                return;
            default:
                return;
        }
    }
}
