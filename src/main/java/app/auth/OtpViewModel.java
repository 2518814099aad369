package app.auth;

import androidx.lifecycle.E_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;

/**
 * Loading and error flags both start false. The repository and saved state come from
 * OtpViewModelFactory.
 */
public final class OtpViewModel extends Q_2 {

    public final ApiRequestHandler repository;
    public final EventSource events = new EventSource();
    public final E_2 savedState;
    public final z_2 isLoading = new z_2(false);
    public final z_2 isError = new z_2(false);

    public OtpViewModel(ApiRequestHandler apiRequestHandler, E_2 savedStateHandle) {
        this.repository = apiRequestHandler;
        this.savedState = savedStateHandle;
    }

    public final void fetchInfo() {
        T3.t_2.f(androidx.lifecycle.L_2.f(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 0, new FetchInfoCoroutine(this), 2);
    }

}
