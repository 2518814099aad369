/*
 * ViewModel that only stores state and performs no work: LiveData for a busy flag, a user model,
 * an OTR number and PID data, three event sources, and a mobile number, with the request handler
 * supplied by the constructor.
 */
package app.auth;

import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds only the repository and its own state. messageEvents, messageIdEvents and
 * errorDialogEvents are three separate instances.
 */
public final class FaceAuthStateViewModel extends ViewModel {

    public final ApiRequestHandler repository;

    /**
     * Starts as false, so observers see not-busy before anything sets it.
     */
    public final MutableLiveData busyLive =   new MutableLiveData(Boolean.FALSE);


    public final MutableLiveData userModelLive =   new MutableLiveData();
    public final MutableLiveData otrNumberLive = new MutableLiveData();

    public final MutableLiveData pidDataLive = new MutableLiveData();



    public final EventSource messageEvents = new EventSource();
    public final EventSource messageIdEvents = new EventSource();
    public final EventSource errorDialogEvents = new EventSource();

    public String mobileNumber = "";
    public  final String logTag = "FaceAuthViewModel";



    public FaceAuthStateViewModel(ApiRequestHandler repository) {
        this.repository = repository;


    }





}
