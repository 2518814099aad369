/*
 * Holds the change-mobile screens' state in LiveData and EventSource fields, and runs captcha and
 * OTP requests as IO coroutines (CaptchaRequest2, GetOtpContinuation2) in viewModelScope; each
 * coroutine receives this view model so it can write its results back into these fields.
 * recordFailedAttempt raises attemptCount and starts a lock countdown from the fifth failure.
 * requestOtp checks the same count before launching anything, and resetAttempts sets it back to
 * zero. showCaptcha turns a Base64 captcha payload into a Bitmap or raw audio bytes. All five
 * CountDownTimer fields are shared with AadhaarCountdownTimer, and onCleared cancels each of them.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import app.nspotr.request.ApiRequestHandler;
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
 * Failed attempts are counted in attemptCount, and from five on OTP requests are refused.
 */
public final class ChangeMobileViewModel extends ViewModel {

    /**
     * Supplied by ViewModelFactory when its type is 0.
     */
    public final ApiRequestHandler repository;
    public final String tag = "ChangeMobileViewModel";
    
    public String mobileNumber = "";
    /**
     * Raised only by recordFailedAttempt and zeroed by resetAttempts; attemptCountLive carries the
     * same value to observers.
     */
    public int attemptCount;
    public final EventSource pendingRequests = new EventSource();

    public final EventSource errorEvents = new EventSource();
    public final EventSource eventQueue = new EventSource();
    /**
     * Tick interval of the countdown that requestOtp starts once the limit is reached.
     */
    public final long tickIntervalMillis = 1000L;
    /**
     * Length of that countdown: two minutes, so with one-second ticks it runs for about 120 ticks.
     */
    public final long timeoutMillis = 120_000L;
    /**
     * Set by requestOtp to an AadhaarCountdownTimer of mode 1 once attemptCount is 5 or more;
     * resetAttempts and onCleared cancel it.
     */
    public CountDownTimer otpTimer;
    /**
     * Replaced by recordFailedAttempt on every failure from the fifth on, after the previous one
     * is cancelled.
     */
    public CountDownTimer lockTimer;
    
    public final MutableLiveData otpEnabled = new MutableLiveData(true);
    public final MutableLiveData resendEnabled = new MutableLiveData(false);
    public final MutableLiveData getOtpButtonText = new MutableLiveData();
    public final MutableLiveData mobileValid = new MutableLiveData(true);
    public final MutableLiveData captchaValid = new MutableLiveData(false);
    public final MutableLiveData errorMessage = new MutableLiveData();
    public final MutableLiveData isSendingOtp = new MutableLiveData(false);
    public final MutableLiveData isOtpSent = new MutableLiveData(false);
    public final MutableLiveData retryVisible = new MutableLiveData(false);
    public final EventSource verifiedEvents = new EventSource();
    public final MutableLiveData attemptCountLive = new MutableLiveData();
    public final MutableLiveData captchaLoadingLive = new MutableLiveData();
    public final MutableLiveData captchaTypeLive = new MutableLiveData();
    
    public CountDownTimer resendTimer;
    public final MutableLiveData captchaBitmap = new MutableLiveData();
    public final MutableLiveData captchaAudio = new MutableLiveData();
    public String otrId = "";
    public String referenceId = "";
    public int resendCount;
    /**
     * Set the first time requestOtp meets the limit, so that later refused requests do not start a
     * second otpTimer on top of the running one.
     */
    public boolean timerStarted;
    public boolean resendStarted;
    public final MutableLiveData processingVisible = new MutableLiveData(false);
    public final MutableLiveData submitLoading = new MutableLiveData(false);
    public final MutableLiveData eidError = new MutableLiveData();
    public String pendingOtr;
    public String pendingRef;
    public final MutableLiveData consentGiven = new MutableLiveData(true);
    public final MutableLiveData mobileUpdateResult = new MutableLiveData(false);
    public final MutableLiveData navigation = new MutableLiveData();
    public final MutableLiveData captchaVisible = new MutableLiveData(false);
    public final MutableLiveData audioVisible = new MutableLiveData(false);
    public final EventSource captchaEvents = new EventSource();
    public String captchaInput = "";
    public String lastAadhaar;
    public String lastCaptcha;
    public final EventSource timerEvents = new EventSource();
    public int lockCount;
    /** The Aadhaar OTP's transaction id; otrId or referenceId names what it was sent for. */
    public String aadhaarTxnId;
    public boolean navigateToOtp;
    public boolean navigateCaptcha;
    /** The mobile OTP's transaction id. */
    public String tsnId;
    public String captchaValue;
    public String captchaTxnId;
    public String captchaType = "";
    /** The OTP controls of the two screens: first the Aadhaar OTP, then the new mobile's OTP. */
    public int otpRequestCount;
    public boolean isTimerRunning;
    public CountDownTimer aadhaarOtpTimer;
    public CountDownTimer mobileOtpTimer;
    public final MutableLiveData otpSentVisible = new MutableLiveData(false);
    public final MutableLiveData otrFieldEditable = new MutableLiveData(true);
    public final MutableLiveData otpFieldEditable = new MutableLiveData(false);
    public final MutableLiveData otpButtonEnabled = new MutableLiveData(true);
    public final MutableLiveData otpButtonText = new MutableLiveData();
    public final MutableLiveData mobileNumberEditable = new MutableLiveData(true);
    public final MutableLiveData otpInputEditable = new MutableLiveData(false);
    public final MutableLiveData getOtpButtonEnabled = new MutableLiveData(true);
    // The countdowns (AadhaarCountdownTimer).
    public final MutableLiveData remainingMillisLive = new MutableLiveData();
    public final MutableLiveData resendTimerTextLive = new MutableLiveData();
    public final MutableLiveData aadhaarTimerTextLive = new MutableLiveData();

    public ChangeMobileViewModel(ApiRequestHandler apiRequestHandler) {
        this.repository = apiRequestHandler;
    }

    // Counts a failed attempt; from the fifth one on, the lock timer is started.
    public static final void recordFailedAttempt(ChangeMobileViewModel viewModel) {
        // Pre-increment, so the value published and the check below both see the new count: the
        // fifth failure turns 4 into 5 and meets the limit.
        int attempts = ++viewModel.attemptCount;
        viewModel.attemptCountLive.setValue(attempts);
        // The counter is never capped. Every failure from the fifth on cancels the running lock
        // timer and starts a fresh AadhaarCountdownTimer in lockTimer.
        if (viewModel.attemptCount >= 5) {
            if (viewModel.lockTimer != null) viewModel.lockTimer.cancel();
            // CountDownTimer.start() returns the same timer, so the running instance is what gets
            // stored and can be cancelled later.
            viewModel.lockTimer = new AadhaarCountdownTimer(viewModel).start();
        }
    }

    /**
     * The payload may carry a "captchaValue=" prefix and a comma-separated header before the
     * Base64 data. Each substringAfter falls back to its whole input when the delimiter is
     * missing. For example, "captchaValue=data:image/png;base64,XYZ" becomes
     * "data:image/png;base64,XYZ" and then "XYZ", which is decoded. A type other than "image" or
     * "audio" posts nothing.
     */
    public static final void showCaptcha(ChangeMobileViewModel viewModel, String captchaValue, String type) {
        if (type.equals("image")) {
            String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a readable image, and that null
            // is then posted to captchaBitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // postValue rather than setValue, so this can be called from the IO coroutine that
            // fetched the captcha.
            viewModel.captchaBitmap.postValue(bitmap);
        } else if (type.equals("audio")) {
            String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
            byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
            viewModel.captchaAudio.postValue(bytes);
        }
    }

    /**
     * setValue needs the main thread. Only otpTimer is cancelled here; a lockTimer started by
     * recordFailedAttempt keeps running.
     */
    public static final void resetAttempts(ChangeMobileViewModel viewModel) {
        viewModel.attemptCount = 0;
        viewModel.attemptCountLive.setValue(0);
        if (viewModel.otpTimer != null) {
            viewModel.otpTimer.cancel();
        }
    }

    /**
     * The captcha type is published before CaptchaRequest2 starts with the same value.
     */
    public final void loadCaptcha(String captchaType) {
        this.captchaTypeLive.postValue(captchaType);
        // Runs on Dispatchers.IO inside viewModelScope, so the request is cancelled along with the
        // scope when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CaptchaRequest2(this, captchaType, null));
    }

    @Override
    public final void onCleared() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // The two change-mobile screens' countdowns
        if (aadhaarOtpTimer != null) {
            aadhaarOtpTimer.cancel();
        }
        if (mobileOtpTimer != null) {
            mobileOtpTimer.cancel();
        }
    }

    public final void requestOtp(String otrNo, String refNo) {
        Intrinsics.checkNotNullParameter(otrNo, "otrNo");
        Intrinsics.checkNotNullParameter(refNo, "refNo");
        // Checked before any request is made. A refused call posts the invalid-details error and
        // returns without touching isSendingOtp or isOtpSent.
        if (this.attemptCount >= 5) {
            if (!this.timerStarted) {
                this.timerStarted = true;
                // The timer gets the two-minute timeout and one-second ticks from the fields
                // above, with mode 1.
                this.otpTimer = new AadhaarCountdownTimer(this, this.timeoutMillis, this.tickIntervalMillis, 1).start();
            }
            // errorEvents carries a string resource id, not the text itself.
            errorEvents.postValue(Integer.valueOf(R.string.etl_error_invalid_details));
            return;
        }
        // The sending flag is raised and the sent flag cleared before the coroutine starts, so the
        // UI shows progress at once; GetOtpContinuation2 receives the OTR number, this view model
        // and the reference number.
        this.isSendingOtp.postValue(true);
        this.isOtpSent.postValue(false);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GetOtpContinuation2(otrNo, this, refNo, null)
);
    }
}
