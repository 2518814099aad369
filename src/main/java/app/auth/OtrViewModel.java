/*
 * Holds the state of an OTR lookup screen: captcha fetch and display, OTR detail and PID
 * verification requests, and two parallel OTP rows. The otp row and the authOtp row each have
 * their own transaction id, send count, timer callback and LiveData group. Requests run as
 * coroutines on the IO dispatcher in the view model's scope, each after a loading flag is posted,
 * and requestLoading serves both fetchOtrDetails and verifyPidData. The reset and button-label
 * methods use setValue, so they must run on the main thread, and they read their label strings
 * through AppContextHolder.context.
 */
package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.lifecycle.ViewModel;

import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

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
  public final MutableLiveData navigation;
  public String otrNumber;
  public String applicantName;
  public String mobileNumber;
  public String emailAddress;
  public String birthDate;
  public final MutableLiveData captchaTypeState;
  public final MutableLiveData captchaImage;
  public final MutableLiveData captchaImageView;
  public final MutableLiveData audioCaptcha;
  public final MutableLiveData audioCaptchaView;
  public final MutableLiveData requestLoading;
  public final MutableLiveData requestLoadingView;
  public final MutableLiveData otrResult;
  public final MutableLiveData otrResultView;
  /**
   * The tick is 1000 ms and the two limits are 120000 ms and 300000 ms, which come to 120 and 300
   * one-second steps.
   */
  public final long tickIntervalMillis;
  public final long timeoutMillis;
  public final long longTimeoutMillis;
  public String otpTransactionId;
  /**
   * One callback per OTP row, each created once in the constructor with this view model. The two
   * are told apart by the second argument: 0 for this one and 1 for authOtpTimerCallback.
   */
  public final OtpTimerCallback otpTimerCallback;
  public final MutableLiveData otpLoading;
  public final MutableLiveData otpCompleted;
  public final MutableLiveData otpInputEnabled;
  public final MutableLiveData otpInputEnabledView;
  public final MutableLiveData otpErrorVisible;
  public final MutableLiveData otpErrorVisibleView;
  /**
   * Holds no value until updateOtpButtonText runs, so the button has no label from this field
   * before then.
   */
  public final MutableLiveData otpButtonText;
  public final MutableLiveData otpButtonTextView;
  public final MutableLiveData otpResendEnabled;
  public final MutableLiveData otpResendEnabledView;
  public final MutableLiveData otpTimerRunning;
  public final MutableLiveData otpTimerRunningView;
  public final MutableLiveData otpResponse;
  public final MutableLiveData otpResponseView;
  /**
   * The View name is the same EventSource object; authOtpEvents, by contrast, has no View twin.
   */
  public final EventSource otpEvents;
  public final EventSource otpEventsView;
  public final EventSource otpErrorEvents;
  public final EventSource otpErrorEventsView;
  /**
   * No View twin and no initial value, unlike otpVerificationResult, which has a View twin.
   */
  public final MutableLiveData otpVerification;
  public final MutableLiveData otpVerificationResult;
  public final MutableLiveData otpVerificationResultView;
  public String authOtpTransactionId;
  public final OtpTimerCallback authOtpTimerCallback;
  public final MutableLiveData authOtpLoading;
  public final MutableLiveData authOtpCompleted;
  public final MutableLiveData authOtpInputEnabled;
  public final MutableLiveData authOtpInputEnabledView;
  public final MutableLiveData authOtpErrorVisible;
  public final MutableLiveData authOtpErrorVisibleView;
  public final MutableLiveData authOtpButtonText;
  public final MutableLiveData authOtpButtonTextView;
  public final MutableLiveData authOtpResendEnabled;
  public final MutableLiveData authOtpResendEnabledView;
  public final MutableLiveData authOtpTimerRunning;
  public final MutableLiveData authOtpTimerRunningView;
  public final MutableLiveData authOtpResponse;
  public final MutableLiveData authOtpResponseView;
  public final EventSource authOtpEvents;

  public OtrViewModel(ApiRequestHandler repository) {
    this.repository = repository;
    tag = "NSP";
    captchaText = "";
    eventQueue = new EventSource();
    errorEvents = new EventSource();
    pendingRequests = new EventSource();
    navigation = new MutableLiveData();
    otrNumber = "";
    applicantName = "";
    mobileNumber = "";
    emailAddress = "";
    birthDate = "";
    captchaTypeState = new MutableLiveData();
    captchaImage = new MutableLiveData();
    captchaImageView = captchaImage;
    audioCaptcha = new MutableLiveData();
    audioCaptchaView = audioCaptcha;
    Boolean off = Boolean.FALSE;
    requestLoading = new MutableLiveData(off);
    requestLoadingView = requestLoading;
    otrResult = new MutableLiveData();
    otrResultView = otrResult;
    tickIntervalMillis = 1000L;
    timeoutMillis = 120000L;
    longTimeoutMillis = 300000L;
    otpTransactionId = "";
    otpTimerCallback = new OtpTimerCallback(this, 0);
    otpLoading = new MutableLiveData(off);
    otpCompleted = new MutableLiveData(off);
    Boolean on = Boolean.TRUE;
    otpInputEnabled = new MutableLiveData(on);
    otpInputEnabledView = otpInputEnabled;
    otpErrorVisible = new MutableLiveData(off);
    otpErrorVisibleView = otpErrorVisible;
    otpButtonText = new MutableLiveData();
    otpButtonTextView = otpButtonText;
    otpResendEnabled = new MutableLiveData(on);
    otpResendEnabledView = otpResendEnabled;
    otpTimerRunning = new MutableLiveData(off);
    otpTimerRunningView = otpTimerRunning;
    otpResponse = new MutableLiveData();
    otpResponseView = otpResponse;
    otpEvents = new EventSource();
    otpEventsView = otpEvents;
    otpErrorEvents = new EventSource();
    otpErrorEventsView = otpErrorEvents;
    otpVerification = new MutableLiveData();
    otpVerificationResult = new MutableLiveData();
    otpVerificationResultView = otpVerificationResult;
    authOtpTransactionId = "";
    authOtpTimerCallback = new OtpTimerCallback(this, 1);
    authOtpLoading = new MutableLiveData(off);
    authOtpCompleted = new MutableLiveData(off);
    authOtpInputEnabled = new MutableLiveData(on);
    authOtpInputEnabledView = authOtpInputEnabled;
    authOtpErrorVisible = new MutableLiveData(off);
    authOtpErrorVisibleView = authOtpErrorVisible;
    authOtpButtonText = new MutableLiveData();
    authOtpButtonTextView = authOtpButtonText;
    authOtpResendEnabled = new MutableLiveData(on);
    authOtpResendEnabledView = authOtpResendEnabled;
    authOtpTimerRunning = new MutableLiveData(off);
    authOtpTimerRunningView = authOtpTimerRunning;
    authOtpResponse = new MutableLiveData();
    authOtpResponseView = authOtpResponse;
    authOtpEvents = new EventSource();
  }

  public final void loadCaptcha(String captchaType) {
    captchaTypeState.postValue(captchaType);
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtrCaptchaTask(this, captchaType, null));
  }

  public final void fetchOtrDetails(String otr) {
    requestLoading.postValue(Boolean.TRUE);
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtrDetailsTask(this, otr, null));
  }

  public final void showCaptcha(String captchaValue, String captchaType) {
    if (captchaType.equals("image")) {
      // Same path as the Aadhaar screen: cut after "captchaValue=", then after the first ",",
      // decode as Base64, and post a Bitmap (possibly null) for "image" or the raw bytes for
      // "audio". Any other type is ignored, and a null type throws.
      String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      this.captchaImage.postValue(bitmap);
    } else if (captchaType.equals("audio")) {
      String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
      audioCaptcha.postValue(bytes);
    }
  }

  public final void resetOtpState() {
    Boolean off = Boolean.FALSE;
    // setValue updates at once and throws when called off the main thread, so resetOtpState must
    // be called on the main thread.
    otpLoading.setValue(off);
    otpCompleted.setValue(off);
    // Only the otp row is reset; the authOtp group, the transaction ids and authOtpSendCount keep
    // their values.
    otpValue = "";
    Boolean on = Boolean.TRUE;
    otpInputEnabled.setValue(on);
    otpErrorVisible.setValue(off);
    otpResendEnabled.setValue(on);
    otpTimerRunning.setValue(off);
    // The count must be zeroed before updateOtpButtonText, which picks the label from it. For
    // example, after two sends the count goes from 2 to 0 and the label returns to the send-OTP
    // string.
    otpSendCount = 0;
    updateOtpButtonText();
  }

  /**
   * Uses the first string resource while otpSendCount is zero and the other for any non-zero
   * count, negative values included. Reads AppContextHolder.context, which must be set before this runs.
   */
  public final void updateOtpButtonText() {
    Context context;
    int resourceId;
    // For example, a count of 0 gives btn_send_otp, while 1, 3 or -1 give btn_resend_otp.
    if (otpSendCount == 0) {
      context = AppContextHolder.context;
      resourceId = R.string.btn_send_otp;
    } else {
      context = AppContextHolder.context;
      resourceId = R.string.btn_resend_otp;
    }
    String label = context.getString(resourceId);
    otpButtonText.setValue(label);
  }

  public final void verifyPidData(String aadhaar, String pid, String txnId) {
    // This is the same flag fetchOtrDetails raises, so one loading indicator covers both requests.
    requestLoading.postValue(Boolean.TRUE);
    BuildersKt.launch(
        ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtrPidVerificationTask(this, aadhaar, pid, txnId, null));
  }

  /**
   * Applies the same rule as updateOtpButtonText but reads authOtpSendCount and writes
   * authOtpButtonText, leaving the otp row's label alone. A count of 0 gives btn_send_otp and any
   * other count gives btn_resend_otp.
   */
  public final void updateAuthOtpButtonText() {
    Context context;
    int resourceId;
    if (authOtpSendCount == 0) {
      context = AppContextHolder.context;
      resourceId = R.string.btn_send_otp;
    } else {
      context = AppContextHolder.context;
      resourceId = R.string.btn_resend_otp;
    }
    // setValue requires the main thread here as well, and a null AppContextHolder.context makes
    // getString throw before any label is set.
    String label = context.getString(resourceId);
    authOtpButtonText.setValue(label);
  }
}

