package app.otp2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's ViewModelStore (id 0), default arguments, the intent extras (id 1) and factory (any other
 * id). This makes the view model shared by fragments of the same activity.
 */
public final class FaceActivityViewModelProvider extends Lambda<Object> implements Function0<Object> {
    public final int id;
    public final FaceAuthFragment fragment;

    public FaceActivityViewModelProvider(FaceAuthFragment fragment, int id) {
        super(0);
        this.id = id;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (id) {
            case 0:
                {
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached.
                    ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
                    return viewModelStore;
                }
            case 1:
                return fragment.requireActivity().getIntent().getExtras();
            default:
                {
                    ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
        }
    }
}
