/*
 * Returns one of three objects taken from the activity hosting an OtpFragment, as a no-argument
 * function whose type field, fixed at construction, picks the result: 0 gives the activity's
 * ViewModelStore, 1 its launch intent extras, and any other value its default
 * ViewModelProvider.Factory.
 */
package app.otp;


import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final int type;
    public final OtpFragment fragment;

    public ActivityStoreProvider(OtpFragment otpFragment, int type) {
        super(0);
        this.type = type;
        this.fragment = otpFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // getExtras returns null when the intent has no extras, and unlike the other two
                // branches this result is returned without a null check.
                return this.fragment.requireActivity().getIntent().getExtras();
            default:
                ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
