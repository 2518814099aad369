package app.auth;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import androidx.lifecycle.L_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields ending in View refer to the same objects as their backing fields, so a write through
 * either name is seen through both.
 */
public final class LoginViewModel extends Q_2 {

    public final ApiRequestHandler repository;
    public final String tag = "NSP LoginViewModel";
    public String otp = "";
    public String captchaValue = "";
    public String mobileNumber = "";
    public String aadhaarNumber = "";
    public String captcha = "";
    public String otrNumber = "";
    public String pendingValue = "";
    public final EventSource loginEvents = new EventSource();
    public final EventSource errorEvents = new EventSource();
    public final EventSource navigationEvents = new EventSource();

    public String refNo = "";

    public final z_2 otrLiveData = new z_2();
    public final z_2 captchaImage = new z_2();
    public final z_2 captchaImageView;
    public final z_2 captchaAudio = new z_2();
    public final z_2 captchaAudioView;
    public final z_2 isLoading = new z_2(false);
    public final z_2 isLoadingView;
    public final z_2 isVerifying = new z_2(false);
    public final z_2 isVerifyingView;
    public final z_2 errorMessage = new z_2();
    public final z_2 errorMessageView;
    public final z_2 otpMessage = new z_2();
    public final z_2 otpMessageView;
    public final z_2 isResendEnabled = new z_2(false);
    public final z_2 isResendEnabledView;
    public CountDownTimer otpTimer;
    public CountDownTimer resendTimer;
    /**
     * Passed as the tick interval of the resend timer, so it ticks once per second even though the
     * name says timeout.
     */
    public final long otpTimeoutMillis = 1000L;
    public final long resendMillis = 120_000L;
    /**
     * Total length of the resend countdown: 120000 ms is two minutes.
     */
    public final long totalMillis = 120_000L;
    
    public String otpToken;
    
    public String referenceNo;
    public String captchaType;
    
    public boolean resendTimerStarted = false;
    public boolean timerRunning = false;
    public final z_2 otpEnabled = new z_2(true);
    public final z_2 otpEnabledView;
    public final z_2 captchaEnabled = new z_2(false);
    public final z_2 audioEnabled = new z_2(false);
    public final z_2 submitEnabled = new z_2(true);
    public final z_2 submitEnabledView;
    public final z_2 submitError = new z_2();
    public final z_2 submitErrorView;
    public final z_2 verifyEnabled = new z_2(true);
    public final z_2 verifyEnabledView;
    public final z_2 loginEnabled = new z_2(false);
    public final z_2 loginEnabledView;
    public int resendAttempts = 0 ; public final z_2 loginError = new z_2();
    public final z_2 loginErrorView;
    public String timerText = "";
    public final EventSource timerEvents = new EventSource();
    public String captchaText = "";
    public final z_2 isCaptchaLoading = new z_2(false);
    public final z_2 isOtpSending = new z_2(false);
    public final z_2 isOtpVerified = new z_2(true);
    public final z_2 isOtpVerifiedView;
    public final z_2 isAudioPlaying = new z_2(false);
    public final z_2 isAudioPlayingView;
    public final z_2 otpStatusMessage = new z_2();
    public final z_2 otpStatusMessageView;
    public final z_2 isCaptchaValid = new z_2(true);
    public final z_2 isCaptchaValidView;
    public final z_2 isTimerRunningFlag = new z_2(false);
    public final z_2 isTimerRunningFlagView;
    public final z_2 timerMessage = new z_2();
    public final z_2 timerMessageView;
    public int retryCount = 0;
    /** The login token handed to the password change and dashboard screens. */
    public String otrRequestId = "";
    // The names the Kotlin jobs use for the same objects.
    public final z_2 _isVerifying = isVerifying;
    public final EventSource _errorEvents = errorEvents;
    public final EventSource _loginEvents = loginEvents;
    public final z_2 _isResendEnabled = isResendEnabled;
    public final z_2 _isLoading = isLoading;
    public final z_2 _otpMessage = otpMessage;
    public final z_2 _errorMessage = errorMessage;
    public final z_2 _otpLoading = isOtpSending;
    public final z_2 isResendLoading = isOtpSending;
    public final z_2 _otpSent = isCaptchaLoading;
    public final z_2 isResendSuccess = isCaptchaLoading;
    public final z_2 mobileValid = isOtpVerified;
    public final EventSource letter = errorEvents;
    public final EventSource toast = navigationEvents;
    public final EventSource sendMessage = loginEvents;
    /** The resend countdown of the OTP screens (OtpResendTimer type 0). */
    public final z_2 countdownTextLive = new z_2();
    // The OTR field editable, the OTP boxes editable, the OTP button enabled, the sent text shown.
    public final z_2 otpTimerVisible = new z_2(true);
    public final z_2 otpButtonEnabled = new z_2(false);
    public final z_2 resendVisible = new z_2(true);
    public final z_2 resendEnabledFlag = new z_2(false);
    public final z_2 resendActiveLive = resendVisible;
    public final z_2 resendInactiveLive = resendEnabledFlag;
    // The names the forgot-password screen observes and sets.
    public final z_2 isOtpLoading = isOtpSending;
    public final z_2 isOtpEnabled = isCaptchaLoading;
    public final z_2 otpSentEvents = isOtpSending;
    public final z_2 otpTimeoutEvents = isCaptchaLoading;
    public final z_2 otpVerifiedEvents = timerMessage;
    public final z_2 captchaRefreshEvents = resendEnabledFlag;
    public final z_2 captchaErrorEvents = resendVisible;
    public final z_2 audioEvents = countdownTextLive;
    public final z_2 otpErrorEvents = otpTimerVisible;
    public final z_2 captchaLoadedEvents = otpButtonEnabled;
    public final z_2 statusEvents = isVerifying;
    // The names the know-your-OTR screen observes.
    public final z_2 isRequesting = captchaImage;
    public final z_2 isSearching = isCaptchaLoading;
    public final z_2 otpResponse = otpStatusMessage;
    public final z_2 refreshResponse = isCaptchaValid;
    public final z_2 searchResponse = isOtpVerified;
    public final z_2 knowYourOtrResponse = isAudioPlaying;
    public final z_2 fieldErrors = isVerifying;
    public final z_2 kycResult = errorMessage;
    // The names the Aadhaar login screen observes.
    public final z_2 otpBoxesEnabled = isAudioPlaying;
    public final z_2 otpTimerText = timerMessage;

    /** timer is the Aadhaar number the OTP went to, kept in timerText. */
    public final String getTimer() {
        return timerText;
    }

    public final void setTimer(String value) {
        timerText = value;
    }

    /** The device id, kept in otp. */
    public final String getDeviceId() {
        return otp;
    }

    public final void setDeviceId(String value) {
        otp = value;
    }

    /** The Aadhaar screens' names for sendOtp, requestOtp, loadCaptcha, resetCaptchaState. */
    public final void sendAadhaarOtp(String aadhaarNumber, String relation) {
        sendOtp(aadhaarNumber, relation);
    }

    public final void submitSelectedOtr(String otr) {
        requestOtp(otr);
    }

    public final void reloadCaptcha() {
        Object type = otrLiveData.getValue();
        loadCaptcha(type != null ? (String) type : "image");
    }

    public final void onPositiveResult() {
        resetCaptchaState();
    }

    /** Fetches a fresh login salt (SaltRequest) into aadhaarNumber and captcha. */
    public final void regenerateSaltKey() {
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new SaltRequest(this, null), 2);
    }

    public final void fetchSalt() {
        regenerateSaltKey();
    }

    /** tsnId is the OTP transaction id, kept in otpToken. */
    public final String getTsnId() {
        return otpToken;
    }

    public final void setTsnId(String value) {
        otpToken = value;
    }

    public LoginViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
        // Each assignment below aliases the backing field, so these are the same objects, not
        // separate copies.
        this.captchaImageView = this.captchaImage;
        this.captchaAudioView = this.captchaAudio;
        this.isLoadingView = this.isLoading;
        this.isVerifyingView = this.isVerifying;
        this.errorMessageView = this.errorMessage;
        this.otpMessageView = this.otpMessage;
        this.isResendEnabledView = this.isResendEnabled;
        this.otpEnabledView = this.otpEnabled;
        this.submitEnabledView = this.submitEnabled;
        this.submitErrorView = this.submitError;
        this.verifyEnabledView = this.verifyEnabled;
        this.loginEnabledView = this.loginEnabled;
        this.loginErrorView = this.loginError;
        this.isOtpVerifiedView = this.isOtpVerified;
        this.isAudioPlayingView = this.isAudioPlaying;
        this.otpStatusMessageView = this.otpStatusMessage;
        this.isCaptchaValidView = this.isCaptchaValid;
        this.isTimerRunningFlagView = this.isTimerRunningFlag;
        this.timerMessageView = this.timerMessage;
        new z_2();
    }

    /**
     * Sets the sending and captcha loading flags before starting AadhaarOtpJob, which receives
     * this view model and the mobile number.
     */
    public final void sendOtp(String mobileNumber, String input) {
        this.isOtpSending.f(true);
        this.isCaptchaLoading.f(false);

        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new AadhaarOtpJob(this, mobileNumber, null),2);
    }

    /**
     * Updates the four flags and the status text on every call, but starts the resend countdown
     * only once.
     */
    public final void resetCaptchaState() {
        this.isOtpVerified.g(false);
        this.isAudioPlaying.g(true);
        this.isCaptchaValid.g(false);
        this.isTimerRunningFlag.g(true);

        // The counter is raised before the message is chosen, so the check below sees the new
        // count: 1 after the first OTP.
        this.resendAttempts++;
        this.otpStatusMessage.g((this.resendAttempts == 1) ? AppContextHolder.context.getString(R.string.otp_resend_message) : AppContextHolder.context.getString(R.string.locked_message));
        // The flag is set before the timer starts, so repeated calls do not stack extra timers.
        if (!this.resendTimerStarted) {
            this.resendTimerStarted = true;
            // Runs for totalMillis (two minutes) and ticks every otpTimeoutMillis (one second).
            this.resendTimer = new OtpResendTimer(this, this.totalMillis, this.otpTimeoutMillis, 1).start();
        }
    }

    /**
     * The OTR is stored first, then the captcha request is started with the same value.
     */
    public final void loadCaptcha(String otr) {
        this.otrLiveData.f(otr);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new CaptchaJob(this, otr, null), 2);
    }

    public final void verifyOtr(String str) {
        Intrinsics.checkNotNullParameter(str, "otr");
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new DashboardDataRequest2(this, str, null), 2);
    }

    /**
     * Only the types "audio" and "image" are handled; any other type returns without changing
     * state.
     */
    public final void showCaptcha(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "captchaValue");
        // Different strings can share a hash code, so each case still confirms the exact type with
        // equals.
        switch (str2.hashCode()) {
            case 93166550:
                if (str2.equals("audio")) {
                    String substringAfter = S3.l_2.a0(str, "captchaValue=", str);
                    // Audio is published as raw decoded bytes. Base64.decode throws
                    // IllegalArgumentException on malformed input.
                    this.captchaAudio.f(Base64.decode(S3.l_2.a0(substringAfter, ",", substringAfter), 0));
                    return;
                }
                return;
            case 100313435:
                if (str2.equals("image")) {
                    String substringAfter = S3.l_2.a0(str, "captchaValue=", str);
                    byte[] decode = Base64.decode(S3.l_2.a0(substringAfter, ",", substringAfter), 0);
                    // BitmapFactory.decodeByteArray returns null when the bytes are not a
                    // decodable image, so observers may receive null.
                    this.captchaImage.f(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * isVerifying is set before LoginAadhaarContinuation starts.
     */
    public final void requestOtp(String input) {
        Intrinsics.checkNotNullParameter(input, "otr");

        this.isVerifying.f(true);

        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new LoginAadhaarContinuation(this, input, null), 2);
    }

    /**
     * isVerifying is set before AadhaarOtpVerifyCoroutine starts with the OTP and captcha.
     */
    public final void verifyOtp(String otp, String captcha) {
        Intrinsics.checkNotNullParameter(otp, "otp");
        Intrinsics.checkNotNullParameter(captcha, "captcha");

        this.isVerifying.f(true);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new AadhaarOtpVerifyCoroutine(this, otp, captcha, null),2);
    }

    @Override
    public final void b() {
        CountDownTimer countDownTimer = this.otpTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer countDownTimer2 = this.resendTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }
}
