/*
 * Bundles a password change with its captcha fields and identifiers.
 */
package `in`.gov.zalrabex.nspotr.model.Login

/**
 * Only sourceSystemId and deviceId may be null.
 */
data class ChangePasswordRequest(
    val loginId: String,
    val password: String,
    val confirmPassword: String,
    val encodedCaptcha: String,
    val captcha: String,
    val captchaTxnId: String,
    val currentPassword: String,
    val sourceSystemId: String?,
    val deviceId:String?

)
