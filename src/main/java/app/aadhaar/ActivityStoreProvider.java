package app.aadhaar;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the fragment its host activity's ViewModelStore (variant 0) and default factory (2 and
 * above), so ViewModels are shared with the activity. requireActivity() throws if the fragment is
 * not attached.
 */
public final class ActivityStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final int variant;
    public final AadhaarFragment this$0;

    public ActivityStoreProvider(AadhaarFragment aadhaarFragment, int i) {
        super(0);
        this.variant = i;
        this.this$0 = aadhaarFragment;
    }

    @Override // C2.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ViewModelStore viewModelStore = this.this$0.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // lifecycle 2.3.1 has no creation extras; the activity's default factory stands in.
                return this.this$0.requireActivity().getDefaultViewModelProviderFactory();
            default:
                androidx.lifecycle.ViewModelProvider.Factory factory = this.this$0.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
