package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import androidx.lifecycle.L_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import in.gov.zalrabex.nspotr.R;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields ending in View alias their backing fields. Failed attempts are counted in attemptCount,
 * and from five on OTP requests are refused.
 */
public final class ChangeMobileViewModel extends Q_2 {

    public final ApiRequestHandler repository;
    public final String tag = "ChangeMobileViewModel";
    
    public String mobileNumber = "";
    public int attemptCount;
    public final EventSource pendingRequests = new EventSource();

    public final EventSource errorEvents = new EventSource();
    public final EventSource eventQueue = new EventSource();
    /**
     * Countdowns tick every second for 120000 ms, which is two minutes.
     */
    public final long tickIntervalMillis = 1000L;
    public final long timeoutMillis = 120_000L;
    // The names the countdown screens use for the same durations.
    public final long timerDuration = timeoutMillis;
    public final long timerMillis = timeoutMillis;
    public final long timerInterval = tickIntervalMillis;
    public final long timerIntervalMillis = tickIntervalMillis;
    public CountDownTimer otpTimer;
    public CountDownTimer lockTimer;
    
    public final z_2 otpEnabled = new z_2(true);
    public final z_2 otpEnabledView;
    public final z_2 resendEnabled = new z_2(false);
    public final z_2 resendEnabledView;
    public final z_2 otpError = new z_2();
    public final z_2 otpErrorView;
    public final z_2 mobileValid = new z_2(true);
    public final z_2 mobileValidView;
    public final z_2 captchaValid = new z_2(false);
    public final z_2 captchaValidView;
    public final z_2 errorMessage = new z_2();
    public final z_2 errorMessageView;
    public final z_2 submitEnabled = new z_2(false);
    public final z_2 otpSending = new z_2(false);
    public final z_2 retryVisible = new z_2(false);
    public final z_2 retryVisibleView;
    public final EventSource verifiedEvents = new EventSource();
    public final z_2 attemptCountLive = new z_2();
    public final z_2 captchaLoadingLive = new z_2();
    public final z_2 captchaText = new z_2();
    
    public CountDownTimer resendTimer;
    public final z_2 captchaBitmap = new z_2();
    public final z_2 captchaBitmapView;
    public final z_2 captchaAudio = new z_2();
    public final z_2 captchaAudioView;
    public String lastOtr = "";
    public String lastRef = "";
    public int resendCount;
    public boolean timerStarted;
    public boolean resendStarted;
    public final z_2 loadingFlag = new z_2(false);
    public final z_2 loadingFlagView;
    public final z_2 submitLoading = new z_2(false);
    public final z_2 submitLoadingView;
    public final z_2 eidError = new z_2();
    public final z_2 eidErrorView;
    public String pendingOtr;
    public String pendingRef;
    public final z_2 consentGiven = new z_2(true);
    public final z_2 consentGivenView;
    public final z_2 docVerified = new z_2(false);
    public final z_2 docVerifiedView;
    public final z_2 navigation = new z_2();
    public final z_2 navigationView;
    public final z_2 captchaVisible = new z_2(false);
    public final z_2 audioVisible = new z_2(false);
    public final EventSource captchaEvents = new EventSource();
    public String captchaInput = "";
    public String lastAadhaar;
    public String lastCaptcha;
    public final EventSource timerEvents = new EventSource();
    public int lockCount;
    /** The Aadhaar OTP's transaction id, and the OTR id / reference number it was sent for. */
    public String otrRequestId;
    public boolean navigateToOtp;
    public boolean navigateCaptcha;
    /** The mobile OTP's transaction id. */
    public String tsnId;
    public String captchaValue;
    public String captchaTxnId;
    public String captchaType = "";
    // The names the Kotlin jobs use for the same objects.
    public final z_2 isLoading = submitEnabled;
    public final z_2 _isLoading = submitEnabled;
    public final z_2 isResendLoading = submitEnabled;
    public final z_2 isOtpSent = otpSending;
    public final z_2 _otpSent = otpSending;
    public final z_2 isResendReady = otpSending;
    public final EventSource errorResId = errorEvents;
    public final EventSource _errorEvents = errorEvents;
    public final z_2 otpStatusError = errorEvents;
    public final z_2 isResponseOtr = docVerified;
    public final z_2 isAudioPlaying = mobileValid;
    /** The OTP controls of the two screens: first the Aadhaar OTP, then the new mobile's OTP. */
    public int otpRequestCount;
    public boolean isTimerRunning;
    public CountDownTimer countdownTimer;
    public CountDownTimer countDownTimer;
    public final z_2 otpSentVisible = new z_2(false);
    public final z_2 otrFieldEditable = new z_2(true);
    public final z_2 otpFieldEditable = new z_2(false);
    public final z_2 otpButtonEnabled = new z_2(true);
    public final z_2 otpButtonText = new z_2();
    public final z_2 mobileNumberEditable = new z_2(true);
    public final z_2 otpInputEditable = new z_2(false);
    public final z_2 getOtpButtonEnabled = new z_2(true);
    public final z_2 getOtpButtonText = otpError;
    // The countdowns (AadhaarCountdownTimer).
    public final z_2 remainingMillisLive = new z_2();
    public final z_2 resendEnabledLive = getOtpButtonEnabled;
    public final z_2 resendDisabledLive = otpSentVisible;
    public final z_2 resendTimerTextLive = new z_2();
    public final z_2 emailResendEnabledLive = otpButtonEnabled;
    public final z_2 emailResendDisabledLive = otpSentVisible;
    public final z_2 emailTimerTextLive = new z_2();
    // The names the two OTP screens observe and set.
    public final z_2 submitEnabledLive = emailTimerTextLive;
    public final EventSource tickMillis = errorEvents;
    public final z_2 errorLive = otpSending;
    public final z_2 loadingLive = otpButtonText;
    public final z_2 resendLive = otpSentVisible;
    public final z_2 otpSentLive = otpButtonEnabled;
    public final z_2 captchaImageLive = otrFieldEditable;
    public final z_2 captchaAudioLive = otpFieldEditable;
    public final z_2 timerTextLive = loadingFlag;
    public final EventSource timerTextView = verifiedEvents;
    public final z_2 submitEnabledView = submitEnabled;
    public final z_2 isSendingOtp = submitEnabled;
    public final z_2 isVerifyingOtp = loadingFlag;
    public final z_2 generateOtpResult = submitEnabled;
    public final z_2 otpRequestEnabled = otpSending;
    public final z_2 verifyOtpResult = otpSending;
    public final z_2 otpLoading = mobileNumberEditable;
    public final z_2 otpSent = otpInputEditable;
    public final z_2 verifyLoading = getOtpButtonEnabled;
    public final z_2 verifySuccess = otpSentVisible;
    public final z_2 verifyError = resendTimerTextLive;
    public final z_2 mobileUpdateResult = docVerified;
    public final z_2 captchaError = loadingFlag;
    public final z_2 processingVisible = loadingFlag;
    public final EventSource loading = errorEvents;
    public final z_2 captchaLoading = captchaText;
    public final z_2 captchaImage = captchaBitmap;

    public final String getOtpToken() {
        return otrRequestId;
    }

    public final void setOtpToken(String value) {
        otrRequestId = value;
    }

    /** ValidateOtpCoroutine's name for tsnId. */
    public final String getAudioCaptcha() {
        return tsnId;
    }

    public final String getOtrId() {
        return lastOtr;
    }

    public final void setOtrId(String value) {
        lastOtr = value;
    }

    public final String getReferenceId() {
        return lastRef;
    }

    public final void setReferenceId(String value) {
        lastRef = value;
    }

    public ChangeMobileViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
        // Each assignment below makes the View field refer to the same object, not a copy.
        this.otpEnabledView = this.otpEnabled;
        this.resendEnabledView = this.resendEnabled;
        this.otpErrorView = this.otpError;
        this.mobileValidView = this.mobileValid;
        this.captchaValidView = this.captchaValid;
        this.errorMessageView = this.errorMessage;
        this.retryVisibleView = this.retryVisible;
        this.captchaBitmapView = this.captchaBitmap;
        this.captchaAudioView = this.captchaAudio;
        this.loadingFlagView = this.loadingFlag;
        this.submitLoadingView = this.submitLoading;
        this.eidErrorView = this.eidError;
        this.consentGivenView = this.consentGiven;
        this.docVerifiedView = this.docVerified;
        this.navigationView = this.navigation;
    }

    // Counts a failed attempt; from the fifth one on, the lock timer is started.
    public static final void recordFailedAttempt(ChangeMobileViewModel viewModel) {
        // Pre-increment, so the published value is the new count: the first failure moves it from
        // 0 to 1.
        int attempts = ++viewModel.attemptCount;
        viewModel.attemptCountLive.g(attempts);
        // The counter is never capped. Every failure from the fifth on cancels the running lock
        // timer and starts a fresh AadhaarCountdownTimer in lockTimer.
        if (viewModel.attemptCount >= 5) {
            if (viewModel.lockTimer != null) viewModel.lockTimer.cancel();
            viewModel.lockTimer = new AadhaarCountdownTimer(viewModel).start();
        }
    }

    /**
     * Any type other than "image" or "audio" is ignored. Image payloads are published as a Bitmap,
     * which is null if undecodable. Audio payloads are published as raw bytes.
     */
    public static final void showCaptcha(ChangeMobileViewModel viewModel, String captchaValue, String type) {
        if (type.equals("image")) {
            String substringAfter = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
            byte[] decode = Base64.decode(S3.l_2.a0(substringAfter, ",", substringAfter), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            viewModel.captchaBitmap.f(bitmap);
        } else if (type.equals("audio")) {
            String substringAfter = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
            byte[] decode = Base64.decode(S3.l_2.a0(substringAfter, ",", substringAfter), 0);
            viewModel.captchaAudio.f(decode);
        }
    }

    /**
     * Only otpTimer is cancelled here. lockTimer and the timerStarted flag are left as they are.
     */
    public static final void resetAttempts(ChangeMobileViewModel viewModel) {
        viewModel.attemptCount = 0;
        viewModel.attemptCountLive.g(0);
        CountDownTimer countDownTimer = viewModel.otpTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The captcha text is published before CaptchaRequest2 starts with the same value.
     */
    public final void loadCaptcha(String str) {
        this.captchaText.f(str);
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new CaptchaRequest2(this, str, null), 2);
    }

    @Override
    public final void b() {
        CountDownTimer countDownTimer = this.otpTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer countDownTimer2 = this.lockTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        CountDownTimer countDownTimer3 = this.resendTimer;
        if (countDownTimer3 != null) {
            countDownTimer3.cancel();
        }
        // The two change-mobile screens' countdowns
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void requestOtp(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "otrNo");
        Intrinsics.checkNotNullParameter(str2, "refNo");
        // Once five attempts are reached, no request is sent. Only the first blocked call starts
        // the two-minute countdown; later blocked calls only post the error.
        if (this.attemptCount >= 5) {
            if (!this.timerStarted) {
                this.timerStarted = true;
                this.otpTimer = new AadhaarCountdownTimer(this, this.timeoutMillis, this.tickIntervalMillis, 1).start();
            }
            errorEvents.f(Integer.valueOf(R.string.etl_error_invalid_details));
            return;
        }
        this.submitEnabled.f(true);
        this.otpSending.f(false);
        // Argument order is OTR number, this view model, then reference number.
        T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new GetOtpContinuation2(str, this, str2, null),2);
    }
}
