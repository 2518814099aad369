package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.lifecycle.L_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import common.AppContextHolder;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;

/**
 * State for the OTR lookup with two parallel OTP flows, a plain one and an auth one. Each flow has
 * its own transaction id, send count, timer callback and state objects. Fields ending in View
 * refer to the same object as their backing field.
 */
public final class OtrViewModel extends ViewModel {
  public boolean otpVerified;
  public String otpValue;
  public int otpSendCount;
  public String authOtpValue;
  public int authOtpSendCount;
  public boolean authOtpVerified;
  public String aadhaarNumber;
  public String transactionId;
  public final ApiRequestHandler repository;
  public final String tag;
  public String captchaText;
  public final EventSource eventQueue;
  public final EventSource errorEvents;
  public final EventSource pendingRequests;
  public final z_2 navigation;
  public String otrNumber;
  public String applicantName;
  public String mobileNumber;
  public String emailAddress;
  public String birthDate;
  public final z_2 captchaTypeState;
  public final z_2 captchaImage;
  public final z_2 captchaImageView;
  public final z_2 audioCaptcha;
  public final z_2 audioCaptchaView;
  public final z_2 requestLoading;
  public final z_2 requestLoadingView;
  public final z_2 otrResult;
  public final z_2 otrResultView;
  public final long tickIntervalMillis;
  public final long timeoutMillis;
  public final long longTimeoutMillis;
  public String otpTransactionId;
  public final OtpTimerCallback otpTimerCallback;
  public final z_2 otpLoading;
  public final z_2 otpCompleted;
  public final z_2 otpInputEnabled;
  public final z_2 otpInputEnabledView;
  public final z_2 otpErrorVisible;
  public final z_2 otpErrorVisibleView;
  public final z_2 otpButtonText;
  public final z_2 otpButtonTextView;
  public final z_2 otpResendEnabled;
  public final z_2 otpResendEnabledView;
  public final z_2 otpTimerRunning;
  public final z_2 otpTimerRunningView;
  public final z_2 otpResponse;
  public final z_2 otpResponseView;
  public final EventSource otpEvents;
  public final EventSource otpEventsView;
  public final EventSource otpErrorEvents;
  public final EventSource otpErrorEventsView;
  public final z_2 otpVerification;
  public final z_2 otpVerificationResult;
  public final z_2 otpVerificationResultView;
  public String authOtpTransactionId;
  public final OtpTimerCallback authOtpTimerCallback;
  public final z_2 authOtpLoading;
  public final z_2 authOtpCompleted;
  public final z_2 authOtpInputEnabled;
  public final z_2 authOtpInputEnabledView;
  public final z_2 authOtpErrorVisible;
  public final z_2 authOtpErrorVisibleView;
  public final z_2 authOtpButtonText;
  public final z_2 authOtpButtonTextView;
  public final z_2 authOtpResendEnabled;
  public final z_2 authOtpResendEnabledView;
  public final z_2 authOtpTimerRunning;
  public final z_2 authOtpTimerRunningView;
  public final z_2 authOtpResponse;
  public final z_2 authOtpResponseView;
  public final EventSource authOtpEvents;

  public OtrViewModel(ApiRequestHandler repository) {
    this.repository = repository;
    tag = "NSP";
    captchaText = "";
    eventQueue = new EventSource();
    errorEvents = new EventSource();
    pendingRequests = new EventSource();
    navigation = new z_2();
    // Applicant fields start empty, not null, so readers need no null check before a lookup fills
    // them.
    otrNumber = "";
    applicantName = "";
    mobileNumber = "";
    emailAddress = "";
    birthDate = "";
    captchaTypeState = new z_2();
    captchaImage = new z_2();
    captchaImageView = captchaImage;
    audioCaptcha = new z_2();
    audioCaptchaView = audioCaptcha;
    Boolean off = Boolean.FALSE;
    requestLoading = new z_2(off);
    requestLoadingView = requestLoading;
    otrResult = new z_2();
    otrResultView = otrResult;
    // At 1000 ms per tick, timeoutMillis allows 120 ticks (two minutes) and longTimeoutMillis
    // allows 300 ticks (five minutes).
    tickIntervalMillis = 1000L;
    timeoutMillis = 120000L;
    longTimeoutMillis = 300000L;
    otpTransactionId = "";
    // Both flows use OtpTimerCallback. The integer argument, 0 here and 1 for the auth flow, is
    // the only difference between them.
    otpTimerCallback = new OtpTimerCallback(this, 0);
    otpLoading = new z_2(off);
    otpCompleted = new z_2(off);
    Boolean on = Boolean.TRUE;
    otpInputEnabled = new z_2(on);
    otpInputEnabledView = otpInputEnabled;
    otpErrorVisible = new z_2(off);
    otpErrorVisibleView = otpErrorVisible;
    otpButtonText = new z_2();
    otpButtonTextView = otpButtonText;
    otpResendEnabled = new z_2(on);
    otpResendEnabledView = otpResendEnabled;
    otpTimerRunning = new z_2(off);
    otpTimerRunningView = otpTimerRunning;
    otpResponse = new z_2();
    otpResponseView = otpResponse;
    otpEvents = new EventSource();
    otpEventsView = otpEvents;
    otpErrorEvents = new EventSource();
    otpErrorEventsView = otpErrorEvents;
    otpVerification = new z_2();
    otpVerificationResult = new z_2();
    otpVerificationResultView = otpVerificationResult;
    new z_2();
    authOtpTransactionId = "";
    authOtpTimerCallback = new OtpTimerCallback(this, 1);
    authOtpLoading = new z_2(off);
    authOtpCompleted = new z_2(off);
    authOtpInputEnabled = new z_2(on);
    authOtpInputEnabledView = authOtpInputEnabled;
    authOtpErrorVisible = new z_2(off);
    authOtpErrorVisibleView = authOtpErrorVisible;
    authOtpButtonText = new z_2();
    authOtpButtonTextView = authOtpButtonText;
    authOtpResendEnabled = new z_2(on);
    authOtpResendEnabledView = authOtpResendEnabled;
    authOtpTimerRunning = new z_2(off);
    authOtpTimerRunningView = authOtpTimerRunning;
    authOtpResponse = new z_2();
    authOtpResponseView = authOtpResponse;
    authOtpEvents = new EventSource();
  }

  public final void loadCaptcha(String captchaType) {
    captchaTypeState.f(captchaType);
    T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new OtrCaptchaTask(this, captchaType, null), 2);
  }

  /**
   * requestLoading is raised before the lookup starts. verifyPidData raises the same flag, so both
   * requests share one loading state.
   */
  public final void fetchOtrDetails(String otr) {
    requestLoading.f(Boolean.TRUE);
    T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new OtrDetailsTask(this, otr, null), 2);
  }

  /**
   * Only "image" and "audio" are handled; other types do nothing and a null type throws. Malformed
   * Base64 throws, and an undecodable image is published as null.
   */
  public final void showCaptcha(String captchaValue, String captchaType) {
    if (captchaType.equals("image")) {
      String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0);
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      this.captchaImage.f(bitmap);
    } else if (captchaType.equals("audio")) {
      String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0);
      audioCaptcha.f(bytes);
    }
  }

  /**
   * Returns the plain OTP flow to its initial state: idle, input and resend enabled, no error,
   * timer stopped, and no entered value.
   */
  public final void resetOtpState() {
    z_2 loading = otpLoading;
    Boolean off = Boolean.FALSE;
    loading.g(off);
    otpCompleted.g(off);
    otpValue = "";
    z_2 inputEnabled = otpInputEnabled;
    Boolean on = Boolean.TRUE;
    inputEnabled.g(on);
    otpErrorVisible.g(off);
    otpResendEnabled.g(on);
    otpTimerRunning.g(off);
    // The count must be zero before updateOtpButtonText runs, because that method picks the button
    // text from it.
    otpSendCount = 0;
    updateOtpButtonText();
  }

  /**
   * Uses the first string resource while otpSendCount is zero and the other for any non-zero
   * count, negative values included. Reads AppContextHolder.context, which must be set before this runs.
   */
  public final void updateOtpButtonText() {
    z_2 buttonText = otpButtonText;
    Context context;
    int resourceId;
    if (otpSendCount == 0) {
      context = AppContextHolder.context;
      resourceId = 2131755124;
    } else {
      context = AppContextHolder.context;
      resourceId = 2131755122;
    }
    String string = context.getString(resourceId);
    buttonText.g(string);
  }

  public final void verifyPidData(String aadhaar, String pid, String txnId) {
    requestLoading.f(Boolean.TRUE);
    T3.t_2.f(
        L_2.f(this), T3.A_2.b, 0, new OtrPidVerificationTask(this, aadhaar, pid, txnId, null), 2);
  }

  /**
   * Same choice as updateOtpButtonText, driven by authOtpSendCount. resetOtpState does not reset
   * this count.
   */
  public final void updateAuthOtpButtonText() {
    z_2 buttonText = this.authOtpButtonText;
    Context context;
    int resourceId;
    if (authOtpSendCount == 0) {
      context = AppContextHolder.context;
      resourceId = 2131755124;
    } else {
      context = AppContextHolder.context;
      resourceId = 2131755122;
    }
    String string = context.getString(resourceId);
    buttonText.g(string);
  }
}
