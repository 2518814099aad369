/*
 * Bundles a login attempt: credentials, captcha text and encoding, captcha, salt, device and
 * source-system ids.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class LoginRequest (
    val loginId: String,
    val password: String,
    val encodedCaptcha: String,
    val captcha: String,
    val captchaTxnId: String,
    val deviceId: String,
    val sourceSystemId: String,
    val saltTxnId: String
)
