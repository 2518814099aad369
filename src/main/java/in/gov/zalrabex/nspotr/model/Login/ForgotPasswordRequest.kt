/*
 * Pairs a login id with captcha values; the trailing two fields accept null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class ForgotPasswordRequest(
    val loginId: String,
    val captchaTxnId: String,
    val encodedCaptcha: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
