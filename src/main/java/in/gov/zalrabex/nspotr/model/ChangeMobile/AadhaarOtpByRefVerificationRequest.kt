/*
 * Holds an OTP, txn and captcha fields, all required, plus three nullable identifiers but no
 * otrId.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class AadhaarOtpByRefVerificationRequest(
    val otp: String,
    val txn: String,
    val encodedCaptcha: String,
    val captcha: String,
    val captchaTxnId: String,
    val sourceSystemId: String?,
    val deviceId: String?,
    val referenceNo: String?
)
