package app.aadhaar;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the pieces for a view model scoped to the activity, so this fragment shares the
 * activity's instance. Kind 0 gives the store, and any other kind the factory. requireActivity
 * throws when the fragment is detached.
 */
public final class ViewModelStoreSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final OtpCaptchaFragment fragment;

    public ViewModelStoreSupplier(OtpCaptchaFragment f, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1: {
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            }
        }
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
