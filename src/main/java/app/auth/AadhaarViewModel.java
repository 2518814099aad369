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

  public AadhaarViewModel(ApiRequestHandler repository) {
    this.repository = repository;
    tag = "NSP";
    // Builds the default type adapter factory list; the result is not kept.
    U1.g_2 sharedFactory = U1.g_2.g;
    Map emptyMap = Collections.emptyMap();
    Collections.emptyList();
    Collections.emptyList();
    List extraFactories = Collections.emptyList();
    List sharedEmptyList = Collections.emptyList();
    new ThreadLocal<>();
    new ConcurrentHashMap<>();
    A.h_2 factoryContext = new A.h_2(emptyMap, 19, sharedEmptyList);
    ArrayList factories = new ArrayList<>();
    factories.add(V1.q_2.z);
    factories.add(V1.h_2.b);
    factories.add(sharedFactory);
    factories.addAll(extraFactories);
    factories.add(V1.q_2.p);
    factories.add(V1.q_2.g);
    factories.add(V1.q_2.d);
    factories.add(V1.q_2.e);
    factories.add(V1.q_2.f);
    V1.g_2 longAdapter = V1.q_2.k;
    Class<Long> longType = long.class;
    factories.add(new V1.m_2(longType, Long.class, longAdapter));
    Class<Double> doubleType = double.class;
    Class<Double> doubleBoxType = Double.class;
    S1.a_2 doubleAdapter = new S1.a_2(0);
    factories.add(new V1.m_2(doubleType, doubleBoxType, doubleAdapter));
    Class<Float> floatType = float.class;
    Class<Float> floatBoxType = Float.class;
    S1.a_2 floatAdapter = new S1.a_2(1);
    factories.add(new V1.m_2(floatType, floatBoxType, floatAdapter));
    factories.add(V1.g_2.b);
    factories.add(V1.q_2.h);
    factories.add(V1.q_2.i);
    Class<AtomicLong> atomicLongType = AtomicLong.class;
    S1.b atomicLongBase = new S1.b(longAdapter, 0);
    S1.b atomicLongAdapter = new S1.b(atomicLongBase, 2);
    factories.add(new V1.o_2(atomicLongType, atomicLongAdapter, 0));
    Class<AtomicLongArray> atomicLongArrayType = AtomicLongArray.class;
    S1.b atomicLongArrayBase = new S1.b(longAdapter, 1);
    S1.b atomicLongArrayAdapter = new S1.b(atomicLongArrayBase, 2);
    factories.add(new V1.o_2(atomicLongArrayType, atomicLongArrayAdapter, 0));
    factories.add(V1.q_2.j);
    factories.add(V1.q_2.l);
    factories.add(V1.q_2.q);
    factories.add(V1.q_2.r);
    Class<BigDecimal> bigDecimalType = BigDecimal.class;
    V1.g_2 bigDecimalAdapter = V1.q_2.m;
    factories.add(new V1.o_2(bigDecimalType, bigDecimalAdapter, 0));
    Class<BigInteger> bigIntegerType = BigInteger.class;
    V1.g_2 bigIntegerAdapter = V1.q_2.n;
    factories.add(new V1.o_2(bigIntegerType, bigIntegerAdapter, 0));
    Class<U1.i_2> numberWrapperType = U1.i_2.class;
    V1.g_2 numberWrapperAdapter = V1.q_2.o;
    factories.add(new V1.o_2(numberWrapperType, numberWrapperAdapter, 0));
    factories.add(V1.q_2.s);
    factories.add(V1.q_2.t);
    factories.add(V1.q_2.v);
    factories.add(V1.q_2.w);
    factories.add(V1.q_2.y);
    factories.add(V1.q_2.u);
    factories.add(V1.q_2.b);
    factories.add(V1.d_2.b);
    factories.add(V1.q_2.x);
    if (Y1.b.a) {
      factories.add(Y1.b.c);
      factories.add(Y1.b.b);
      factories.add(Y1.b.d);
    }
    factories.add(V1.b.d);
    factories.add(V1.q_2.a);
    factories.add(new V1.c_2(factoryContext, 0));
    factories.add(new V1.c_2(factoryContext, 2));
    V1.c_2 sharedContextFactory = new V1.c_2(factoryContext, 1);
    factories.add(sharedContextFactory);
    factories.add(V1.q_2.A);
    factories.add(new V1.m_2(factoryContext, sharedFactory, sharedContextFactory, sharedEmptyList));
    Collections.unmodifiableList(factories);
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
}
