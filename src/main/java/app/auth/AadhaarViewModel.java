package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

import androidx.lifecycle.L_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import in.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse;
import in.gov.zalrabex.nspotr.model.Register.NpciResponse;
import in.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;

/**
 * Screen state for the Aadhaar flows: captcha, OTP send and verify, EID check and relation check.
 * Each field ending in View holds the same object as the field before it, so both names refer to
 * one state. The paired state objects start as FALSE, except the input-enabled and resend-enabled
 * ones, which start as TRUE.
 */
public final class AadhaarViewModel extends ViewModel {
  public String transactionId;
  public int attemptCount;
  public String mobileNumber;
  public int retryCount;
  public boolean otpSent;
  public boolean otpVerified;
  public boolean consentGiven;
  public CountDownTimer captchaTimer;
  public CountDownTimer resendTimer;
  public CountDownTimer otpTimer;
  public String pidData;
  public String eidNumber;
  public String relation;
  public int mode;
  public String errorMessage;
  public final ApiRequestHandler repository;
  public final String tag;
  public String captchaText;
  public final EventSource eventQueue;
  public final EventSource errorEvents;
  public final EventSource pendingRequests;
  public final z_2 navigation;
  public final long tickIntervalMillis;
  public final long timeoutMillis;
  public int requestType;
  public int aadhaarType;
  public final z_2 captchaTypeState;
  public final z_2 captchaImage;
  public final z_2 captchaImageView;
  public final z_2 audioCaptcha;
  public final z_2 audioCaptchaView;
  public final z_2 otpResponseLoading;
  public final z_2 otpResponseLoadingView;
  public final z_2 otpResult;
  public String aadhaarNumber;
  public String relationType;
  public final z_2 eidLoading;
  public final z_2 eidCompleted;
  public final z_2 eidInputEnabled;
  public final z_2 eidInputEnabledView;
  public final z_2 eidErrorVisible;
  public final z_2 eidErrorVisibleView;
  public final z_2 eidMessage;
  public final z_2 eidMessageView;
  public final z_2 eidResendEnabled;
  public final z_2 eidResendEnabledView;
  public final z_2 eidTimerRunning;
  public final z_2 eidTimerRunningView;
  public final z_2 eidResult;
  public final z_2 eidResultView;
  public final z_2 otpRequested;
  public final z_2 otpSendSuccess;
  public final z_2 otpSending;
  public final z_2 otpInputEnabled;
  public final z_2 otpInputEnabledView;
  public final z_2 otpErrorVisible;
  public final z_2 otpErrorVisibleView;
  public final z_2 otpMessage;
  public final z_2 otpMessageView;
  public final z_2 otpResendEnabled;
  public final z_2 otpResendEnabledView;
  public final z_2 otpTimerRunning;
  public final z_2 otpTimerRunningView;
  public final z_2 otpResponse;
  public final z_2 otpResponseView;
  public final z_2 otpError;
  public final z_2 otpErrorView;
  public final z_2 otpVerification;
  public final z_2 otpVerificationView;
  public final z_2 relationSuccess;
  public final z_2 relationLoading;
  public final z_2 relationInputEnabled;
  public final z_2 relationInputEnabledView;
  public final z_2 relationErrorVisible;
  public final z_2 relationErrorVisibleView;
  public final z_2 relationMessage;
  public final z_2 relationMessageView;
  public final z_2 relationResendEnabled;
  public final z_2 relationResendEnabledView;
  public final z_2 relationTimerRunning;
  public final z_2 relationTimerRunningView;
  public final z_2 relationResponse;
  public final z_2 relationResponseView;
  public final z_2 relationError;
  public final z_2 relationErrorView;
  public final z_2 formData;
  public final z_2 formDataView;
  /** Retry count of the captcha, kept by the screens. */
  public int captchaType;
  /** The captcha as the server sent it. */
  public String pidBlock;
  public final String TAG = "NSP";
  /** The loading dialog's own state: raised by the steps' buttons, lowered when their job ends. */
  public final z_2 loadingFlag;
  // The names the Kotlin jobs use for the same objects (set in the constructor).
  public final z_2 dobVisible;
  public final z_2 nameVisible;
  public final z_2 txnLoading;
  public final z_2 txnLoadingView;
  public final z_2 resendLoadingFlag;
  public final z_2 eidSuccess;
  public final z_2 resendEnabled;
  public final z_2 timeoutEvent;
  public final z_2 dialogEvent;
  public final EventSource errorText;

  /** The mobile number, kept in aadhaarNumber. */
  public final String getAadhaar() {
    return aadhaarNumber;
  }

  public final void setAadhaar(String value) {
    aadhaarNumber = value;
  }

  // State of the registration screens (app/aadhaar), each with its View twin (the same object).
  // finishEvent: the face-capture PID XML. The three OTP rows share the eid/otp/relation groups
  // (the groups OtpCountdownTimer2 types 0/1/2 drive): mobile OTP screen captchaRefreshing (mobile
  // editable) = eidInputEnabled, submitEnabled (OTP boxes editable) = eidErrorVisible,
  // consentChecked (Get OTP enabled) = eidResendEnabled, aadhaarValid (sent texts shown) =
  // eidTimerRunning; own Aadhaar OTP genderVisible, mobileValid, captchaLoading, audioLoading and
  // eidError (timer text) = the otp group; parent Aadhaar OTP txnError, txnSuccess, npciError,
  // eidLoadingFlag and navigationView (timer text) = the relation group. npciStatus, otrResult and
  // npciLoading hold the Get OTP button texts of the three rows.
  public final z_2 finishEvent;
  public final z_2 finishEventView;
  public final z_2 captchaRefreshing;
  public final z_2 captchaRefreshingView;
  public final z_2 submitEnabled;
  public final z_2 submitEnabledView;
  public final z_2 npciStatus;
  public final z_2 npciStatusView;
  public final z_2 consentChecked;
  public final z_2 consentCheckedView;
  public final z_2 aadhaarValid;
  public final z_2 aadhaarValidView;
  public final z_2 otrResult;
  public final z_2 otrResultView;
  public final z_2 genderVisible;
  public final z_2 genderVisibleView;
  public final z_2 mobileValid;
  public final z_2 mobileValidView;
  public final z_2 captchaLoading;
  public final z_2 captchaLoadingView;
  public final z_2 audioLoading;
  public final z_2 audioLoadingView;
  public final z_2 eidError;
  public final z_2 eidErrorView;
  public final z_2 txnError;
  public final z_2 txnErrorView;
  public final z_2 txnSuccess;
  public final z_2 txnSuccessView;
  public final z_2 npciLoading;
  public final z_2 npciLoadingView;
  public final z_2 npciError;
  public final z_2 npciErrorView;
  public final z_2 eidLoadingFlag;
  public final z_2 eidLoadingFlagView;
  public final z_2 navigationView;
  /** The deadline (epoch millis) of the profile screen's authentication countdown. */
  public long authDeadline;

  public AadhaarViewModel(ApiRequestHandler repository) {
    this.repository = repository;
    tag = "NSP";
    // Builds a Gson instance; the result is not kept.
    new com.google.gson.Gson();
    captchaText = "";
    eventQueue = new EventSource();
    errorEvents = new EventSource();
    pendingRequests = new EventSource();
    navigation = new z_2();
    // With 1000 ms ticks and a 120000 ms limit, a countdown runs 120 ticks, which is two minutes.
    this.tickIntervalMillis = 1000L;
    timeoutMillis = 120000L;
    requestType = 1;
    aadhaarType = 2;
    captchaTypeState = new z_2();
    captchaImage = new z_2();
    captchaImageView = captchaImage;
    audioCaptcha = new z_2();
    audioCaptchaView = audioCaptcha;
    Boolean off = Boolean.FALSE;
    otpResponseLoading = new z_2(off);
    otpResponseLoadingView = otpResponseLoading;
    new z_2();
    new z_2();
    otpResult = new z_2();
    // Both start empty rather than null, so buildSelfAadhaarFormData builds a form on first use.
    // It returns null only after relationType has been set to null.
    aadhaarNumber = "";
    relationType = "";
    eidLoading = new z_2(off);
    eidCompleted = new z_2(off);
    Boolean on = Boolean.TRUE;
    eidInputEnabled = new z_2(on);
    eidInputEnabledView = eidInputEnabled;
    eidErrorVisible = new z_2(off);
    eidErrorVisibleView = eidErrorVisible;
    eidMessage = new z_2();
    eidMessageView = eidMessage;
    eidResendEnabled = new z_2(on);
    eidResendEnabledView = eidResendEnabled;
    eidTimerRunning = new z_2(off);
    eidTimerRunningView = eidTimerRunning;
    eidResult = new z_2();
    eidResultView = eidResult;
    otpRequested = new z_2(off);
    otpSendSuccess = new z_2(off);
    otpSending = new z_2(off);
    otpInputEnabled = new z_2(on);
    otpInputEnabledView = otpInputEnabled;
    otpErrorVisible = new z_2(off);
    otpErrorVisibleView = otpErrorVisible;
    otpMessage = new z_2();
    otpMessageView = otpMessage;
    otpResendEnabled = new z_2(on);
    otpResendEnabledView = otpResendEnabled;
    otpTimerRunning = new z_2(off);
    otpTimerRunningView = otpTimerRunning;
    otpResponse = new z_2();
    otpResponseView = otpResponse;
    otpError = new z_2();
    otpErrorView = otpError;
    otpVerification = new z_2();
    otpVerificationView = otpVerification;
    relationSuccess = new z_2(off);
    relationLoading = new z_2(off);
    relationInputEnabled = new z_2(on);
    relationInputEnabledView = relationInputEnabled;
    relationErrorVisible = new z_2(off);
    relationErrorVisibleView = relationErrorVisible;
    relationMessage = new z_2();
    relationMessageView = relationMessage;
    relationResendEnabled = new z_2(on);
    relationResendEnabledView = relationResendEnabled;
    relationTimerRunning = new z_2(off);
    relationTimerRunningView = relationTimerRunning;
    relationResponse = new z_2();
    relationResponseView = relationResponse;
    relationError = new z_2();
    relationErrorView = relationError;
    formData = new z_2();
    formDataView = formData;
    loadingFlag = new z_2(off);
    dobVisible = otpSending;
    nameVisible = otpSendSuccess;
    txnLoading = relationSuccess;
    txnLoadingView = relationLoading;
    resendLoadingFlag = relationLoading;
    eidSuccess = eidCompleted;
    resendEnabled = new z_2();
    timeoutEvent = navigation;
    dialogEvent = formData;
    errorText = pendingRequests;
    finishEvent = new z_2();
    finishEventView = finishEvent;
    captchaRefreshing = eidInputEnabled;
    captchaRefreshingView = captchaRefreshing;
    submitEnabled = eidErrorVisible;
    submitEnabledView = submitEnabled;
    npciStatus = new z_2();
    npciStatusView = npciStatus;
    consentChecked = eidResendEnabled;
    consentCheckedView = consentChecked;
    aadhaarValid = eidTimerRunning;
    aadhaarValidView = aadhaarValid;
    otrResult = new z_2();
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
    npciLoading = new z_2();
    npciLoadingView = npciLoading;
    npciError = relationResendEnabled;
    npciErrorView = npciError;
    eidLoadingFlag = relationTimerRunning;
    eidLoadingFlagView = eidLoadingFlag;
    navigationView = relationMessage;
  }

  /**
   * Reads aadhaarNumber, relationType and aadhaarType from the given view model. Returns null when
   * relationType is null. Otherwise npciResponse is passed on as received, so a null npciResponse
   * gives a form without NPCI data. Both branches produce the same arguments.
   */
  public static final SelfAadhaarFormData buildSelfAadhaarFormData(
      AadhaarViewModel viewModel,
      AadhaarOtpVerificationResponse response,
      String aadhaarValue,
      NpciResponse npciResponse) {
    SelfAadhaarFormData data = null;
    if (npciResponse != null) {
      String relationType = viewModel.relationType;
      if (relationType != null) {
        data =
            new SelfAadhaarFormData(
                viewModel.aadhaarNumber,
                relationType,
                aadhaarValue,
                response,
                npciResponse,
                viewModel.aadhaarType);
      }
    } else {
      String relationType = viewModel.relationType;
      if (relationType != null) {
        data =
            new SelfAadhaarFormData(
                viewModel.aadhaarNumber, relationType, aadhaarValue, response, null, viewModel.aadhaarType);
      }
    }
    return data;
  }

  /**
   * Each timer is cancelled on clear so none keeps ticking and writing to state after the owning
   * screen is gone. Each is checked for null because any of the three may never have been started.
   */
  @Override
  public final void onCleared() {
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

  /**
   * The four arguments are handed to the verification task unchanged. No loading flag is raised
   * here.
   */
  public final void verifyPidData(String enteredAadhaar, String pidData, String txnId, String relation) {
    T3.t_2.f(
        L_2.f(this),
        T3.A_2.b,
        0,
        new PidVerificationTask(this, enteredAadhaar, pidData, txnId, relation, null),
        2);
  }

  /**
   * Raises otpSending and clears otpSendSuccess before the task starts, so observers never see a
   * success left over from an earlier send while the new one is pending. Only the first argument
   * reaches the task.
   */
  public final void sendOtp(String input, String extra) {
    otpSending.f(Boolean.TRUE);
    otpSendSuccess.f(Boolean.FALSE);
    T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new SendOtpTask(this, input, null), 2);
  }

  /**
   * The requested type is recorded before the fetch starts, so it is set even if the fetch fails.
   */
  public final void loadCaptcha(String captchaType) {
    captchaTypeState.f(captchaType);
    T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new CaptchaTask(this, captchaType, null), 2);
  }

  /**
   * otpResponseLoading is raised before the task starts; this method never lowers it.
   */
  public final void submitOtpResponse(AadhaarOtpVerificationResponse response) {
    otpResponseLoading.f(Boolean.TRUE);
    T3.t_2.f(L_2.f(this), T3.A_2.b, 0, new OtpResponseTask(this, response, null), 2);
  }

  /**
   * relationSuccess is cleared before the new check so a previous success is not shown for this
   * value.
   */
  public final void submitRelation(String value, String relation) {
    relationLoading.f(Boolean.TRUE);
    relationSuccess.f(Boolean.FALSE);
    T3.t_2.f(
        L_2.f(this), T3.A_2.b, 0, new RelationVerificationTask(this, value, relation, null), 2);
  }

  /**
   * Accepts only "image" and "audio". Any other type leaves both captcha states untouched, and a
   * null type throws. The value passes through S3.l_2.a0 twice, with "captchaValue=" and "," as
   * arguments, before Base64 decoding with default flags. That decoding throws
   * IllegalArgumentException on malformed input.
   */
  public final void showCaptcha(String captchaValue, String captchaType) {
    if (captchaType.equals("image")) {
      String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0);
      // BitmapFactory returns null when the bytes are not a decodable image, and that null is
      // published as is.
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      captchaImage.f(bitmap);
    } else if (captchaType.equals("audio")) {
      String encoded = S3.l_2.a0(captchaValue, "captchaValue=", captchaValue);
      byte[] bytes = Base64.decode(S3.l_2.a0(encoded, ",", encoded), 0);
      // Audio is published as the raw decoded bytes; no format check happens here.
      audioCaptcha.f(bytes);
    }
  }

  /**
   * eidLoading is raised before the task starts; this method never lowers it.
   */
  public final void verifyEid(String eid, String eidDate, String eidTime) {
    eidLoading.f(Boolean.TRUE);
    T3.t_2.f(
        L_2.f(this), T3.A_2.b, 0, new EidVerificationTask(this, eid, eidDate, eidTime, null), 2);
  }

  /** Records the deadline (epoch millis) the profile screen's countdown runs to. */
  public final void beginAuthForDuration(long deadline) {
    authDeadline = deadline;
  }
}
