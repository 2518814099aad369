/*
 * Groups an OTP and a captcha answer, each with its own transaction id; the source system and
 * device ids may be null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class RefreshAadhaarOtpVerificationRequest(
    val otp: String,
    val txn: String,
    val encodedCaptcha: String,
    val captchaTxnId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
