/*
 * Combines an integer otp and txnId with three captcha strings; only source and device ids are
 * nullable.
 */
package `in`.gov.zalrabex.nspotr.model

data class ValidateOtpRequest(
    val txnId: String,
    val otp: Int,
    val captcha: String,
    val captchaTxnId: String,
    val encodedCaptcha: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
