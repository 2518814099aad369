/*
 * Returns, per kind, the host activity's ViewModelStore (0), its launch intent extras (1) or its
 * default ViewModelProvider.Factory (any other value), fetched anew on every invoke().
 */
package app.otp2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Same three suppliers as ActivityStoreProvider, for ProfileUpdateFragment. Values come from the
 * host activity, so view models are shared with other fragments of that activity.
 */
public final class FragmentStoreProvider extends Lambda<Object> implements Function0<Object> {
   public final int kind;
   public final ProfileUpdateFragment owner;

   public FragmentStoreProvider(ProfileUpdateFragment owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         // requireActivity() throws IllegalStateException when the fragment is detached, so calls
         // must come while it is attached.
         ViewModelStore store = this.owner.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
         return store;
      case 1:
         // This may be null: getExtras() returns null for an intent without extras, and this
         // branch does not check.
         return this.owner.requireActivity().getIntent().getExtras();
      default:
         ViewModelProvider.Factory factory = this.owner.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   }
}
