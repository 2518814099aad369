package app.otp2;

import base.DashboardHost;

import android.util.Log;

import androidx.fragment.app.N_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.t_2;
import tabs.TabSelectedListener;
import tabs.TabView;
import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener implements TabSelectedListener {
    public final int kind;
    public final t_2 fragment;

    public TabSelectionListener(int i, t_2 fragment) {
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
                    N_2 supportFragmentManager = ((DashboardHost) ((AadhaarLoginFragment) this.fragment).K()).l();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    a_2 transaction = new a_2(supportFragmentManager);
                    transaction.f(2131296561, loginFragment, null, 2);
                    transaction.c(null);
                    transaction.e(false);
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
