/*
 * Request carrying an eid with its timestamp, the otrMode and three captcha fields; only
 * sourceSystemId and deviceId may be null.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class VerifyEidRequest(
    val otrMode: Int,
    val eid: String,
    val eidTimestamp: String,
    val encodedCaptcha: String,
    val captcha: String,
    val captchaTxnId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
