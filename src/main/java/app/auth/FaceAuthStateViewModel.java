package app.auth;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;

/**
 * Holds only the repository and its own state. busyView and errorMessageView are the same objects
 * as busyLive and errorMessageLive. eventsA, eventsB and eventsC are three separate instances.
 */
public final class FaceAuthStateViewModel extends Q_2 {

    public final ApiRequestHandler captchaRepository;

    public final z_2 busyLive =   new z_2(Boolean.FALSE);

    public final z_2 busyView=busyLive;

    public final z_2 errorLive =   new z_2();
    public final z_2 messageLive = new z_2();

    public final z_2 errorMessageLive = new z_2();

    public final z_2 errorMessageView = errorMessageLive;


    public final EventSource eventsA = new EventSource();
    public final EventSource eventsB = new EventSource();
    public final EventSource eventsC = new EventSource();
    // The names FaceAuthJob uses for the same objects.
    public final z_2 loadingLive = busyLive;
    public final z_2 zoomLive = messageLive;
    public final EventSource letterLive = eventsC;
    public final EventSource msgLive = eventsA;

    public String lastInput = "";
    public  final String logTag = "FaceAuthViewModel";



    public FaceAuthStateViewModel(ApiRequestHandler captchaRepository) {
        this.captchaRepository = captchaRepository;


    }





}
