/*
 * Holds an OTP, its txn and the captcha fields, all non-null; the four trailing identifiers may be
 * null.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class AadhaarOtpByOtrVerificationRequest(
    val otp: String,
    val txn: String,
    val encodedCaptcha: String,
    val captcha: String,
    val captchaTxnId: String,
    val otrId: String?,
    val sourceSystemId: String?,
    val deviceId: String?,
    val referenceNo: String?,
)
