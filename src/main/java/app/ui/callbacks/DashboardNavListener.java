/*
 * Click handler for dashboard views. Type 0 opens the navigation drawer from the start edge. Every
 * other type runs the profile item of the navigation view's menu as if it had been chosen. The
 * menu path looks up the navigation view at click time and does nothing when that view or its menu
 * is absent.
 */
package app.ui.callbacks;

import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardNavListener implements View.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardNavListener(DashboardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // drawerLayout must be set on the activity before this click arrives.
                    // Otherwise the exception below names the missing property.
                    DrawerLayout layout = activity.drawerLayout;
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                        throw null;
                    }
                    // Open the drawer attached to the start edge. openDrawer throws
                    // IllegalArgumentException ("No drawer view found with gravity ...") when the
                    // layout has no drawer there, so the fault shows at once.
                    layout.openDrawer(GravityCompat.START);
                    return;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(activity, "$activity");
                    // The lookup happens on each click rather than being cached, so it reflects
                    // the activity's current layout. A null result leaves the click without
                    // effect.
                    NavigationView navigationView = activity.findViewById(R.id.navigation_view);
                    if (navigationView != null) {
                        Menu menu = navigationView.getMenu();
                        if (menu != null) {
                            // Flags 0 requests no extra behaviour. The menu runs the action bound
                            // to profileMenuItem and does nothing if no item has that id.
                            menu.performIdentifierAction(R.id.profileMenuItem, 0);
                        }
                    }
                    return;
                }
            // Any type other than 0 and 1, negatives included, arrives here and does the same as
            // type 1.
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "$activity");
                    NavigationView navigationView = activity.findViewById(R.id.navigation_view);
                    if (navigationView != null) {
                        Menu menu = navigationView.getMenu();
                        if (menu != null) {
                            menu.performIdentifierAction(R.id.profileMenuItem, 0);
                        }
                    }
                    return;
                }
        }
    }
}
