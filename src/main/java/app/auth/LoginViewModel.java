/*
 * Holds state for the login, Aadhaar-login, OTR and password screens in LiveData and EventSource
 * fields. It starts IO coroutines in viewModelScope for captcha, salt, Aadhaar OTP, OTR lookup and
 * OTP verification, and each one receives this view model so it can fill these fields. loadCaptcha
 * records the requested captcha type first, which lets reloadCaptcha repeat it. showCaptcha
 * decodes the Base64 payload into a Bitmap or audio bytes. resetCaptchaState switches the Aadhaar
 * OTP controls into their sent state and starts a two-minute OtpResendTimer once. onCleared
 * cancels the two timers.
 */
package app.auth;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import app.nspotr.request.ApiRequestHandler;
import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * State of the login, Aadhaar login, know-your-OTR, forgot-password and change-password screens.
 */
public final class LoginViewModel extends ViewModel {

    /**
     * Supplied by ViewModelFactory when its type is 3.
     */
    public final ApiRequestHandler repository;
    public final String tag = "NSP LoginViewModel";
    public String deviceId = "";
    public String captchaValue = "";
    public String mobileNumber = "";
    public String salt = "";
    public String saltTxnId = "";
    public String captchaData = "";
    public String pendingValue = "";
    public final EventSource loginEvents = new EventSource();
    public final EventSource errorEvents = new EventSource();
    public final EventSource navigationEvents = new EventSource();

    public String refNo = "";

    public final MutableLiveData captchaTypeLive = new MutableLiveData();
    public final MutableLiveData captchaImage = new MutableLiveData();
    public final MutableLiveData captchaAudio = new MutableLiveData();
    public final MutableLiveData captchaRequired = new MutableLiveData(false);
    public final MutableLiveData isVerifying = new MutableLiveData(false);
    public final MutableLiveData otrRegistrations = new MutableLiveData();
    public final MutableLiveData dashboardData = new MutableLiveData();
    public final MutableLiveData passwordChangeRequired = new MutableLiveData(false);
    public CountDownTimer otpTimer;
    public CountDownTimer resendTimer;
    /**
     * Despite its name, resetCaptchaState uses this as the resend timer's tick interval, so that
     * timer ticks once a second.
     */
    public final long otpTimeoutMillis = 1000L;
    public final long resendMillis = 120_000L;
    /**
     * Length of the resend countdown started in resetCaptchaState: two minutes.
     */
    public final long totalMillis = 120_000L;
    
    public String otpTxnId;
    
    public String referenceNo;
    public String aadhaarTxnId;
    
    /**
     * Guards resetCaptchaState so repeated calls do not start a second resend timer while the
     * first one exists.
     */
    public boolean resendTimerStarted = false;
    public boolean timerRunning = false;
    public final MutableLiveData otpEnabled = new MutableLiveData(true);
    public final MutableLiveData captchaEnabled = new MutableLiveData(false);
    public final MutableLiveData audioEnabled = new MutableLiveData(false);
    public final MutableLiveData submitEnabled = new MutableLiveData(true);
    public final MutableLiveData submitError = new MutableLiveData();
    public final MutableLiveData verifyEnabled = new MutableLiveData(true);
    public final MutableLiveData loginEnabled = new MutableLiveData(false);
    /**
     * Counts calls to resetCaptchaState; its value picks the OTP button label there.
     */
    public int resendAttempts = 0 ; public final MutableLiveData loginError = new MutableLiveData();
    public String otpAadhaarNumber = "";
    public final EventSource timerEvents = new EventSource();
    public String verifiedTxnId = "";
    public final MutableLiveData isOtpSent = new MutableLiveData(false);
    public final MutableLiveData isOtpSending = new MutableLiveData(false);
    public final MutableLiveData aadhaarEditable = new MutableLiveData(true);
    public final MutableLiveData aadhaarOtpBoxesEditable = new MutableLiveData(false);
    public final MutableLiveData aadhaarSendOtpLabel = new MutableLiveData();
    public final MutableLiveData aadhaarSendOtpEnabled = new MutableLiveData(true);
    public final MutableLiveData isTimerRunningFlag = new MutableLiveData(false);
    public final MutableLiveData timerMessage = new MutableLiveData();
    public int retryCount = 0;
    /** The login token handed to the password change and dashboard screens. */
    public String otrRequestId = "";
    /** The resend countdown of the OTP screens (OtpResendTimer type 0). */
    public final MutableLiveData countdownTextLive = new MutableLiveData();
    // The forgot-password screen's controls, set when an OTP went out; OtpResendTimer type 0
    // re-enables the OTP button and hides the sent text when it ends.
    public final MutableLiveData otrEditable = new MutableLiveData(true);
    public final MutableLiveData otpBoxesEditable = new MutableLiveData(false);
    public final MutableLiveData sendOtpEnabled = new MutableLiveData(true);
    public final MutableLiveData otpSentTextVisible = new MutableLiveData(false);

    /** Loads a new captcha of the type last asked for (image when none was). */
    public final void reloadCaptcha() {
        // The value can still be null just after loadCaptcha, because postValue is applied later
        // on the main thread; in that case an image captcha is requested.
        Object type = captchaTypeLive.getValue();
        loadCaptcha(type != null ? (String) type : "image");
    }

    /** Fetches a fresh login salt (SaltRequest) into salt and saltTxnId. */
    public final void regenerateSaltKey() {
        // Runs on Dispatchers.IO within viewModelScope and receives this view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaltRequest(this, null));
    }

    public LoginViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
    }

    /**
     * Sets the sending and OTP-sent flags before starting AadhaarOtpJob, which receives
     * this view model and the Aadhaar number.
     */
    public final void sendOtp(String aadhaar, String relation) {
        // Posted before the launch, so observers see sending in progress and no OTP sent yet
        // before the request runs.
        this.isOtpSending.postValue(true);
        this.isOtpSent.postValue(false);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AadhaarOtpJob(this, aadhaar, null));
    }

    /**
     * Updates the four flags and the OTP button label on every call, but starts the resend countdown
     * only once.
     */
    public final void resetCaptchaState() {
        // setValue calls, so this must run on the main thread. The Aadhaar field locks, the OTP
        // boxes open and the send button is disabled while the countdown runs.
        this.aadhaarEditable.setValue(false);
        this.aadhaarOtpBoxesEditable.setValue(true);
        this.aadhaarSendOtpEnabled.setValue(false);
        this.isTimerRunningFlag.setValue(true);

        // The counter is raised before the message is chosen, so the check below sees the new
        // count: 1 after the first OTP.
        this.resendAttempts++;
        // Worked through: after the first call resendAttempts is 1 and the label is
        // otp_resend_message; on the second and later calls it is locked_message.
        this.aadhaarSendOtpLabel.setValue((this.resendAttempts == 1) ? AppContextHolder.context.getString(R.string.otp_resend_message) : AppContextHolder.context.getString(R.string.locked_message));
        if (!this.resendTimerStarted) {
            this.resendTimerStarted = true;
            // OtpResendTimer runs for totalMillis (120000 ms) with otpTimeoutMillis (1000 ms)
            // ticks, using type 1; start() returns the timer, which is stored so onCleared can
            // cancel it.
            this.resendTimer = new OtpResendTimer(this, this.totalMillis, this.otpTimeoutMillis, 1).start();
        }
    }

    /**
     * The captcha type is stored first, then the captcha request is started with the same value.
     */
    public final void loadCaptcha(String captchaType) {
        this.captchaTypeLive.postValue(captchaType);
        // Launched on Dispatchers.IO after the type is posted, so reloadCaptcha normally finds
        // this type on its next call.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CaptchaJob(this, captchaType, null));

    }

    /**
     * Looks up data for the given OTR by running DashboardDataRequest2 on Dispatchers.IO.
     */
    public final void verifyOtr(String otr) {
        Intrinsics.checkNotNullParameter(otr, "otr");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DashboardDataRequest2(this, otr, null));
    }

    public final void showCaptcha(String captchaValue, String captchaType) {
        Intrinsics.checkNotNullParameter(captchaValue, "captchaValue");
        // The switch branches on the string's hash, and each case's equals check confirms the
        // exact text. Any type other than exactly "audio" or "image" posts nothing. The two
        // branches strip "captchaValue=" and a comma header in the same way, falling back to the
        // whole string when a delimiter is missing.
        switch (captchaType.hashCode()) {
            case 93166550:
                if (captchaType.equals("audio")) {
                    String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
                    this.captchaAudio.postValue(Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT));
                    return;
                }
                return;
            case 100313435:
                if (captchaType.equals("image")) {
                    String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
                    byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
                    // A null Bitmap is posted when the decoded bytes are not a readable image.
                    this.captchaImage.postValue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Raises isVerifying, then runs LoginAadhaarContinuation for the OTR on Dispatchers.IO.
     */
    public final void requestOtp(String otr) {
        Intrinsics.checkNotNullParameter(otr, "otr");

        this.isVerifying.postValue(true);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginAadhaarContinuation(this, otr, null)
);
    }

    /**
     * Both values are required non-null. isVerifying is raised before AadhaarOtpVerifyCoroutine
     * runs with the OTP and the captcha text.
     */
    public final void verifyOtp(String otp, String captcha) {
        Intrinsics.checkNotNullParameter(otp, "otp");
        Intrinsics.checkNotNullParameter(captcha, "captcha");

        this.isVerifying.postValue(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AadhaarOtpVerifyCoroutine(this, otp, captcha, null));
    }

    @Override
    public final void onCleared() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }

    }
}
