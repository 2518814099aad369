/*
 * Returns one of three objects from the ProfileFragment's host activity, picked by kind each time
 * invoke runs: the activity's ViewModelStore, its intent extras, or its default ViewModel factory.
 */
package app.otp2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 supplies a ViewModelStore and any kind above 1 a ViewModelProvider.Factory, both taken
 * from requireActivity(). Kind 1 returns the activity's default arguments (its intent extras) without a null check.
 */
public final class ActivityOwnerProvider extends Lambda<Object> implements Function0<Object> {
    public final ProfileFragment fragment;
    public final int kind;

    public ActivityOwnerProvider(ProfileFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity() throws IllegalStateException when the fragment has no activity, so
        // every branch must be invoked only while the fragment is attached; kind is read on each
        // call, and any value other than 0 or 1, negative ones included, falls to the factory
        // branch.
        switch (this.kind) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                return this.fragment.requireActivity().getIntent().getExtras();
            default:
                ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
