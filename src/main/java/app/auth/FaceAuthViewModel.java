/*
 * Holds the state of an OTP and captcha flow as LiveData fields and plain fields that timers and
 * coroutine bodies outside this class read and write. sendOtp publishes the chosen captcha type
 * and starts a captcha request on the IO dispatcher within viewModelScope. decodeCaptcha turns a
 * base64 payload into a Bitmap or raw audio bytes for the screen. Two CountDownTimer slots hold
 * running timers, and onCleared cancels whichever are set when the model is destroyed.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * Live state for the OTP and captcha steps.
 */
public final class FaceAuthViewModel extends ViewModel {

    public  String captchaText = "";
    public  String deviceId = "";
    public  final String tag = "FaceAuth";
    public final ApiRequestHandler repository;
    /** The registration number the OTP screen works on. */
    public String regNum = "";
    public String txnId;


    public CountDownTimer resendTimer;
    public CountDownTimer otpTimer;

    public String captchaTxnId;
    public String captchaValue;


    public int attemptCount;

    public final EventSource events = new EventSource();

    public final long tickMillis = 1000L;
    public final long faceTimeoutMillis = 2 * 60 * 1000L; // 2 min

    public final MutableLiveData captchaTypeLive =  new MutableLiveData();

    public final MutableLiveData captchaImageLive =  new MutableLiveData();


    public final MutableLiveData captchaAudioLive = new MutableLiveData();



     /**
      * Starts true, unlike the other flags declared with an initial value, which start false.
      */
     public final MutableLiveData loadingLive = new MutableLiveData(Boolean.TRUE);

    public  final MutableLiveData otpSentLive = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData resendLive = new MutableLiveData();


    public final MutableLiveData sendOtpEnabled = new MutableLiveData(Boolean.TRUE);


    public final MutableLiveData otpSentTextVisible = new MutableLiveData(Boolean.FALSE);


    public final MutableLiveData timerTextLive = new MutableLiveData();


    public final MutableLiveData isOtpSending = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData isOtpSent =   new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData isLoading =   new MutableLiveData(Boolean.FALSE);


      public final MutableLiveData userModelLive = new MutableLiveData();


     public final  MutableLiveData successLive =  new MutableLiveData(Boolean.FALSE);


    public final MutableLiveData captchaValueLive =   new MutableLiveData();


    public final  MutableLiveData failedAttemptsLive =   new MutableLiveData();


    /**
     * Each change to this counter in the verification and lockout code is followed by publishing
     * it to failedAttemptsLive.
     */
    public int failedAttempts = 0;

    public  boolean timerActive = false;

    public final MutableLiveData remainingMillisLive = new MutableLiveData();

    // What the screens observe.
    public final MutableLiveData errorMessageLive = new MutableLiveData();
    public final MutableLiveData referenceNumbersLive = new MutableLiveData();
    /** The OTP screen: registration number and OTP boxes editable, the OTP button's text. */
    public final MutableLiveData registrationEditable = new MutableLiveData(Boolean.TRUE);
    public final MutableLiveData otpEditable = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData otpButtonText = new MutableLiveData();


    public FaceAuthViewModel(ApiRequestHandler repository) {
        this.repository = repository;
    }

    /**
     * Publishes the captcha type first, then starts GetCaptchaContinuation with it.
     */
    public void sendOtp(final String captchaType) {
        captchaTypeLive.postValue(captchaType);
        // Runs on the IO dispatcher inside viewModelScope, so the request is cancelled when the
        // ViewModel is cleared; the captcha type was posted first, so observers get it even if the
        // request fails.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GetCaptchaContinuation(this, captchaType, null));
    }



    // Decodes the base64 payload after "captchaValue=" and posts it as an image or as audio bytes.
    public static void decodeCaptcha(FaceAuthViewModel viewModel, String captchaValue, String type) {


        if (type.equals("image")) {
            // substringAfter returns the whole string when the delimiter is missing, so both
            // prefixes are optional. For example, captchaValue=header,PAYLOAD becomes
            // header,PAYLOAD and then PAYLOAD, while PAYLOAD alone passes through unchanged.
            String removeTag = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            // Malformed base64 throws IllegalArgumentException.
            byte[] decodeBase64 = Base64.decode(StringsKt.substringAfter(removeTag, ",", removeTag), Base64.DEFAULT);
           // decodeByteArray returns null for bytes that are not a supported image, and that null
           // is posted as it is.
           Bitmap captchaImage = BitmapFactory.decodeByteArray(decodeBase64, 0, decodeBase64.length);
            viewModel.captchaImageLive.postValue(captchaImage);
        } else if (type.equals("audio")) {
            String removeTag = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            byte[] audio
 = Base64.decode(StringsKt.substringAfter(removeTag, ",", removeTag), Base64.DEFAULT);

            // The audio bytes are posted without further checks; a type other than image or audio
            // posts nothing.
            viewModel.captchaAudioLive.postValue(audio);
        }

    }

    @Override
    public final void onCleared() {
        // Cancelling here stops pending ticks from writing into a model that is being discarded;
        // each slot is checked because it is null until a timer is stored.
        CountDownTimer otpTimer = this.otpTimer;
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        CountDownTimer resendTimer = this.resendTimer;
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

}
