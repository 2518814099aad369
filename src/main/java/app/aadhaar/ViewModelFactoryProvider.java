package app.aadhaar;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies a value chosen by mode for AadhaarDetailsFragment: 0 gives the ViewModel store, and any
 * other mode the default ViewModel factory.
 */
public final class ViewModelFactoryProvider extends Lambda<Object> implements Function0<Object> {
    public final int mode;
    public final AadhaarDetailsFragment owner;

    public ViewModelFactoryProvider(AadhaarDetailsFragment aadhaarDetailsFragment, int mode) {
        super(0);
        this.mode = mode;
        this.owner = aadhaarDetailsFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ViewModelStore viewModelStore = this.owner.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            default:
                ViewModelProvider.Factory factory = this.owner.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
