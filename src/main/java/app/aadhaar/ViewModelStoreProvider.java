package app.aadhaar;

import C2.a_2;
import D2.k_2;
import D2.m_2;
import androidx.lifecycle.U_2;
import androidx.lifecycle.W_2;

/**
 * Supplies a value chosen by mode: 0 gives the ViewModel store, 1 the result of K().a(), and any
 * other mode the default ViewModel factory.
 */
public final class ViewModelStoreProvider extends m_2 implements a_2 {
    public final int mode;
    public final VerifyEidFragment owner;

    public ViewModelStoreProvider(VerifyEidFragment verifyEidFragment, int mode) {
        super(0);
        this.mode = mode;
        this.owner = verifyEidFragment;
    }

    @Override
    public final Object a() {
        switch (mode) {
            case 0:
                W_2 viewModelStore = this.owner.K().c();
                k_2.e(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            case 1:
                return this.owner.K().a();
            default:
                U_2 factory = this.owner.K().h();
                k_2.e(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
