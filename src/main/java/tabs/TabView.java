package tabs;

import com.google.android.material.tabs.TabLayout;

/** A TabLayout.Tab as the code reads it: position is the tab's index. */
public final class TabView {
    public final int position;

    public TabView(TabLayout.Tab tab) {
        position = tab.getPosition();
    }
}
