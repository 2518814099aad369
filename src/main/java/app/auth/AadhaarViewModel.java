/*
 * Holds the state of the Aadhaar-based registration screens as LiveData. It starts each network
 * step (PID verification, OTP send, captcha, OTP response, relation check and EID check) as a
 * coroutine on the IO dispatcher in the view model's scope. Each starter first posts a loading or
 * reset flag, then launches a task object that receives this view model. Many fields are aliases:
 * every View field, and many later-named fields, point at a MutableLiveData created earlier, so a
 * post through either name reaches the observers of both. showCaptcha turns a server captcha
 * string into a Bitmap or raw bytes, buildSelfAadhaarFormData packs the collected fields into form
 * data, and onCleared cancels the three countdown timers.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

import androidx.lifecycle.ViewModel;

import in.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse;
import in.gov.zalrabex.nspotr.model.Register.NpciResponse;
import in.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData;

import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class AadhaarViewModel extends ViewModel {
  public String transactionId;
  public int attemptCount;
  public String parentOtpTxnId;
  public int retryCount;
  public boolean otpSent;
  public boolean otpVerified;
  public boolean consentGiven;
  /**
   * The three timers are never set by the constructor, so each stays null until something assigns
   * it; onCleared skips a null timer.
   */
  public CountDownTimer captchaTimer;
  public CountDownTimer resendTimer;
  public CountDownTimer otpTimer;
  public String aadhaarNumber;
  public String mobileTxnId;
  public String relation;
  public int mode;
  public String deviceId;
  public final ApiRequestHandler repository;
  public final String tag;
  public String aadhaarTxnId;
  public final EventSource eventQueue;
  public final EventSource errorEvents;
  public final EventSource pendingRequests;
  public final MutableLiveData navigation;
  /**
   * The tick period is 1000 ms and the countdown length is 120000 ms, so a full countdown spans
   * 120000 / 1000 = 120 one-second steps.
   */
  public final long tickIntervalMillis;
  public final long timeoutMillis;
  public int requestType;
  /**
   * Set to 2 by the constructor, and passed unchanged into each SelfAadhaarFormData built by
   * buildSelfAadhaarFormData.
   */
  public int aadhaarType;
  public final MutableLiveData captchaTypeState;
  public final MutableLiveData captchaImage;
  public final MutableLiveData captchaImageView;
  public final MutableLiveData audioCaptcha;
  public final MutableLiveData audioCaptchaView;
  public final MutableLiveData otpResponseLoading;
  public final MutableLiveData otpResponseLoadingView;
  public final MutableLiveData otpResult;
  /**
   * Starts as "" rather than null, so buildSelfAadhaarFormData only returns null if relationType
   * is later set to null.
   */
  public String mobileNumber;
  public String relationType;
  public final MutableLiveData eidLoading;
  public final MutableLiveData eidCompleted;
  public final MutableLiveData eidInputEnabled;
  public final MutableLiveData eidInputEnabledView;
  public final MutableLiveData eidErrorVisible;
  public final MutableLiveData eidErrorVisibleView;
  public final MutableLiveData eidMessage;
  public final MutableLiveData eidMessageView;
  public final MutableLiveData eidResendEnabled;
  public final MutableLiveData eidResendEnabledView;
  public final MutableLiveData eidTimerRunning;
  public final MutableLiveData eidTimerRunningView;
  public final MutableLiveData eidResult;
  public final MutableLiveData eidResultView;
  public final MutableLiveData otpRequested;
  public final MutableLiveData otpSendSuccess;
  public final MutableLiveData otpSending;
  public final MutableLiveData otpInputEnabled;
  public final MutableLiveData otpInputEnabledView;
  public final MutableLiveData otpErrorVisible;
  public final MutableLiveData otpErrorVisibleView;
  public final MutableLiveData otpMessage;
  public final MutableLiveData otpMessageView;
  public final MutableLiveData otpResendEnabled;
  public final MutableLiveData otpResendEnabledView;
  public final MutableLiveData otpTimerRunning;
  public final MutableLiveData otpTimerRunningView;
  public final MutableLiveData otpResponse;
  public final MutableLiveData otpResponseView;
  public final MutableLiveData otpError;
  public final MutableLiveData otpErrorView;
  public final MutableLiveData otpVerification;
  public final MutableLiveData otpVerificationView;
  public final MutableLiveData relationSuccess;
  public final MutableLiveData relationLoading;
  public final MutableLiveData relationInputEnabled;
  public final MutableLiveData relationInputEnabledView;
  public final MutableLiveData relationErrorVisible;
  public final MutableLiveData relationErrorVisibleView;
  public final MutableLiveData relationMessage;
  public final MutableLiveData relationMessageView;
  public final MutableLiveData relationResendEnabled;
  public final MutableLiveData relationResendEnabledView;
  public final MutableLiveData relationTimerRunning;
  public final MutableLiveData relationTimerRunningView;
  public final MutableLiveData relationResponse;
  public final MutableLiveData relationResponseView;
  public final MutableLiveData relationError;
  public final MutableLiveData relationErrorView;
  /**
   * dialogEvent is the same object, so posting the form data through either name reaches observers
   * of both.
   */
  public final MutableLiveData formData;
  public final MutableLiveData formDataView;
  /** How many times the parent's Aadhaar OTP was sent; the parent's resend limit counts it. */
  public int parentOtpRequestCount;
  /** The captcha as the server sent it. */
  public String captchaValue;
  /**
   * Holds the same string as tag, which the constructor sets.
   */
  public final String TAG = "NSP";
  /** The loading dialog's own state: raised by the steps' buttons, lowered when their job ends. */
  public final MutableLiveData loadingFlag;
  // The names the Kotlin jobs use for the same objects (set in the constructor).
  public final MutableLiveData dobVisible;
  public final MutableLiveData nameVisible;
  /**
   * Unlike the other View pairs, txnLoading and txnLoadingView are two different objects:
   * relationSuccess and relationLoading respectively.
   */
  public final MutableLiveData txnLoading;
  public final MutableLiveData txnLoadingView;
  public final MutableLiveData eidSuccess;
  /**
   * A separate LiveData with no initial value, not an alias of otpResendEnabled or any other
   * resend flag.
   */
  public final MutableLiveData resendEnabled;
  public final MutableLiveData timeoutEvent;
  public final MutableLiveData dialogEvent;

  // State of the registration screens (app/aadhaar), each with its View twin (the same object).
  // finishEvent: the face-capture PID XML. The three OTP rows share the eid/otp/relation groups
  // (the groups OtpCountdownTimer2 types 0/1/2 drive): mobile OTP screen captchaRefreshing (mobile
  // editable) = eidInputEnabled, submitEnabled (OTP boxes editable) = eidErrorVisible,
  // consentChecked (Get OTP enabled) = eidResendEnabled, aadhaarValid (sent texts shown) =
  // eidTimerRunning; own Aadhaar OTP genderVisible, mobileValid, captchaLoading, audioLoading and
  // eidError (timer text) = the otp group; parent Aadhaar OTP txnError, txnSuccess, npciError,
  // eidLoadingFlag and navigationView (timer text) = the relation group. npciStatus, otrResult and
  // npciLoading hold the Get OTP button texts of the three rows.
  public final MutableLiveData finishEvent;
  public final MutableLiveData finishEventView;
  public final MutableLiveData captchaRefreshing;
  public final MutableLiveData captchaRefreshingView;
  public final MutableLiveData submitEnabled;
  public final MutableLiveData submitEnabledView;
  public final MutableLiveData npciStatus;
  public final MutableLiveData npciStatusView;
  public final MutableLiveData consentChecked;
  public final MutableLiveData consentCheckedView;
  public final MutableLiveData aadhaarValid;
  public final MutableLiveData aadhaarValidView;
  public final MutableLiveData otrResult;
  public final MutableLiveData otrResultView;
  public final MutableLiveData genderVisible;
  public final MutableLiveData genderVisibleView;
  public final MutableLiveData mobileValid;
  public final MutableLiveData mobileValidView;
  public final MutableLiveData captchaLoading;
  public final MutableLiveData captchaLoadingView;
  public final MutableLiveData audioLoading;
  public final MutableLiveData audioLoadingView;
  public final MutableLiveData eidError;
  public final MutableLiveData eidErrorView;
  public final MutableLiveData txnError;
  public final MutableLiveData txnErrorView;
  public final MutableLiveData txnSuccess;
  public final MutableLiveData txnSuccessView;
  public final MutableLiveData npciLoading;
  public final MutableLiveData npciLoadingView;
  public final MutableLiveData npciError;
  public final MutableLiveData npciErrorView;
  public final MutableLiveData eidLoadingFlag;
  public final MutableLiveData eidLoadingFlagView;
  public final MutableLiveData navigationView;
  /** The deadline (epoch millis) of the profile screen's authentication countdown. */
  public long authDeadline;

  public AadhaarViewModel(ApiRequestHandler repository) {
    this.repository = repository;
    tag = "NSP";
    aadhaarTxnId = "";
    eventQueue = new EventSource();
    errorEvents = new EventSource();
    pendingRequests = new EventSource();
    navigation = new MutableLiveData();
    this.tickIntervalMillis = 1000L;
    timeoutMillis = 120000L;
    requestType = 1;
    aadhaarType = 2;
    captchaTypeState = new MutableLiveData();
    captchaImage = new MutableLiveData();
    captchaImageView = captchaImage;
    audioCaptcha = new MutableLiveData();
    audioCaptchaView = audioCaptcha;
    // Fields built with off or on start with that value; fields built with no argument hold no
    // value, so their observers are not called until the first post.
    Boolean off = Boolean.FALSE;
    otpResponseLoading = new MutableLiveData(off);
    otpResponseLoadingView = otpResponseLoading;
    otpResult = new MutableLiveData();
    mobileNumber = "";
    relationType = "";
    eidLoading = new MutableLiveData(off);
    eidCompleted = new MutableLiveData(off);
    Boolean on = Boolean.TRUE;
    eidInputEnabled = new MutableLiveData(on);
    eidInputEnabledView = eidInputEnabled;
    eidErrorVisible = new MutableLiveData(off);
    eidErrorVisibleView = eidErrorVisible;
    eidMessage = new MutableLiveData();
    eidMessageView = eidMessage;
    eidResendEnabled = new MutableLiveData(on);
    eidResendEnabledView = eidResendEnabled;
    eidTimerRunning = new MutableLiveData(off);
    eidTimerRunningView = eidTimerRunning;
    eidResult = new MutableLiveData();
    eidResultView = eidResult;
    otpRequested = new MutableLiveData(off);
    otpSendSuccess = new MutableLiveData(off);
    otpSending = new MutableLiveData(off);
    otpInputEnabled = new MutableLiveData(on);
    otpInputEnabledView = otpInputEnabled;
    otpErrorVisible = new MutableLiveData(off);
    otpErrorVisibleView = otpErrorVisible;
    otpMessage = new MutableLiveData();
    otpMessageView = otpMessage;
    otpResendEnabled = new MutableLiveData(on);
    otpResendEnabledView = otpResendEnabled;
    otpTimerRunning = new MutableLiveData(off);
    otpTimerRunningView = otpTimerRunning;
    otpResponse = new MutableLiveData();
    otpResponseView = otpResponse;
    otpError = new MutableLiveData();
    otpErrorView = otpError;
    otpVerification = new MutableLiveData();
    otpVerificationView = otpVerification;
    relationSuccess = new MutableLiveData(off);
    relationLoading = new MutableLiveData(off);
    relationInputEnabled = new MutableLiveData(on);
    relationInputEnabledView = relationInputEnabled;
    relationErrorVisible = new MutableLiveData(off);
    relationErrorVisibleView = relationErrorVisible;
    relationMessage = new MutableLiveData();
    relationMessageView = relationMessage;
    relationResendEnabled = new MutableLiveData(on);
    relationResendEnabledView = relationResendEnabled;
    relationTimerRunning = new MutableLiveData(off);
    relationTimerRunningView = relationTimerRunning;
    relationResponse = new MutableLiveData();
    relationResponseView = relationResponse;
    relationError = new MutableLiveData();
    relationErrorView = relationError;
    formData = new MutableLiveData();
    formDataView = formData;
    loadingFlag = new MutableLiveData(off);
    // From here on, most assignments reuse an existing LiveData instead of creating one. A post
    // through, for example, captchaRefreshing also changes eidInputEnabled, because both names
    // refer to one object.
    dobVisible = otpSending;
    nameVisible = otpSendSuccess;
    txnLoading = relationSuccess;
    txnLoadingView = relationLoading;
    eidSuccess = eidCompleted;
    // Both resendEnabled and finishEvent are new objects, not aliases; finishEvent gets its own
    // View twin.
    resendEnabled = new MutableLiveData();
    timeoutEvent = navigation;
    dialogEvent = formData;
    finishEvent = new MutableLiveData();
    finishEventView = finishEvent;
    captchaRefreshing = eidInputEnabled;
    captchaRefreshingView = captchaRefreshing;
    submitEnabled = eidErrorVisible;
    submitEnabledView = submitEnabled;
    npciStatus = new MutableLiveData();
    npciStatusView = npciStatus;
    consentChecked = eidResendEnabled;
    consentCheckedView = consentChecked;
    aadhaarValid = eidTimerRunning;
    aadhaarValidView = aadhaarValid;
    otrResult = new MutableLiveData();
    otrResultView = otrResult;
    genderVisible = otpInputEnabled;
    genderVisibleView = genderVisible;
    mobileValid = otpErrorVisible;
    mobileValidView = mobileValid;
    captchaLoading = otpResendEnabled;
    captchaLoadingView = captchaLoading;
    audioLoading = otpTimerRunning;
    audioLoadingView = audioLoading;
    eidError = otpMessage;
    eidErrorView = eidError;
    txnError = relationInputEnabled;
    txnErrorView = txnError;
    txnSuccess = relationErrorVisible;
    txnSuccessView = txnSuccess;
    npciLoading = new MutableLiveData();
    npciLoadingView = npciLoading;
    npciError = relationResendEnabled;
    npciErrorView = npciError;
    eidLoadingFlag = relationTimerRunning;
    eidLoadingFlagView = eidLoadingFlag;
    navigationView = relationMessage;
  }

  /**
   * Reads mobileNumber, relationType and aadhaarType from the given view model. Returns null when
   * relationType is null. Otherwise npciResponse is passed on as received, so a null npciResponse
   * gives a form without NPCI data. Both branches produce the same arguments.
   */
  public static final SelfAadhaarFormData buildSelfAadhaarFormData(
      AadhaarViewModel viewModel,
      AadhaarOtpVerificationResponse response,
      String relation,
      NpciResponse npciResponse) {
    SelfAadhaarFormData data = null;
    if (npciResponse != null) {
      String relationType = viewModel.relationType;
      // Neither relation nor response is checked, so a null value for either is passed into the
      // form unchanged.
      if (relationType != null) {
        data =
            new SelfAadhaarFormData(
                viewModel.mobileNumber,
                relationType,
                relation,
                response,
                npciResponse,
                viewModel.aadhaarType);
      }
    } else {
      String relationType = viewModel.relationType;
      if (relationType != null) {
        data =
            new SelfAadhaarFormData(
                viewModel.mobileNumber, relationType, relation, response, null, viewModel.aadhaarType);
      }
    }
    return data;
  }

  @Override
  public final void onCleared() {
    // Each timer field is read into a local once before the null check. Cancelling stops further
    // tick and finish callbacks, which would otherwise keep posting to this view model's LiveData
    // after it is cleared.
    CountDownTimer captchaTimer = this.captchaTimer;
    if (captchaTimer != null) {
      captchaTimer.cancel();
    }
    CountDownTimer resendTimer = this.resendTimer;
    if (resendTimer != null) {
      resendTimer.cancel();
    }
    CountDownTimer otpTimer = this.otpTimer;
    if (otpTimer != null) {
      otpTimer.cancel();
    }
  }

  public final void verifyPidData(String enteredAadhaar, String pidData, String txnId, String relation) {
    // Launch returns at once. The task runs on the IO dispatcher in viewModelScope, which is
    // cancelled when the view model is cleared, so a request still in flight is cancelled with it.
    BuildersKt.launch(
        ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PidVerificationTask(this, enteredAadhaar, pidData, txnId, relation, null));
  }

  public final void sendOtp(String aadhaar, String extra) {
    // postValue may be called from any thread, and observers see the value later on the main
    // thread. otpSending is also dobVisible and otpSendSuccess is also nameVisible, so screens
    // observing those names see this reset too.
    otpSending.postValue(Boolean.TRUE);
    otpSendSuccess.postValue(Boolean.FALSE);
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendOtpTask(this, aadhaar, null));
  }

  public final void loadCaptcha(String captchaType) {
    // The requested type is posted before the fetch starts, so observers of captchaTypeState know
    // which kind was asked for before any captcha data arrives.
    captchaTypeState.postValue(captchaType);
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CaptchaTask(this, captchaType, null));
  }

  public final void submitOtpResponse(AadhaarOtpVerificationResponse response) {
    // Raised before the launch; otpResponseLoadingView is the same object, so both names show the
    // loading state.
    otpResponseLoading.postValue(Boolean.TRUE);
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new OtpResponseTask(this, response, null));
  }

  /**
   * relationSuccess is cleared before the new check so a previous success is not shown for this
   * Aadhaar number.

   */
  public final void submitRelation(String aadhaar, String relation) {
    // relationLoading is also txnLoadingView and relationSuccess is also txnLoading, so observers
    // of either name see these two posts.
    relationLoading.postValue(Boolean.TRUE);
    relationSuccess.postValue(Boolean.FALSE);
    BuildersKt.launch(
        ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RelationVerificationTask(this, aadhaar, relation, null));
  }

  /**
   * Accepts only "image" and "audio". Any other type leaves both captcha states untouched, and a
   * null type throws. The value passes through substringAfter twice, with "captchaValue=" and "," as
   * arguments, before Base64 decoding with default flags. That decoding throws
   * IllegalArgumentException on malformed input.
   */
  public final void showCaptcha(String captchaValue, String captchaType) {
    if (captchaType.equals("image")) {
      // Each substringAfter call returns its input when the marker is missing, and it cuts at the
      // first occurrence only. For example, "captchaValue=data:x,abcd" becomes "data:x,abcd" after
      // the first cut and "abcd" after the second, while a string with neither marker passes
      // through whole.
      String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
      // BitmapFactory.decodeByteArray returns null when the bytes are not a supported image, so
      // captchaImage can receive null.
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      captchaImage.postValue(bitmap);
    } else if (captchaType.equals("audio")) {
      String encoded = StringsKt.substringAfter(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(StringsKt.substringAfter(encoded, ",", encoded), Base64.DEFAULT);
      // The audio bytes are posted exactly as Base64 decoding produced them, with no format check.
      audioCaptcha.postValue(bytes);
    }
  }

  public final void verifyEid(String eid, String eidDate, String eidTime) {
    // eidLoading has no alias, so only observers of eidLoading itself see this flag raised before
    // the task is launched.
    eidLoading.postValue(Boolean.TRUE);
    BuildersKt.launch(
        ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EidVerificationTask(this, eid, eidDate, eidTime, null));
  }

  /** Records the deadline (epoch millis) the profile screen's countdown runs to. */
  public final void beginAuthForDuration(long deadline) {
    authDeadline = deadline;
  }
}
