/*
 * Returns one of three values taken from the host activity of a ChangePasswordFragment2, chosen by
 * the kind set at construction. It is a zero-argument Kotlin function, and super(0) declares arity
 * 0 to the Lambda base. Every branch goes through requireActivity(), so calling it before the
 * fragment is attached or after it is detached throws IllegalStateException.
 */
package app.otp2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Each kind returns a different value taken from fragment.requireActivity(): kind 0 its view model
 * store, 1 its intent's extras, and the default its default view model provider factory.
 */
public final class StoreProviderLambda extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final ChangePasswordFragment2 fragment;

    public StoreProviderLambda(ChangePasswordFragment2 changePasswordFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
                // Throws NullPointerException, with the quoted expression in its message, if the
                // store is null. The factory branch checks its value the same way.
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                // getExtras returns null when the intent carries no extras, and that null is
                // returned as is, without the check the other kinds apply.
                return fragment.requireActivity().getIntent().getExtras();
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
        }
    }
}
