/*
 * Supplies one of three values from the host activity of an EmailVerificationFragment, chosen by
 * kind: 0 gives its ViewModelStore, 1 its launch intent extras, and any other value its default
 * ViewModelProvider.Factory. Each call reads the activity afresh through requireActivity(), which
 * throws IllegalStateException when the fragment is not attached.
 */
package app.otp2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityStoreProvider extends Lambda<Object> implements Function0<Object> {
   public final int kind;
   public final EmailVerificationFragment owner;

   public ActivityStoreProvider(EmailVerificationFragment owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         ViewModelStore store = this.owner.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
         return store;
      case 1:
         // Unlike the other two branches this value is not null-checked, and getExtras() returns
         // null when the intent carries no extras.
         return this.owner.requireActivity().getIntent().getExtras();
      default:
         ViewModelProvider.Factory factory = this.owner.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   }
}
