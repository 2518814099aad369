package app.auth;

import androidx.lifecycle.E_2;
import app.nspotr.request.ApiRequestHandler;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class OtpViewModelFactory implements ViewModelProvider.Factory {
    public final ApiRequestHandler repository;

    public final E_2 savedState;


    public OtpViewModelFactory(ApiRequestHandler apiRequestHandler, E_2 savedStateHandle) {
        this.repository = apiRequestHandler;
        this.savedState = savedStateHandle;
    }

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom also accepts a supertype of OtpViewModel. Any other class throws
        // IllegalArgumentException.
        if (cls.isAssignableFrom(OtpViewModel.class)) {
            OtpViewModel viewModel = new OtpViewModel(this.repository, this.savedState);
            return viewModel;
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
