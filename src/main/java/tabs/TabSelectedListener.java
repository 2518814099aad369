package tabs;

import com.google.android.material.tabs.TabLayout;

/** TabLayout.OnTabSelectedListener under the names the code uses. */
public interface TabSelectedListener extends TabLayout.OnTabSelectedListener {
    void onTabSelected(TabView tab);

    void onTabUnselected();

    void onTabReselected();

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        onTabSelected(tab == null ? null : new TabView(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        onTabUnselected();
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        onTabReselected();
    }
}
