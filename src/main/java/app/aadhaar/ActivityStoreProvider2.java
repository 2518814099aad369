package app.aadhaar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityStoreProvider2 extends Lambda<Object> implements Function0<Object> {
    public final int caseId;
    public final AadhaarFormFragment fragment;

    public ActivityStoreProvider2(AadhaarFormFragment fragment, int caseId) {
        super(0);
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // caseId 0 gives the view model store, and any other value gives the default factory
        // rather than failing.
        switch (caseId) {
            case 0: {
                androidx.lifecycle.ViewModelStore store = fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1:
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default: {
                androidx.lifecycle.ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        }
    }
}
