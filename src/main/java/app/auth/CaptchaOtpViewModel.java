package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import androidx.lifecycle.L_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import common.AppContextHolder;
import java.security.Signature;
import unnamed.EventSource;

/**
 * State of the logged-in screens that talk to the server: the captcha, the eKYC refresh by Aadhaar
 * OTP or face, the email verification, the profile update and the password change. Also known as
 * EkycViewModel. errorMessage holds the device id, token (mobileNumber to the Kotlin jobs) the
 * login token and aadhaarNumber the OTR id. Fields ending in View hold the same object as the
 * field they are named after, except the four the eKYC screen's observers pair as noted below.
 */
public final class CaptchaOtpViewModel extends Q_2 {

    public final ApiRequestHandler repository;
    public final String tag = "CaptchaOtpViewModel";
    public final String TAG = tag;

    public String errorMessage = "";
    public String token = "";
    public String aadhaarNumber = "";
    public String pidData = "";
    public String email = "";
    /** The captcha's transaction id. */
    public String referenceNumber;
    /** The captcha as the server sent it. */
    public String otpReference;
    /** The Aadhaar OTP's transaction id and the Aadhaar number it was sent for. */
    public String enteredOtr;
    public String enteredCaptcha;
    /** The email OTP's transaction id. */
    public String captchaValueText;
    public String submitJob = "";

    public final EventSource eventQueue = new EventSource();
    public final EventSource errorEvents = new EventSource();
    public final EventSource pendingRequests = new EventSource();

    /** The captcha type asked for, and the captcha as an image or as audio bytes. */
    public final z_2 mobileLive = new z_2();
    public final z_2 captchaImage = new z_2();
    public final z_2 captchaImageView = captchaImage;
    public final z_2 audioCaptcha = new z_2();
    public final z_2 audioCaptchaView = audioCaptcha;

    /** Aadhaar OTP: request under way, then OTP sent. */
    public final z_2 submitLoadingFlag = new z_2(false);
    public final z_2 loaderVisible = submitLoadingFlag;
    public final z_2 submitLoading = new z_2(false);
    public final z_2 otpInputVisible = submitLoading;
    /** Email OTP: request under way (View), then OTP sent. */
    public final z_2 consentShown = new z_2(false);
    public final z_2 consentShownView = new z_2(false);
    /** A verify or update call is under way (the eKYC screens' progress dialog: apiResponse). */
    public final z_2 otrSent = new z_2(false);
    public final z_2 otrSentView = otrSent;
    public final z_2 verifyLoaderVisible = otrSent;
    public final z_2 apiResponse = otrSent;
    /** The dashboard data after an eKYC update, and the flag that it arrived. */
    public final z_2 otrError = new z_2();
    public final z_2 dashboardData = otrError;
    public final z_2 loadingStatus = otrError;
    public final z_2 captchaError = new z_2();
    public final z_2 mobileEvent = new z_2();
    public final z_2 cleanupQueue = new z_2();
    public final z_2 captchaFlow = new z_2();
    public final z_2 captchaFlowView = captchaFlow;
    public final z_2 profileDetails = new z_2();

    /** Aadhaar OTP resend countdown (ResendTimer type 0). */
    public final long timeoutMillis = 120_000L;
    public final long resendIntervalMillis = 1000L;
    public int otpRequestCount;
    public boolean otpRequested;
    public final z_2 submitEnabled = new z_2(true);
    public final z_2 verifyLoading = new z_2(false);
    public final z_2 otpValid = new z_2(true);
    public final z_2 eidLoading = new z_2(false);
    public final z_2 eidLoadingView = eidLoading;
    public final z_2 eidStatus = new z_2();
    // What AadhaarVerificationFragment shows: the get-OTP button follows otpValid, the timer text
    // eidStatus, the Aadhaar field submitEnabled and the OTP boxes verifyLoading.
    public final z_2 eidStatusView = otpValid;
    public final z_2 submitEnabledView = eidStatus;
    public final z_2 verifyLoadingView = submitEnabled;
    public final z_2 otpStateView = verifyLoading;
    public final z_2 statusMessage = new z_2();
    public final z_2 statusMessageView = statusMessage;

    /** Email OTP resend countdown (ResendTimer type 1). */
    public final long sessionMillis = 120_000L;
    public int statusCodeEid;
    public boolean resendPending;
    public final z_2 bioAuthEnabled = new z_2(true);
    public final z_2 bioAuthEnabledView = bioAuthEnabled;
    public final z_2 documentVerified = new z_2(false);
    public final z_2 documentVerifiedView = documentVerified;
    public final z_2 documentError = new z_2(true);
    public final z_2 documentErrorView = documentError;
    public final z_2 submitDone = new z_2(false);
    public final z_2 submitDoneView = submitDone;
    public final z_2 navigationEvent = new z_2();
    public final z_2 navigationEventView = navigationEvent;
    public final z_2 documentMessage = new z_2();
    public final z_2 documentMessageView = documentMessage;
    /** How many email OTPs were sent. */
    public final PropertyGetterLambda statusResetTimer = new PropertyGetterLambda(this, 1);

    public CaptchaOtpViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
    }

    public final String getMobileNumber() {
        return token;
    }

    public final void setMobileNumber(String value) {
        token = value;
    }

    /** Asks for a captcha of the given type ("image" or "audio"). */
    public final void submitMobile(String captchaType) {
        mobileLive.f(captchaType);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new LoginCaptchaFetch(this, captchaType, null), 2);
    }

    public final void loadCaptcha(String captchaType) {
        submitMobile(captchaType);
    }

    public final void refreshCaptcha(String captchaType) {
        submitMobile(captchaType);
    }

    public final void requestCaptcha(String captchaType) {
        submitMobile(captchaType);
    }

    /** Forgets the Aadhaar OTP in progress, so the eKYC screens start afresh. */
    public final void clearState() {
        enteredOtr = null;
        enteredCaptcha = null;
        otpRequestCount = 0;
        submitLoadingFlag.g(false);
        submitLoading.g(false);
    }

    /** Sends an OTP to the email address; the signer and captcha are checked on the screen. */
    public final void submitMobile(String mobile, Signature sigature, String captcha) {
        consentShownView.f(true);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new EmailOtpContinuation(this, mobile, null), 2);
    }

    /** Reloads the dashboard data of the OTR id after an update. */
    public final void submitOtr(String otrId) {
        otrSent.f(true);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new DashboardDataRequest3(this, otrId, null), 2);
    }

    /** Adds the eKYC by a face capture: the Aadhaar number, the capture's PID data, its txn id. */
    public final void authenticateFace(String aadhaar, String pid, String txnId) {
        pidData = aadhaar;
        otrSent.f(true);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new VerifyAadhaarFaceContinuation(this, pid, txnId, null), 2);
    }

    public final void submitPidData(String aadhaar, String pid, String txnId) {
        authenticateFace(aadhaar, pid, txnId);
    }

    /** Decodes the Base64 payload after "captchaValue=" and "," as an image or audio bytes. */
    public final void decodeCaptcha(String captchaValue, String captchaType) {
        if (captchaType.equals("image")) {
            String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
            byte[] bytes = Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaImage.f(bitmap);
        } else if (captchaType.equals("audio")) {
            String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
            audioCaptcha.f(Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0));
        }
    }

    /** The Aadhaar OTP button's label: generate before the first OTP, resend after. */
    public final void updateStatusMessage() {
        statusMessage.g(AppContextHolder.context.getString(otpRequestCount == 0 ? 2131755124 : 2131755122));
    }

    /** The email OTP button's label, chosen the same way. */
    public final void updateEidStatus() {
        documentMessage.g(AppContextHolder.context.getString(statusCodeEid == 0 ? 2131755124 : 2131755122));
    }
}
