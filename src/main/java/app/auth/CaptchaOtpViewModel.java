/*
 * Holds the state of several logged-in server flows in one ViewModel: each action posts its
 * loading flag, then launches a coroutine on the IO dispatcher inside viewModelScope, so pending
 * work is cancelled when the ViewModel is cleared. Results reach screens through the
 * MutableLiveData fields and the three EventSource queues. The Aadhaar and email OTP flows each
 * keep a request count, editable and enabled flags and timer text; the counts pick the send or
 * resend label. Captcha text arrives Base64-encoded and decodeCaptcha turns it into a Bitmap or
 * raw audio bytes.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import app.nspotr.request.ApiRequestHandler;
import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import java.security.Signature;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * State of the logged-in screens that talk to the server: the captcha, the eKYC refresh by Aadhaar
 * OTP or face, the email verification, the profile update and the password change.
 */
public final class CaptchaOtpViewModel extends ViewModel {

    /**
     * Server access for all the launched coroutines, supplied through the constructor.
     */
    public final ApiRequestHandler repository;
    public final String tag = "CaptchaOtpViewModel";

    /**
     * These start as empty strings, not null, so callers can read them before any flow fills them
     * in.
     */
    public String deviceId = "";
    public String token = "";
    public String otrId = "";
    public String pidData = "";
    public String email = "";
    /** The captcha's transaction id. */
    public String captchaTxnId;
    /** The captcha as the server sent it. */
    public String captchaValue;
    /** The Aadhaar OTP's transaction id and the Aadhaar number it was sent for. */
    public String aadhaarTxnId;
    public String otpAadhaarNumber;
    /** The email OTP's transaction id. */
    public String emailTxnId;
    public String submitJob = "";

    public final EventSource eventQueue = new EventSource();
    public final EventSource errorEvents = new EventSource();
    public final EventSource pendingRequests = new EventSource();

    /** The captcha type asked for, and the captcha as an image or as audio bytes. */
    public final MutableLiveData captchaTypeLive = new MutableLiveData();
    public final MutableLiveData captchaImage = new MutableLiveData();
    public final MutableLiveData audioCaptcha = new MutableLiveData();

    /** Aadhaar OTP: request under way, then OTP sent. */
    public final MutableLiveData loaderVisible = new MutableLiveData(false);
    public final MutableLiveData aadhaarOtpSent = new MutableLiveData(false);
    /** Email OTP: OTP sent, and a request under way. */
    public final MutableLiveData emailOtpSent = new MutableLiveData(false);
    public final MutableLiveData emailOtpLoaderVisible = new MutableLiveData(false);
    /** A verify or update call is under way (the eKYC screens' progress dialog). */
    public final MutableLiveData progressDialogVisible = new MutableLiveData(false);
    /** The dashboard data after an eKYC update, and the flag that it arrived. */
    public final MutableLiveData dashboardData = new MutableLiveData();
    public final MutableLiveData dashboardUpdated = new MutableLiveData();
    public final MutableLiveData profileUpdateMessage = new MutableLiveData();
    public final MutableLiveData emailUpdated = new MutableLiveData();
    public final MutableLiveData facePidData = new MutableLiveData();
    public final MutableLiveData profileDetails = new MutableLiveData();

    /** Aadhaar OTP resend countdown (ResendTimer type 0). */
    public final long timeoutMillis = 120_000L;
    public final long resendIntervalMillis = 1000L;
    /**
     * Zero means no Aadhaar OTP was sent yet; updateOtpButtonText reads it and clearState resets
     * it.
     */
    public int otpRequestCount;
    public boolean otpRequested;
    public final MutableLiveData aadhaarFieldEditable = new MutableLiveData(true);
    public final MutableLiveData otpFieldEditable = new MutableLiveData(false);
    public final MutableLiveData otpButtonEnabled = new MutableLiveData(true);
    public final MutableLiveData otpSentVisible = new MutableLiveData(false);
    public final MutableLiveData otpTimerText = new MutableLiveData();
    public final MutableLiveData otpButtonText = new MutableLiveData();

    /** Email OTP resend countdown (ResendTimer type 1). */
    public final long sessionMillis = 120_000L;
    /**
     * Zero selects the send label in updateEmailOtpButtonText; any positive count selects resend.
     */
    public int emailOtpCount;
    public boolean resendPending;
    public final MutableLiveData emailFieldEditable = new MutableLiveData(true);
    public final MutableLiveData emailOtpFieldEditable = new MutableLiveData(false);
    public final MutableLiveData emailOtpButtonEnabled = new MutableLiveData(true);
    public final MutableLiveData emailOtpSentVisible = new MutableLiveData(false);
    public final MutableLiveData emailOtpTimerText = new MutableLiveData();
    public final MutableLiveData emailOtpButtonText = new MutableLiveData();
    /** How many email OTPs were sent. */
    public final PropertyGetterLambda emailOtpCountGetter = new PropertyGetterLambda(this, 1);

    public CaptchaOtpViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
    }

    /** Asks for a captcha of the given type ("image" or "audio"). */
    public final void loadCaptcha(String captchaType) {
        // Posted before the launch so observers know the expected captcha form before its data
        // arrives.
        captchaTypeLive.postValue(captchaType);
        // The fetch runs off the main thread; its continuation receives this ViewModel and the
        // type.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginCaptchaFetch(this, captchaType, null));
    }

    /** Forgets the Aadhaar OTP in progress, so the eKYC screens start afresh. */
    public final void clearState() {
        // These setValue calls require the main thread, unlike the postValue used by the launch
        // methods.
        aadhaarTxnId = null;
        otpAadhaarNumber = null;
        otpRequestCount = 0;
        loaderVisible.setValue(false);
        aadhaarOtpSent.setValue(false);
    }

    /** Sends an OTP to the email address; the signer and captcha are checked on the screen. */
    public final void submitMobile(String emailAddress, Signature signature, String captcha) {
        // Posted before launching so the loader appears at once; the coroutine gets only the
        // address.
        emailOtpLoaderVisible.postValue(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EmailOtpContinuation(this, emailAddress, null));

    }

    /** Reloads the dashboard data of the OTR id after an update. */
    public final void submitOtr(String otrId) {
        // Shows the progress dialog before the reload starts; the request runs in
        // DashboardDataRequest3 on the IO dispatcher.
        progressDialogVisible.postValue(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DashboardDataRequest3(this, otrId, null));
    }

    /** Adds the eKYC by a face capture: the Aadhaar number, the capture's PID data, its txn id. */
    public final void authenticateFace(String aadhaar, String pid, String txnId) {
        pidData = aadhaar;
        progressDialogVisible.postValue(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VerifyAadhaarFaceContinuation(this, pid, txnId, null));
    }

    /** Decodes the Base64 payload after "captchaValue=" and "," as an image or audio bytes. */
    public final void decodeCaptcha(String captchaValue, String captchaType) {
        // Only the exact strings image and audio do anything; any other type leaves both LiveData
        // untouched.
        if (captchaType.equals("image")) {
            // substringAfter returns the whole string when the delimiter is missing, so both
            // prefixes are optional: for x,abc the payload is abc, and abc alone stays abc.
            String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
            // catches it.
            byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are no image, and that null is posted as
            // is.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaImage.postValue(bitmap);
        } else if (captchaType.equals("audio")) {
            String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            audioCaptcha.postValue(Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT));
        }
    }

    /** The Aadhaar OTP button's label: generate before the first OTP, resend after. */
    public final void updateOtpButtonText() {
        // For example a count of 0 shows the send label and 1 or more shows resend; setValue needs
        // the main thread.
        otpButtonText.setValue(AppContextHolder.context.getString(otpRequestCount == 0 ? R.string.btn_send_otp : R.string.btn_resend_otp));
    }

    /** The email OTP button's label, chosen the same way. */
    public final void updateEmailOtpButtonText() {
        emailOtpButtonText.setValue(AppContextHolder.context.getString(emailOtpCount == 0 ? R.string.btn_send_otp : R.string.btn_resend_otp));
    }
}
