package app.otp;


import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies activity-scoped values for OtpFragment2: 0 the ViewModelStore, 1 the activity's intent extras,
 * otherwise the default factory. View models built from them are shared with the activity.
 * requireActivity throws if the fragment is detached.
 */
public final class ActivityStoreProvider2 extends Lambda<Object> implements Function0<Object> {
    // Selects which activity-scoped value is provided.
    public final int caseIndex;
    public final OtpFragment2 fragment;

    public ActivityStoreProvider2(OtpFragment2 fragment, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                return this.fragment.requireActivity().getIntent().getExtras();
            default:
                ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
