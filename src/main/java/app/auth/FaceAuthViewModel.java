package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

import androidx.lifecycle.L_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;
import app.nspotr.request.ApiRequestHandler;
import unnamed.EventSource;

/**
 * Live state for the OTP and captcha steps. Each *View field is the same object as its *Live
 * field, so a value set on one is seen through the other.
 */
public final class FaceAuthViewModel extends Q_2 {

    public  String captchaText = "";
    public  String lastInput = "";
    public  final String logTag = "FaceAuth";
    public final ApiRequestHandler captchaRepository;
    public final ApiRequestHandler repository;
    public final String tag = logTag;
    /** The registration number the OTP screen works on. */
    public String regNum = "";
    public String txnId;


    public CountDownTimer resendTimer;
    public CountDownTimer otpTimer;

    public String pendingMobile;
    public String pendingAadhaar;


    public int attemptCount;

    public final EventSource events = new EventSource();

    public final long tickMillis = 1000L;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    public final long faceTimeoutMillis = 2 * 60 * 1000L; // 2 min

    public final z_2 phoneNumberLive =  new z_2();

    public final z_2 captchaImageLive =  new z_2();

    public final z_2 captchaImageView =captchaImageLive;

    public final z_2 captchaAudioLive = new z_2();

    public final z_2 captchaAudioView = captchaAudioLive;


     public final z_2 loadingLive = new z_2(Boolean.TRUE);
    public  final   z_2 loadingView =loadingLive;

    public  final z_2 otpSentLive = new z_2(Boolean.FALSE);
    public  final z_2 otpSentView = otpSentLive;

    public final z_2 resendLive = new z_2();

    public final z_2 resendView = resendLive;

    public final z_2 submitEnabledLive = new z_2(Boolean.TRUE);

   public  final z_2 submitEnabledView = submitEnabledLive;

    public final z_2 errorLive = new z_2(Boolean.FALSE);
    public final z_2 errorView = errorLive;


    public final z_2 timerTextLive = new z_2();

    public final z_2 timerTextView = timerTextLive;

    public final z_2 verifiedLive = new z_2(Boolean.FALSE);

    public final z_2 blockedLive =   new z_2(Boolean.FALSE);

    public final z_2 retryLive =   new z_2(Boolean.FALSE);

    public final  z_2 retryView=retryLive;

      public final z_2 messageLive = new z_2();

   public final z_2 messageView=messageLive;

     public final  z_2 successLive =  new z_2(Boolean.FALSE);


    public final z_2 captchaValueLive =   new z_2();

   public final  z_2 captchaValueView =captchaValueLive;

    public final  z_2 captchaStatusLive =   new z_2();


    /**
     * Counts only "NP_OTP_045" failures. Reaching 5 starts the lockout timer, and the timer's
     * finish sets this back to 0.
     */
    public int failedAttempts = 0;

    public  boolean timerActive = false;

    public final z_2 remainingMillisLive = new z_2();

    // The names the Kotlin jobs and screens use for the same objects.
    public final z_2 errorMessageLive = new z_2();
    public final z_2 letter = errorMessageLive;
    public final z_2 referenceNumbersLive = new z_2();
    public final z_2 getReferenceList = referenceNumbersLive;
    public final z_2 resendingLive = retryLive;
    public final z_2 login = successLive;
    public final z_2 referenceDataLive = retryLive;
    /** The OTP screen: registration number and OTP boxes editable, the OTP button's text. */
    public final z_2 registrationEditable = new z_2(Boolean.TRUE);
    public final z_2 otpEditable = new z_2(Boolean.FALSE);
    public final z_2 otpButtonText = new z_2();

    /** The latest OTP transaction id, kept in txnId. */
    public final String getLatestTxnID() {
        return txnId;
    }

    public final void setLatestTxnID(String value) {
        txnId = value;
    }

    /** The captcha's transaction id, kept in pendingMobile. */
    public final String getPendingMobileId() {
        return pendingMobile;
    }


    public FaceAuthViewModel(ApiRequestHandler captchaRepository) {
        this.captchaRepository = captchaRepository;
        this.repository = captchaRepository;
        // instances created but never stored
        new EventSource();
        new z_2(Boolean.FALSE);
        new z_2(Boolean.FALSE);
        new z_2(Boolean.TRUE);
        new z_2(Boolean.FALSE);
        new z_2();
        new z_2(Boolean.TRUE);
        new z_2(Boolean.FALSE);
        new z_2();
    }

    /**
     * Publishes the phone number first, then starts GetCaptchaContinuation with it.
     */
    public void sendOtp(final String phoneNoValue) {
        phoneNumberLive.f(phoneNoValue);
        FaceAuthViewModel viewModel = this;
        T3.t_2.f(L_2.f(viewModel), T3.A_2.b, 0, new GetCaptchaContinuation(viewModel, phoneNoValue, null), 2);
    }



    // Decodes the base64 payload after "captchaValue=" and posts it as an image or as audio bytes.
    public static void decodeCaptcha(FaceAuthViewModel viewModel, String str, String type) {


        // A type other than "image" or "audio" does nothing. A null type throws before any
        // decoding.
        if (type.equals("image")) {
            String removeTag = S3.l_2.a0(str, "captchaValue=", str);
            // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException.
            byte[] decodeBase64 = Base64.decode(S3.l_2.a0(removeTag, ",", removeTag), 0);
           // BitmapFactory returns null for bytes it cannot decode, and that null is still posted.
           Bitmap captchaImage = BitmapFactory.decodeByteArray(decodeBase64, 0, decodeBase64.length);
            viewModel.captchaImageLive.f(captchaImage);
        } else if (type.equals("audio")) {
            String removeTag = S3.l_2.a0(str, "captchaValue=", str);
            byte[] audio = Base64.decode(S3.l_2.a0(removeTag, ",", removeTag), 0);

            viewModel.captchaAudioLive.f(audio);
        }

    }

    @Override
    public final void b() {
        // Either timer may never have been created, so each one is null-checked before it is
        // cancelled.
        CountDownTimer otpTimer = this.otpTimer;
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        CountDownTimer resendTimer = this.resendTimer;
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

}
