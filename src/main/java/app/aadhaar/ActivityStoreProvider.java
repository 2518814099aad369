/*
 * Returns, on each invoke, an object read fresh from the fragment's host activity through
 * requireActivity: the ViewModelStore for variant 0, and the default ViewModelProvider factory for
 * every other variant. Calling it while the fragment has no activity makes requireActivity throw.
 */
package app.aadhaar;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final int variant;
    public final AadhaarFragment fragment;

    public ActivityStoreProvider(AadhaarFragment fragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            // Variants other than 0 and 1 reach here: the factory is the same one case 1 returns,
            // but it is checked non-null before being returned.
            default:
                androidx.lifecycle.ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
