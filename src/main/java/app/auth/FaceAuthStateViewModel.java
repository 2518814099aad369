package app.auth;

import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds only the repository and its own state. busyView and errorMessageView are the same objects
 * as busyLive and errorMessageLive. eventsA, eventsB and eventsC are three separate instances.
 */
public final class FaceAuthStateViewModel extends ViewModel {

    public final ApiRequestHandler captchaRepository;

    public final MutableLiveData busyLive =   new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData busyView=busyLive;

    public final MutableLiveData errorLive =   new MutableLiveData();
    public final MutableLiveData messageLive = new MutableLiveData();

    public final MutableLiveData errorMessageLive = new MutableLiveData();

    public final MutableLiveData errorMessageView = errorMessageLive;


    public final EventSource eventsA = new EventSource();
    public final EventSource eventsB = new EventSource();
    public final EventSource eventsC = new EventSource();
    // The names FaceAuthJob uses for the same objects.
    public final MutableLiveData loadingLive = busyLive;
    public final MutableLiveData zoomLive = messageLive;
    public final EventSource letterLive = eventsC;
    public final EventSource msgLive = eventsA;

    public String lastInput = "";
    public  final String logTag = "FaceAuthViewModel";



    public FaceAuthStateViewModel(ApiRequestHandler captchaRepository) {
        this.captchaRepository = captchaRepository;


    }





}
