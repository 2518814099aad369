package app.auth;

import androidx.lifecycle.E_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.U_2;
import app.nspotr.request.ApiRequestHandler;

public final class OtpViewModelFactory implements U_2 {
    public final ApiRequestHandler repository;

    public final E_2 savedState;


    public OtpViewModelFactory(ApiRequestHandler apiRequestHandler, E_2 savedStateHandle) {
        this.repository = apiRequestHandler;
        this.savedState = savedStateHandle;
    }

    @Override // androidx.lifecycle.U_2
    public final Q_2 a(Class cls) {
        // isAssignableFrom also accepts a supertype of OtpViewModel. Any other class throws
        // IllegalArgumentException.
        if (cls.isAssignableFrom(OtpViewModel.class)) {
            OtpViewModel viewModel = new OtpViewModel(this.repository, this.savedState);
            return viewModel;
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
