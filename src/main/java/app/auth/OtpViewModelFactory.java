/*
 * Builds OtpViewModel with the request handler and preferences given at construction.
 */
package app.auth;

import android.content.SharedPreferences;
import app.nspotr.request.ApiRequestHandler;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class OtpViewModelFactory implements ViewModelProvider.Factory {
    public final ApiRequestHandler repository;

    public final SharedPreferences prefs;


    public OtpViewModelFactory(ApiRequestHandler apiRequestHandler, SharedPreferences prefs) {
        this.repository = apiRequestHandler;
        this.prefs = prefs;
    }

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom is true for OtpViewModel or any of its supertypes; every other class
        // gets an IllegalArgumentException.
        if (cls.isAssignableFrom(OtpViewModel.class)) {
            OtpViewModel viewModel = new OtpViewModel(this.repository, this.prefs);
            return viewModel;
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
