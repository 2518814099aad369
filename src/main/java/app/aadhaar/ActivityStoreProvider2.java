package app.aadhaar;

public final class ActivityStoreProvider2 extends D2.m_2 implements C2.a_2 {
    public final int caseId;
    public final AadhaarFormFragment fragment;

    public ActivityStoreProvider2(AadhaarFormFragment fragment, int caseId) {
        super(0);
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        // caseId 0 gives the view model store, 1 gives K().a(), and any other value gives the
        // default factory rather than failing.
        switch (caseId) {
            case 0: {
                androidx.lifecycle.W_2 store = fragment.K().c();
                D2.k_2.e(store, "requireActivity().viewModelStore");
                return store;
            }
            case 1:
                return fragment.K().a();
            default: {
                androidx.lifecycle.U_2 factory = fragment.K().h();
                D2.k_2.e(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        }
    }
}
