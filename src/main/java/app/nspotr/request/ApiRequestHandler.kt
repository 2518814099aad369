/*
 * Builds, signs and sends the app's server requests, and also serves as a view-model provider or a
 * root check, depending on which public constructor made it. In repository form every call follows
 * one pattern. It builds the request with the fixed source system id and, where the request has
 * them, device, consent and language ids. It then takes one millisecond timestamp, signs the
 * timestamp plus the request's JSON, and passes timestamp, signature and request to ApiService.
 * The companion holds the shared pieces: constants, language choice, captcha encoding, password
 * hashing and the HMAC signer, whose key is read from PrefsStore on every call. Only the members
 * matching the constructor used may be called; the others hit a !! on a null field.
 */
package app.nspotr.request

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.PrefsStore
import com.google.gson.Gson
import crypto.CryptoUtils
import `in`.gov.zalrabex.nspotr.model.CaptchaRequest
import `in`.gov.zalrabex.nspotr.model.CaptchaResponse
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.AadhaarOtpByOtrRequest
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.AadhaarOtpByOtrVerificationRequest
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.AadhaarOtpByRefRequest
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.AadhaarOtpByRefVerificationRequest
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.UpdateMobileRequestOtr
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.UpdateMobileRequestRef
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.UpdateMobileResponse
import `in`.gov.zalrabex.nspotr.model.FaceAuth.GetReferenceListRequest
import `in`.gov.zalrabex.nspotr.model.FaceAuth.GetReferenceListResponse
import `in`.gov.zalrabex.nspotr.model.FaceAuth.ProfileDetailsResponse
import `in`.gov.zalrabex.nspotr.model.Login.ChangePasswordRequest
import `in`.gov.zalrabex.nspotr.model.Login.ChangePasswordResponse
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataRequest
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataResponse
import `in`.gov.zalrabex.nspotr.model.Login.EkycUpdateFaceAuthRequest
import `in`.gov.zalrabex.nspotr.model.Login.EmailOtpVerificationRequest
import `in`.gov.zalrabex.nspotr.model.Login.ForgotPasswordRequest
import `in`.gov.zalrabex.nspotr.model.Login.ForgotPasswordResponse
import `in`.gov.zalrabex.nspotr.model.Login.GetEmailOtpRequest
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrRequest
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrResponse
import `in`.gov.zalrabex.nspotr.model.Login.LoginRequest
import `in`.gov.zalrabex.nspotr.model.Login.LoginResponse
import `in`.gov.zalrabex.nspotr.model.Login.RefreshAadhaarOtpRequest
import `in`.gov.zalrabex.nspotr.model.Login.RefreshAadhaarOtpVerificationRequest
import `in`.gov.zalrabex.nspotr.model.Login.UpdateEkycDetailsRequest
import `in`.gov.zalrabex.nspotr.model.Login.UpdateEmailRequest
import `in`.gov.zalrabex.nspotr.model.Login.UpdateProfileRequest
import `in`.gov.zalrabex.nspotr.model.Login.ValidateAndLoginRequest
import `in`.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse
import `in`.gov.zalrabex.nspotr.model.OtpRequest
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpRequest
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpResponse
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationRequest
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse
import `in`.gov.zalrabex.nspotr.model.Register.FaceAuthRegistrationRequest
import `in`.gov.zalrabex.nspotr.model.Register.NpciRequest
import `in`.gov.zalrabex.nspotr.model.Register.NpciResponse
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpRequest
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import `in`.gov.zalrabex.nspotr.model.Register.VerifyEidRequest
import `in`.gov.zalrabex.nspotr.model.Register.VerifyEidResponse
import `in`.gov.zalrabex.nspotr.model.ResendOtpRequest
import `in`.gov.zalrabex.nspotr.model.ValidateOtpRequest
import `in`.gov.zalrabex.nspotr.model.ValidateOtpResponse
import `in`.gov.zalrabex.nspotr.model.InfoRequest
import `in`.gov.zalrabex.nspotr.model.InfoResponse
import `in`.gov.zalrabex.nspotr.network.ApiService
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import retrofit2.Response

/**
 * Used in three forms: (ApiService) is the repository the view models call, which adds the
 * timestamp and signature headers; (owner, factory) hands out view models; (activity) is the
 * root/emulator check, with the activity as first and a main-thread Handler as second.
 */
class ApiRequestHandler private constructor(
    val apiService: ApiService?,
    private val owner: ViewModelStoreOwner?,
    private val factory: ViewModelProvider.Factory?,
    @JvmField val first: Activity?,
) {
    /**
     * Repository form: only this constructor sets apiService, so only its instances may call the
     * request methods; owner, factory and first stay null.
     */
    constructor(apiService: ApiService) : this(apiService, null, null, null)
    /**
     * View-model form, given a factory that itself wraps a repository-form instance; getViewModel
     * is its only usable member.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(null, owner, factory, null)
    /**
     * Root-check form: the activity goes into first, and isDeviceRooted needs no other field.
     */
    constructor(activity: Activity) : this(null, null, null, activity)

    /**
     * Built for every instance whatever its form, and bound to the main looper, so a Runnable
     * posted to it runs on the UI thread even when posted from a background coroutine.
     */
    @JvmField
    val second = Handler(Looper.getMainLooper())

    /**
     * A new ViewModelProvider on each call still returns the owner's cached instance for the same
     * class, so repeated calls on one owner share one view model and the factory runs only the
     * first time. Throws NullPointerException on instances not made by the (owner, factory)
     * constructor.
     */
    fun <T : ViewModel> getViewModel(cls: Class<T>): T = ViewModelProvider(owner!!, factory!!).get(cls)

    /** True when an su binary stands in one of the usual places. */
    fun isDeviceRooted(): Boolean = SU_PATHS.any { File(it).exists() }

    /**
     * Non-null view of apiService for the request methods; on a view-model or root-check instance
     * the first request throws NullPointerException here.
     */
    private val service get() = apiService!!

    suspend fun getInfo2(): InfoResponse {
        // Carries only the source system id. While PrefsStore holds no key, sign returns empty, so
        // this call can still be made and goes out with an empty signature.
        val request = InfoRequest(SOURCE_SYSTEM_ID)
        // Read once and used for both the timestamp argument and the signed text; two reads could
        // differ by a millisecond, and the signature would then not match the timestamp sent.
        // Every method below does the same.
        val timestamp = System.currentTimeMillis()
        return service.getInfo(timestamp, sign(timestamp, request), request)
    }

    // ------------------------------------------------------------------------------------------
    // Repository calls. Each takes the caller's business values, fills in the source system,
    // device, consent and language ids where the request has them, encrypts personal fields with
    // CryptoUtils and adds the signed timestamp/signature headers. Where callers pass a login
    // token it is not sent: the service already carries the headers it was built with.

    suspend fun getCaptcha2(captchaType: String, deviceId: String?): CaptchaResponse {
        // deviceId is passed through as given, null included, unlike the methods below that apply
        // orEmpty.
        val request = CaptchaRequest(captchaType, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getCaptcha(timestamp, sign(timestamp, request), request)
    }

    suspend fun getLoginCaptcha2(captchaType: String, token: String?, deviceId: String?): CaptchaResponse {
        // The same request shape as getCaptcha2, sent to the login captcha endpoint instead.
        val request = CaptchaRequest(captchaType, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getLoginCaptcha(timestamp, sign(timestamp, request), request)
    }

    suspend fun getOtp(referenceNo: String?, mobileNo: String?, otrNo: String?, deviceId: String?): OtpResponse {
        // All three identifiers are nullable and go as given; getProfileDetail2 reuses this
        // request class with only the reference number set.
        val request = OtpRequest(referenceNo, mobileNo, otrNo, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getOTP(timestamp, sign(timestamp, request), request)
    }

    suspend fun resendOtp(txnId: String, deviceId: String?): OtpResponse {
        // Only the transaction id from the earlier OTP answer identifies what to resend;
        // resendOtrAadhaarOtp and resendEmailOtp2 build this same request for other endpoints.
        val request = ResendOtpRequest(txnId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.resendOTP(timestamp, sign(timestamp, request), request)
    }

    suspend fun validateOtp(otp: Int, txnId: String, captcha: String, captchaTxnId: String, deviceId: String?): ValidateOtpResponse {
        // The captcha goes twice, as plain text and as encodeCaptcha's Base64. Example: captcha
        // "ab12" with otp 123456 sends "ab12" and "YWIxMg==" beside the number 123456. Through the
        // overload without a captcha, both the text and its encoding are empty.
        val request = ValidateOtpRequest(txnId, otp, captcha, captchaTxnId, encodeCaptcha(captcha), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.validateOTP(timestamp, sign(timestamp, request), request)
    }

    /** The same check without a captcha. */
    suspend fun validateOtp(otp: Int, txnId: String, deviceId: String?): ValidateOtpResponse =
        validateOtp(otp, txnId, "", "", deviceId)

    suspend fun getAadhaarOtp(aadhaar: String, otrMode: Int, relation: String, mobile: String?, consentId: String, deviceId: String?): AadhaarOtpResponse {
        // The Aadhaar number is encrypted, otrMode and relation go as given, a null mobile becomes
        // empty, and languageId is read from the device locale at call time.
        val request = AadhaarOtpRequest(CryptoUtils.encrypt(aadhaar), otrMode, relation, mobile.orEmpty(), consentId, languageId(), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getAadhaarOTP(timestamp, sign(timestamp, request), request)
    }

    suspend fun resendAadhaarOtp(txnId: String, aadhaar: String, mobile: String?, consentId: String, deviceId: String?): ResendAadhaarOtpResponse {
        // Unlike resendNewAadhaarOtp, this one sends the caller's consentId.
        val request = ResendAadhaarOtpRequest(txnId, CryptoUtils.encrypt(aadhaar), mobile.orEmpty(), consentId, languageId(), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.resendAadhaarOTP(timestamp, sign(timestamp, request), request)
    }

    suspend fun resendNewAadhaarOtp(txnId: String, aadhaar: String, mobile: String?, token: String?, deviceId: String?): ResendAadhaarOtpResponse {
        // Sends the fixed CONSENT_ID in place of a caller's consent; otherwise it is the same
        // request as resendAadhaarOtp, sent to a different endpoint.
        val request = ResendAadhaarOtpRequest(txnId, CryptoUtils.encrypt(aadhaar), mobile.orEmpty(), CONSENT_ID, languageId(), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.resendNewAadhaarOtp(timestamp, sign(timestamp, request), request)
    }

    suspend fun refreshAadhaarOtp(aadhaarNumber: String, deviceId: String?, token: String?): AadhaarOtpResponse {
        // No captcha or transaction id: the new Aadhaar OTP is asked for with the encrypted
        // number, the fixed consent, and a device id that becomes empty when null.
        val request = RefreshAadhaarOtpRequest(CryptoUtils.encrypt(aadhaarNumber), CONSENT_ID, languageId(), SOURCE_SYSTEM_ID, deviceId.orEmpty())
        val timestamp = System.currentTimeMillis()
        return service.getRefreshAadhaarOtp(timestamp, sign(timestamp, request), request)
    }

    suspend fun verifyAadhaarOtp2(aadhaar: String, otp: String, txn: String, captcha: String, mobile: String?, captchaTxnId: String, deviceId: String?): AadhaarOtpVerificationResponse {
        // Both captcha forms go, ekycMode is fixed to EKYC_MODE_OTP, and the slot after it is
        // always null here.
        val request = AadhaarOtpVerificationRequest(
            CryptoUtils.encrypt(aadhaar), otp, txn, encodeCaptcha(captcha), captcha,
            mobile.orEmpty(), captchaTxnId, EKYC_MODE_OTP, null, SOURCE_SYSTEM_ID, deviceId
        )
        val timestamp = System.currentTimeMillis()
        return service.verifyAadhaarOtp(timestamp, sign(timestamp, request), request)
    }

    /** The parent's Aadhaar OTP: the same values and order as verifyAadhaarOtp2. */
    suspend fun verifyParentAadhaarOtp(aadhaar: String, otp: String, txn: String, captcha: String, mobile: String?, captchaTxnId: String, deviceId: String?): AadhaarOtpVerificationResponse =
        verifyAadhaarOtp2(aadhaar, otp, txn, captcha, mobile, captchaTxnId, deviceId)

    suspend fun getNpciStatus(aadhaar: String, deviceId: String?): NpciResponse {
        // The Aadhaar number travels encrypted; no consent or language id is added.
        val request = NpciRequest(CryptoUtils.encrypt(aadhaar), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getNpciData(timestamp, sign(timestamp, request), request)
    }

    /** The caller has filled and encrypted the request. */
    suspend fun otrRegister(request: OtrRegistrationRequest): OtrRegistrationResponse {
        // Nothing is added to the body: it is signed and sent exactly as the caller built it.
        val timestamp = System.currentTimeMillis()
        return service.otrRegisteration(timestamp, sign(timestamp, request), request)
    }

    /** The retry count is not sent. */
    suspend fun doFaceAuthRegistration2(aadhaar: String, pidData: String, txnId: String, retryCount: Int, mobile: String?, consentId: String): AadhaarOtpVerificationResponse {
        // The Aadhaar number is encrypted into both the first and the fourth slot, the sixth slot
        // is null, and mobile passes through even when null.
        val request = FaceAuthRegistrationRequest(
            CryptoUtils.encrypt(aadhaar), pidData, txnId, CryptoUtils.encrypt(aadhaar), SOURCE_SYSTEM_ID, null,
            mobile, consentId, languageId()
        )
        val timestamp = System.currentTimeMillis()
        return service.doFaceAuthRegistration(timestamp, sign(timestamp, request), request)
    }

    /** otrMode, EID and its date and time (sent as one timestamp), device id. */
    suspend fun verifyEid(otrMode: Int, eid: String, date: String, time: String, deviceId: String?, captcha: String = "", captchaTxnId: String = ""): VerifyEidResponse? {
        // date and time are joined with nothing between them and encrypted as one string. With the
        // default arguments, both captcha forms and the captcha transaction id go empty.
        val request = VerifyEidRequest(
            otrMode, CryptoUtils.encrypt(eid), CryptoUtils.encrypt(date + time), encodeCaptcha(captcha), captcha,
            captchaTxnId, SOURCE_SYSTEM_ID, deviceId
        )
        val timestamp = System.currentTimeMillis()
        // Declared nullable, so callers must handle a null answer from the service.
        return service.verifyEID(timestamp, sign(timestamp, request), request)
    }

    suspend fun getDashboardData2(otrId: String, token: String?, deviceId: String?): DashboardDataResponse {
        // Only the OTR id identifies the dashboard, unencrypted, and deviceId may stay null.
        val request = DashboardDataRequest(otrId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getDashboardData(timestamp, sign(timestamp, request), request)
    }

    suspend fun validateAndLogin2(loginId: String, txnId: String?): Response<LoginResponse>? {
        // A null transaction id becomes empty. This returns the Retrofit Response, so the caller
        // can read the HTTP status and headers as well as the body.
        val request = ValidateAndLoginRequest(loginId, txnId.orEmpty())
        val timestamp = System.currentTimeMillis()
        return service.validateAndLogin(timestamp, sign(timestamp, request), request)
    }

    /** Login with the captcha. The password goes as hex SHA-256(hex SHA-256(password) + salt). */
    suspend fun otrLogin2(loginId: String, password: String, captcha: String, captchaTxnId: String, salt: String?, saltTxnId: String?, deviceId: String?): Response<LoginResponse> =
        service.otrLogin(
            LoginRequest(
                loginId, saltedHash(password, salt), encodeCaptcha(captcha), captcha, captchaTxnId,
                deviceId.orEmpty(), SOURCE_SYSTEM_ID, saltTxnId.orEmpty()
            )
        )

    /** Login without a captcha, allowed while the failed attempts are few. */
    suspend fun otrLoginV22(loginId: String, password: String, salt: String?, saltTxnId: String?, deviceId: String?): Response<LoginResponse> =
        service.otrLoginV2(
            LoginRequest(loginId, saltedHash(password, salt), "", "", "", deviceId.orEmpty(), SOURCE_SYSTEM_ID, saltTxnId.orEmpty())
        )

    suspend fun knowYourOtr(aadhaar: String, deviceId: String?, captcha: String = "", captchaTxnId: String = ""): KnowYourOtrResponse? {
        // The captcha flag is derived from the text. With the default empty captcha it is false
        // and the encoded captcha is empty; with "ab12" it is true and "YWIxMg==" goes along. A
        // null device id becomes empty.
        val request = KnowYourOtrRequest(
            CryptoUtils.encrypt(aadhaar), captchaTxnId, deviceId.orEmpty(), encodeCaptcha(captcha), captcha.isNotEmpty(), SOURCE_SYSTEM_ID
        )
        val timestamp = System.currentTimeMillis()
        return service.knowYourOTR(timestamp, sign(timestamp, request), request)
    }

    suspend fun forgotPassword2(loginId: String, captcha: String, captchaTxnId: String, deviceId: String?): ForgotPasswordResponse {
        // Only the Base64 form of the captcha goes, not the plain text that validateOtp also
        // sends.
        val request = ForgotPasswordRequest(loginId, captchaTxnId, encodeCaptcha(captcha), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.forgotPassword(timestamp, sign(timestamp, request), request)
    }

    /** The three passwords travel encrypted. */
    suspend fun changePassword(loginId: String?, currentPassword: String, password: String, confirmPassword: String, captcha: String, captchaTxnId: String, token: String?, deviceId: String?): ChangePasswordResponse {
        // Each of the three passwords is encrypted on its own, and a null login id becomes empty.
        val request = ChangePasswordRequest(
            loginId.orEmpty(), CryptoUtils.encrypt(password), CryptoUtils.encrypt(confirmPassword), encodeCaptcha(captcha),
            captcha, captchaTxnId, CryptoUtils.encrypt(currentPassword), SOURCE_SYSTEM_ID, deviceId
        )
        val timestamp = System.currentTimeMillis()
        return service.changePassword(timestamp, sign(timestamp, request), request)
    }

    suspend fun getAadhaarOtpByRef2(referenceNo: String, deviceId: String?): AadhaarOtpResponse {
        // The reference number goes unencrypted; consent and language are filled in here, and a
        // null device id becomes empty.
        val request = AadhaarOtpByRefRequest(referenceNo, SOURCE_SYSTEM_ID, deviceId.orEmpty(), CONSENT_ID, languageId())
        val timestamp = System.currentTimeMillis()
        return service.getAadhaarOtpByRef(timestamp, sign(timestamp, request), request)
    }

    suspend fun getAadhaarOtpByOtr2(otrNo: String, referenceNo: String, deviceId: String?): AadhaarOtpResponse {
        // The request takes the reference number before the OTR number, the reverse of this
        // method's parameter order.
        val request = AadhaarOtpByOtrRequest(referenceNo, otrNo, SOURCE_SYSTEM_ID, deviceId.orEmpty(), CONSENT_ID, languageId())
        val timestamp = System.currentTimeMillis()
        return service.getAadhaarOtpByOtr(timestamp, sign(timestamp, request), request)
    }

    suspend fun resendOtrAadhaarOtp(txnId: String, deviceId: String?): OtpResponse {
        // The same request as resendOtp, sent to the endpoint for OTPs opened by OTR or reference
        // number.
        val request = ResendOtpRequest(txnId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.resendAadhaarOtpByOtrRef(timestamp, sign(timestamp, request), request)
    }

    suspend fun verifyAadhaarOtpByOtr2(otp: String, txnId: String, captchaText: String?, referenceNo: String?, otrId: String?): VerifyAadhaarOtpByOtrResponse {
        // A null captcha becomes empty, so its encoding is empty too; the fifth slot is always
        // empty and the eighth always null.
        val captcha = captchaText.orEmpty()
        val request = AadhaarOtpByOtrVerificationRequest(otp, txnId, encodeCaptcha(captcha), captcha, "", otrId, SOURCE_SYSTEM_ID, null, referenceNo)
        val timestamp = System.currentTimeMillis()
        return service.validateAadhaarOtpByOtr(timestamp, sign(timestamp, request), request)
    }

    suspend fun verifyAadhaarOtpByRef2(otp: String, txnId: String, captchaText: String?, referenceNo: String?): VerifyAadhaarOtpByOtrResponse {
        val captcha = captchaText.orEmpty()
        // The same request shape as verifyAadhaarOtpByOtr2, without the OTR id.
        val request = AadhaarOtpByRefVerificationRequest(otp, txnId, encodeCaptcha(captcha), captcha, "", SOURCE_SYSTEM_ID, null, referenceNo)
        val timestamp = System.currentTimeMillis()
        return service.validateAadhaarOtpByRef(timestamp, sign(timestamp, request), request)
    }

    suspend fun updateMobileRef2(referenceNo: String, otrId: String?, mobileNo: String): UpdateMobileResponse {
        // The new mobile number comes first in the request, then the reference number, both
        // unencrypted.
        val request = UpdateMobileRequestRef(mobileNo, referenceNo, SOURCE_SYSTEM_ID)
        val timestamp = System.currentTimeMillis()
        return service.updateMobileRef(timestamp, sign(timestamp, request), request)
    }

    suspend fun updateMobileOtr2(otrId: String, mobileNo: String, referenceNo: String = ""): UpdateMobileResponse {
        // referenceNo defaults to empty for callers that only have the OTR id.
        val request = UpdateMobileRequestOtr(otrId, mobileNo, referenceNo, SOURCE_SYSTEM_ID)
        val timestamp = System.currentTimeMillis()
        return service.updateMobileOtr(timestamp, sign(timestamp, request), request)
    }

    suspend fun getProfileDetail2(referenceNo: String, deviceId: String?): ProfileDetailsResponse {
        // Reuses OtpRequest with only the reference number set and mobile and OTR number null, so
        // its JSON, and with it the signed text, follows OtpRequest's shape.
        val request = OtpRequest(referenceNo, null, null, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getProfileDetail(timestamp, sign(timestamp, request), request)
    }

    suspend fun getReferenceList2(aadhaar: String, captcha: String, captchaTxnId: String, deviceId: String?): GetReferenceListResponse {
        // The Aadhaar number is encrypted, and only the Base64 captcha goes, as in
        // forgotPassword2.
        val request = GetReferenceListRequest(CryptoUtils.encrypt(aadhaar), captchaTxnId, encodeCaptcha(captcha), SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.getReferenceList(timestamp, sign(timestamp, request), request)
    }

    /**
     * A face-auth session's eKYC. It is addAadhaarEkyc's call: that request holds FaceAuthRequest's
     * fields (uid, pid_data, txn, deviceId, sourceSystemId, consentId, languageId, mobileNo) and may
     * leave out the Aadhaar number, which a session opened by reference number does not have; the
     * answer carries status and the OTR (otrId).
     */
    suspend fun doFaceAuth2(referenceNo: String, pidData: String, txnId: String, deviceId: String, consentId: String, mobile: String?): AadhaarOtpVerificationResponse {
        // referenceNo fills the first slot unencrypted and the fourth is null; updateEkycFaceAuth
        // puts the encrypted Aadhaar number and the OTR id in those two slots. A null mobile
        // becomes empty.
        val request = EkycUpdateFaceAuthRequest(
            referenceNo, pidData, txnId, null, deviceId, SOURCE_SYSTEM_ID, mobile.orEmpty(), consentId, languageId()
        )
        val timestamp = System.currentTimeMillis()
        return service.updateEkycFaceAuth(timestamp, sign(timestamp, request), request)
    }

    suspend fun getEmailOtp2(email: String, deviceId: String?, token: String?): KnowYourOtrResponse {
        // The email address is encrypted, and a null device id becomes empty.
        val request = GetEmailOtpRequest(CryptoUtils.encrypt(email), SOURCE_SYSTEM_ID, deviceId.orEmpty())
        val timestamp = System.currentTimeMillis()
        return service.getEmailOtp(timestamp, sign(timestamp, request), request)
    }

    suspend fun resendEmailOtp2(txnId: String, deviceId: String?, token: String?): KnowYourOtrResponse {
        // Same request as resendOtp, carrying the email OTP's transaction id.
        val request = ResendOtpRequest(txnId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.resendEmailOtp(timestamp, sign(timestamp, request), request)
    }

    suspend fun validateEmailOtp(otp: String, txnId: String, captcha: String, captchaTxnId: String, token: String?, deviceId: String?): KnowYourOtrResponse {
        // Only the encoded captcha goes, with the otp and the two transaction ids.
        val request = EmailOtpVerificationRequest(otp, txnId, encodeCaptcha(captcha), captchaTxnId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.validateEmailOtp(timestamp, sign(timestamp, request), request)
    }

    suspend fun updateEmail2(email: String?, token: String?): KnowYourOtrResponse {
        // The request carries only the encrypted email and the source system id, with no device
        // id.
        val request = UpdateEmailRequest(CryptoUtils.encrypt(email), SOURCE_SYSTEM_ID)
        val timestamp = System.currentTimeMillis()
        return service.updateEmail(timestamp, sign(timestamp, request), request)
    }

    /** The name, gender, dob and photo come from the Aadhaar eKYC answer as the server sent them. */
    suspend fun updateEkycDetails2(aadhaarNumber: String?, name: String?, gender: String?, dob: String?, photoBase64: String?, mobileNumber: String?): KnowYourOtrResponse {
        // Null values become empty strings, and nothing here is encrypted, the Aadhaar number
        // included.
        val request = UpdateEkycDetailsRequest(aadhaarNumber.orEmpty(), name.orEmpty(), gender.orEmpty(), dob.orEmpty(), photoBase64.orEmpty(), SOURCE_SYSTEM_ID)
        val timestamp = System.currentTimeMillis()
        return service.updateEkycDetails(timestamp, sign(timestamp, request), request)
    }

    /** pidData is the PID XML of the face capture; otrId, the OTR the eKYC is added to, goes in the aadhaarNo field. */
    suspend fun updateEkycFaceAuth(pidData: String, otrId: String?, aadhaar: String?, txnId: String, consentId: String?, deviceId: String?, token: String?): AadhaarOtpVerificationResponse {
        // consentId falls back to CONSENT_ID when null, and the mobile slot is always empty.
        val request = EkycUpdateFaceAuthRequest(
            CryptoUtils.encrypt(aadhaar), pidData, txnId, otrId, deviceId.orEmpty(), SOURCE_SYSTEM_ID,
            "", consentId ?: CONSENT_ID, languageId()
        )
        val timestamp = System.currentTimeMillis()
        return service.updateEkycFaceAuth(timestamp, sign(timestamp, request), request)
    }

    /** otp, Aadhaar transaction id, captcha text, captcha transaction id, token, device id. */
    suspend fun verifyRefreshAadhaarOtp(otp: String, txn: String, captcha: String, captchaTxnId: String, token: String?, deviceId: String?): AadhaarOtpVerificationResponse {
        // Only the encoded captcha goes, not the plain text.
        val request = RefreshAadhaarOtpVerificationRequest(otp, txn, encodeCaptcha(captcha), captchaTxnId, SOURCE_SYSTEM_ID, deviceId)
        val timestamp = System.currentTimeMillis()
        return service.verifyRefreshAadhaarOtp(timestamp, sign(timestamp, request), request)
    }

    /** changes holds the edited fields under name, dob, gender, father and mother. */
    suspend fun updateProfile2(otrId: String?, changes: Map<String, String>, token: String?): KnowYourOtrResponse {
        // Keys missing from changes give null, so an unedited field is sent as null rather than
        // encrypted. Example: mapOf("name" to "A") sends an encrypted name and null for dob,
        // gender, father and mother; keys other than those five are ignored.
        fun field(key: String) = changes[key]?.let { CryptoUtils.encrypt(it) }
        val request = UpdateProfileRequest(
            otrId.orEmpty(), field("name"), field("dob"), field("gender"), field("father"), field("mother"), SOURCE_SYSTEM_ID
        )
        val timestamp = System.currentTimeMillis()
        return service.updateProfile(timestamp, sign(timestamp, request), request)
    }

    companion object {
        /**
         * Public, so code outside this class can fill the same source system id into requests it
         * builds itself.
         */
        const val SOURCE_SYSTEM_ID = "3"
        /**
         * Checked in order with File.exists; one hit is enough for isDeviceRooted to return true,
         * and the last entry is an app package file rather than a binary.
         */
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
        /**
         * One Gson for all signatures. The signed text is this instance's JSON of the request
         * object, so renaming or reordering request fields changes what gets signed.
         */
        private val gson = Gson()

        /** Consent given on the Aadhaar screens, sent where the caller has none of its own. */
        private const val CONSENT_ID = "1"

        /** ekycMode of an Aadhaar OTP verification. */
        private const val EKYC_MODE_OTP = "1"

        /** "2" when the device speaks Hindi, else "1" (English). */
        private fun languageId(): String = if (Locale.getDefault().language == "hi") "2" else "1"

        /** The captcha text as the encodedCaptcha field carries it: Base64 of its UTF-8 bytes. */
        private fun encodeCaptcha(captcha: String): String = Base64.getEncoder().encodeToString(captcha.toByteArray())

        /**
         * Hex of the 32-byte digest: each byte becomes two lowercase digits, with negative bytes
         * printed unsigned (byte -1 gives "ff"), so the result is always 64 characters. saltedHash
         * uses it twice: for salt "s1" the inner 64-character hex gets "s1" appended and is hashed
         * again, and a null salt appends nothing.
         */
        private fun sha256Hex(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** The login password: lowercase hex SHA-256(hex SHA-256(password) + salt). */
        private fun saltedHash(password: String, salt: String?): String = sha256Hex(sha256Hex(password) + salt.orEmpty())

        /**
         * Base64 of HMAC-SHA256, keyed by the secret getInfo handed out, over the timestamp and
         * the request's JSON; empty before the secret is known.
         */
        fun sign(timestamp: Long, body: Any): String {
            // Read on each call rather than cached, so a key stored later takes effect from the
            // next request on.
            val key = PrefsStore.k ?: return ""
            // A fresh Mac on every call, so requests signed at the same time on IO threads never
            // share one instance.
            val mac = Mac.getInstance("HmacSHA256")
            // The key is the UTF-8 bytes of the stored string, used as they are, with no decoding.
            mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            // The message is the decimal timestamp followed directly by the JSON. Example:
            // timestamp 42 and a body serializing to {"a":"b"} sign the text 42{"a":"b"}. The
            // 32-byte HMAC always encodes to 44 Base64 characters.
            return Base64.getEncoder().encodeToString(mac.doFinal((timestamp.toString() + gson.toJson(body)).toByteArray()))
        }
    }
}
