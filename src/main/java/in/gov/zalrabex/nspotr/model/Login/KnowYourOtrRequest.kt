/*
 * Carries an Aadhaar lookup with captcha and device details; only validateCaptcha can be
 * reassigned after construction.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class KnowYourOtrRequest(
    val aadhaarNo: String,
    val captchaTxnId: String,
    val deviceId: String,
    val encodedCaptcha: String,
    var validateCaptcha: Boolean,
    val sourceSystemId: String
)
