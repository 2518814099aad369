/*
 * Holds the values sent to verify an Aadhaar OTP, including captcha details.
 */
package `in`.gov.zalrabex.nspotr.model.Register

/**
 * Only otrId, sourceSystemId and deviceId may be null.
 */
data class AadhaarOtpVerificationRequest(
    val aadhar: String,
    val otp: String,
    val txn: String,
    val encodedCaptcha:String,
    val captcha: String,
    val mobileNo: String,
    val captchaTxnId: String,
    val ekycMode: String,
    val otrId: String?,
    val sourceSystemId: String?,
    val deviceId: String?
)
