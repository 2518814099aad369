package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.N_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * The base of the app's activities, with the short accessors the fragments call on
 * requireActivity(): c() is the view-model store, h() the default factory, l() the fragment
 * manager.
 */
public class DashboardHost extends AppCompatActivity {
    public static int defaultValue;

    public final ViewModelStore c() {
        return getViewModelStore();
    }

    public final ViewModelProvider.Factory h() {
        return getDefaultViewModelProviderFactory();
    }

    public final N_2 l() {
        return new N_2(getSupportFragmentManager());
    }
}
