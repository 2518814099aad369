/*
 * Bundles OTP, transaction and captcha values; the trailing two fields accept null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class EmailOtpVerificationRequest(
    val otp: String,
    val txnId: String,
    val encodedCaptcha: String,
    val captchaTxnId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
