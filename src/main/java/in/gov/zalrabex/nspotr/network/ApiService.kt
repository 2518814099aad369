/*
 * Declares the backend endpoints as Retrofit suspend functions, which ApiClient.getService turns
 * into a client with the base URL and shared headers. Most calls are POSTs with a Gson JSON body
 * plus timestamp and signature headers that the caller supplies, and each relative path is
 * appended to the base URL path. Functions that return a model directly throw HttpException on a
 * non-2xx status, while those returning Response hand back the status for the caller to check. The
 * authenticate, v2/authenticate, v2/loginAttempt and getSalt calls carry no timestamp or signature
 * headers. v2/loginAttempt posts a plain string map and reads back a bare Long.
 */
package `in`.gov.zalrabex.nspotr.network

import androidx.annotation.Keep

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
import `in`.gov.zalrabex.nspotr.model.InfoRequest
import `in`.gov.zalrabex.nspotr.model.InfoResponse
import `in`.gov.zalrabex.nspotr.model.Login.ChangePasswordRequest
import `in`.gov.zalrabex.nspotr.model.Login.ChangePasswordResponse
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataRequest
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataResponse
import `in`.gov.zalrabex.nspotr.model.Login.EkycUpdateFaceAuthRequest
import `in`.gov.zalrabex.nspotr.model.Login.EkycUpdateOtpVerificationRequest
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
import `in`.gov.zalrabex.nspotr.model.Login.SaltResponse
import `in`.gov.zalrabex.nspotr.model.Login.UpdateEkycDetailsRequest
import `in`.gov.zalrabex.nspotr.model.Login.UpdateEmailRequest
import `in`.gov.zalrabex.nspotr.model.Login.UpdateNpciStatusRequest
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Keep marks the interface to be retained during code shrinking, because Retrofit reads its
 * methods and annotations by reflection in retrofit.create.
 */
@Keep
interface ApiService {

    /**
     * Retrofit sends the Long timestamp header as its decimal string, and it passes both header
     * values from the caller through unchanged.
     */
    @POST("getSecret/save/get")
    suspend fun getInfo(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: InfoRequest
    ): InfoResponse

    /**
     * getCaptcha and getLoginCaptcha take the same CaptchaRequest and return CaptchaResponse. They
     * differ only in the path they post to.
     */
    @POST("getNewCaptcha/save/get")
    suspend fun getCaptcha(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: CaptchaRequest
    ): CaptchaResponse

    /**
     * Because the request and response types match getCaptcha exactly, swapping the two calls
     * would still compile, so the path is the only thing that separates them.
     */
    @POST("getLoginCaptcha/save/get")
    suspend fun getLoginCaptcha(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: CaptchaRequest
    ): CaptchaResponse

    /**
     * getOTP, resendOTP and resendAadhaarOtpByOtrRef all return OtpResponse, but resendOTP posts a
     * ResendOtpRequest instead of an OtpRequest.
     */
    @POST("getOTP/save/get")
    suspend fun getOTP(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: OtpRequest
    ): OtpResponse

    /**
     * Unlike the other signed endpoints, this path ends in OTPServiceImpl instead of save/get.
     * validateOTPV2 below posts the same ValidateOtpRequest to a separate path.
     */
    @POST("validateOTP/save/OTPServiceImpl")
    suspend fun validateOTP(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ValidateOtpRequest
    ): ValidateOtpResponse

    @POST("validateOTPV2/save/get")
    suspend fun validateOTPV2(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ValidateOtpRequest
    ): ValidateOtpResponse

    @POST("resendOTP/save/get")
    suspend fun resendOTP(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ResendOtpRequest
    ): OtpResponse


    /**
     * getAadhaarOTP and getNewAadhaarOtp share their request and response types and differ only in
     * path, as do the two resend calls that follow.
     */
    @POST("getAadhaarOtp/save/get")
    suspend fun getAadhaarOTP(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpRequest
    ): AadhaarOtpResponse

    @POST("getNewAadhaarOtp/save/get")
    suspend fun getNewAadhaarOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpRequest
    ): AadhaarOtpResponse

    @POST("resendAadhaarOTP/save/get")
    suspend fun resendAadhaarOTP(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ResendAadhaarOtpRequest
    ): ResendAadhaarOtpResponse

    @POST("resendNewAadhaarOTP/save/get")
    suspend fun resendNewAadhaarOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ResendAadhaarOtpRequest
    ): ResendAadhaarOtpResponse

    /**
     * Shares AadhaarOtpVerificationResponse with the face-auth completion, refresh verification,
     * eKYC OTP and eKYC face-auth calls, so code that parses this type serves all five.
     */
    @POST("verifyAadhaarOtp/save/get")
    suspend fun verifyAadhaarOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpVerificationRequest
    ): AadhaarOtpVerificationResponse

    /**
     * Returns Response instead of LoginResponse, so a 401 or 500 does not throw. The caller must
     * check isSuccessful before using body(), which is null on an error status.
     */
    @POST("validateAndLogin/save/get")
    suspend fun validateAndLogin(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ValidateAndLoginRequest
    ): Response<LoginResponse>

    //---------- login --------------------------
    @POST("authenticate")
    suspend fun otrLogin(
        @Body request: LoginRequest
    ): Response<LoginResponse>

    /**
     * This call and the authenticate call above both post a LoginRequest without timestamp or
     * signature headers and return a Response, so their failures also arrive as status codes
     * instead of exceptions.
     */
    @POST("v2/authenticate")
    suspend fun otrLoginV2(
        @Body request: LoginRequest
    ): Response<LoginResponse>

    /**
     * Dashboard data is fetched with the signed headers. Any Authorization header comes only from
     * the token given to ApiClient.getService.
     */
    @POST("getDashboardData/save/get")
    suspend fun getDashboardData(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: DashboardDataRequest
    ): DashboardDataResponse


    //----------- registration -----------------------
    @POST("knowYourOTR/save/get")
    suspend fun knowYourOTR(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: KnowYourOtrRequest
    ): KnowYourOtrResponse

    /**
     * The email OTP get, resend, validate and update calls, and the profile and eKYC detail
     * updates, all decode into KnowYourOtrResponse.
     */
    @POST("getEmailOTP/save/get")
    suspend fun getEmailOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: GetEmailOtpRequest
    ): KnowYourOtrResponse

    /**
     * Reuses ResendOtpRequest, the same body type as the mobile OTP resend.
     */
    @POST("resendEmailOTP/save/get")
    suspend fun resendEmailOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ResendOtpRequest
    ): KnowYourOtrResponse

    @POST("validateEmailOTP/save/get")
    suspend fun validateEmailOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: EmailOtpVerificationRequest
    ): KnowYourOtrResponse

    /**
     * getNpciData takes an NpciRequest. The NPCI status update further down returns the same
     * NpciResponse from a different path and request type.
     */
    @POST("getNpciData/save/get")
    suspend fun getNpciData(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: NpciRequest
    ): NpciResponse

    /**
     * The function name has no version suffix, but the path targets the V2 endpoint. The reply is
     * VerifyEidResponse, whose eid fields are mutable.
     */
    @POST("verifyEIDV2/save/get")
    suspend fun verifyEID(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: VerifyEidRequest
    ): VerifyEidResponse

    /**
     * Posts to the V2 registration path, and the function name keeps the path's spelling.
     */
    @POST("otrRegisterationV2/save/get")
    suspend fun otrRegisteration(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: OtrRegistrationRequest
    ): OtrRegistrationResponse


    /**
     * Completes face-auth registration but decodes the reply as AadhaarOtpVerificationResponse,
     * the same type as the Aadhaar OTP verification.
     */
    @POST("faceAuthCompletion/save/get")
    suspend fun doFaceAuthRegistration(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: FaceAuthRegistrationRequest
    ): AadhaarOtpVerificationResponse


    //----------------------------Update mobile -------------------------------

    @POST("getProfileDetail/save/get")
    suspend fun getProfileDetail(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: OtpRequest
    ): ProfileDetailsResponse

    /**
     * getReferenceList and getProfileDetail sit in the mobile-update group, and getProfileDetail
     * reuses OtpRequest as its body.
     */
    @POST("listOfReference/save/get")
    suspend fun getReferenceList(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: GetReferenceListRequest
    ): GetReferenceListResponse


    /**
     * Shares its path with getAadhaarOtpByRef, and the two differ only in the request body type. A
     * change to either model's JSON fields therefore changes what this one endpoint receives.
     */
    @POST("getOtrOTP/save/get")
    suspend fun getAadhaarOtpByOtr(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpByOtrRequest
    ): AadhaarOtpResponse

    @POST("getOtrOTP/save/get")
    suspend fun getAadhaarOtpByRef(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpByRefRequest
    ): AadhaarOtpResponse

    /**
     * One ResendOtpRequest body resends the Aadhaar OTP for both the OTR and reference flows. The
     * call returns the plain OtpResponse, not AadhaarOtpResponse.
     */
    @POST("resendOtrAadhaarOTP/save/get")
    suspend fun resendAadhaarOtpByOtrRef(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ResendOtpRequest
    ): OtpResponse


    /**
     * Uses the same path as validateAadhaarOtpByRef. Both decode into
     * VerifyAadhaarOtpByOtrResponse, so the reference flow reads its result through the OTR-named
     * type.
     */
    @POST("verifyOtrAadhaarOtpV2/save/get")
    suspend fun validateAadhaarOtpByOtr(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpByOtrVerificationRequest
    ): VerifyAadhaarOtpByOtrResponse

    @POST("verifyOtrAadhaarOtpV2/save/get")
    suspend fun validateAadhaarOtpByRef(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: AadhaarOtpByRefVerificationRequest
    ): VerifyAadhaarOtpByOtrResponse


    /**
     * updateMobileOtr and updateMobileRef also share one path and one response type, and differ
     * only in the request body.
     */
    @POST("updateMobile/save/get")
    suspend fun updateMobileOtr(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateMobileRequestOtr
    ): UpdateMobileResponse

    @POST("updateMobile/save/get")
    suspend fun updateMobileRef(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateMobileRequestRef
    ): UpdateMobileResponse



    //=======================npci status update==========================
    @POST("getNPCIByOtr/save/get")
    suspend fun updateNpciStatus(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateNpciStatusRequest
    ): NpciResponse



    //------------------------------Forgot password-------------------------------

    @POST("forgotPassword/save/get")
    suspend fun forgotPassword(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ForgotPasswordRequest
    ): ForgotPasswordResponse



    //------------------------- Change password ----------------------------------
    @POST("changePassword/save/get")
    suspend fun changePassword(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: ChangePasswordRequest
    ): ChangePasswordResponse


    //=================Ekyc Update ==============================
    @POST("getRefereshAadhaarOtp/save/get")
    suspend fun getRefreshAadhaarOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: RefreshAadhaarOtpRequest
    ): AadhaarOtpResponse

    /**
     * Verifies the OTP from the refresh request above. That request returns AadhaarOtpResponse,
     * while this verification returns AadhaarOtpVerificationResponse.
     */
    @POST("verifyRefereshAadhaarOtp/save/get")
    suspend fun verifyRefreshAadhaarOtp(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: RefreshAadhaarOtpVerificationRequest
    ): AadhaarOtpVerificationResponse

    /**
     * The email update posts its own UpdateEmailRequest but reads the same KnowYourOtrResponse as
     * the email OTP calls, so one result handler can serve the whole email flow.
     */
    @POST("updateEmail/save/get")
    suspend fun updateEmail(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateEmailRequest
    ): KnowYourOtrResponse

    /**
     * Posts to verifyNewAadhaarOtp, which shares the New naming of getNewAadhaarOtp and
     * resendNewAadhaarOtp, with a body typed for the eKYC update.
     */
    @POST("verifyNewAadhaarOtp/save/get")
    suspend fun verifyAadhaarOtpEkycUpdate(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: EkycUpdateOtpVerificationRequest
    ): AadhaarOtpVerificationResponse

    /**
     * The eKYC face-auth step returns the same AadhaarOtpVerificationResponse as the OTP
     * verification just above.
     */
    @POST("addAadhaarEkyc/save/get")
    suspend fun updateEkycFaceAuth(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: EkycUpdateFaceAuthRequest
    ): AadhaarOtpVerificationResponse

    /**
     * Like the profile update and the email calls, the eKYC details update decodes into
     * KnowYourOtrResponse.
     */
    @POST("updateEkycDetails/save/get")
    suspend fun updateEkycDetails(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateEkycDetailsRequest
    ): KnowYourOtrResponse

    //------------------LOGIN ATTEMPT---------------------

    @POST("v2/loginAttempt")
    suspend fun checkLoginAttempt(
        @Body payload: Map<String, String>
    ): Long


    //update profile ==========================================
    @POST("updateStudentProfile/save/get")
    suspend fun updateProfile(
        @Header("timestamp") timestamp: Long,
        @Header("signature") signature: String,
        @Body request: UpdateProfileRequest
    ): KnowYourOtrResponse


    /**
     * This is the only GET and has neither a body nor signed headers. Because it returns
     * SaltResponse directly, a non-2xx reply throws.
     */
    @GET("getSalt")
    suspend fun getSalt(): SaltResponse

}
