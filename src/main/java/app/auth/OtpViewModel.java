package app.auth;

import androidx.lifecycle.E_2;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Loading and error flags both start false. The repository and saved state come from
 * OtpViewModelFactory.
 */
public final class OtpViewModel extends ViewModel {

    public final ApiRequestHandler repository;
    public final EventSource events = new EventSource();
    public final E_2 savedState;
    public final MutableLiveData isLoading = new MutableLiveData(false);
    public final MutableLiveData isError = new MutableLiveData(false);

    public OtpViewModel(ApiRequestHandler apiRequestHandler, E_2 savedStateHandle) {
        this.repository = apiRequestHandler;
        this.savedState = savedStateHandle;
    }

    public final void fetchInfo() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchInfoCoroutine(this));
    }

}
