/*
 * Holds a loading flag, an error flag and an event source for one information request, with a
 * SharedPreferences store kept alongside. fetchInfo starts FetchInfoCoroutine, which receives this
 * view model so it can update these fields.
 */
package app.auth;

import android.content.SharedPreferences;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Loading and error flags both start false. The repository and the "prefs" preferences come
 * from OtpViewModelFactory.
 */
public final class OtpViewModel extends ViewModel {

    public final ApiRequestHandler repository;
    public final EventSource events = new EventSource();
    public final SharedPreferences prefs;
    public final MutableLiveData isLoading = new MutableLiveData(false);
    public final MutableLiveData isError = new MutableLiveData(false);

    public OtpViewModel(ApiRequestHandler apiRequestHandler, SharedPreferences prefs) {
        this.repository = apiRequestHandler;
        this.prefs = prefs;
    }

    public final void fetchInfo() {
        // EmptyCoroutineContext adds no dispatcher, so the coroutine runs on viewModelScope's own
        // main-thread dispatcher rather than Dispatchers.IO.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchInfoCoroutine(this));
    }

}
