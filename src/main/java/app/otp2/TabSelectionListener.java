package app.otp2;


import android.util.Log;

import tabs.TabSelectedListener;
import tabs.TabView;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TabSelectionListener implements TabSelectedListener {
    public final int kind;
    public final Fragment fragment;

    public TabSelectionListener(int i, Fragment fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    private final void onTabReselectedStub() {
    }

    private final void onTabUnselectedStub() {
    }

    @Override
    public final void onTabReselected() {
        switch (this.kind) {
            case 0:
                Log.d("TAB", "Reselected");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTabSelected(TabView tab) {
        switch (this.kind) {
            case 0:
                if (tab != null && tab.position == 1) {
                    AadhaarLoginFragment aadhaarLoginFragment = new AadhaarLoginFragment();
                    ((LoginFragment) this.fragment).showFragment(aadhaarLoginFragment);
                }
                return;
            default:
                if (tab != null && tab.position == 0) {
                    LoginFragment loginFragment = new LoginFragment();
                    FragmentManager supportFragmentManager = ((AadhaarLoginFragment) this.fragment).requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(2131296561, loginFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTabUnselected() {
        switch (this.kind) {
            case 0:
                Log.d("TAB", "Unselected");
                return;
            default:
                return;
        }
    }
}
