/*
 * Supplies, each time invoke runs, either the hosting activity's ViewModelStore or its default
 * ViewModelProvider.Factory, chosen by the kind fixed at construction, so a fragment can reach
 * view models scoped to its activity.
 */
package app.aadhaar;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final AadhaarProfileFragment fragment;

    /**
     * Passes arity 0 to Lambda because invoke takes no arguments. The fragment is only stored
     * here, so requireActivity runs when invoke is called and throws if the fragment is not
     * attached by then.
     */
    public ActivityViewModelSupplier(AadhaarProfileFragment aadhaarProfileFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = aadhaarProfileFragment;
    }

    @Override
    public final Object invoke() {
        // kind 0 gives the store, and any other value the factory.
        switch (this.kind) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                // Same factory as case 1, but checked for null so a missing factory fails here,
                // naming the expression.
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
        }
    }
}
