/*
 * Holds the five strings of a reference-list request; only sourceSystemId and deviceId may be
 * null.
 */
package `in`.gov.zalrabex.nspotr.model.FaceAuth

data class GetReferenceListRequest(
    val aadhaarNo: String,
    val captchaTxnId: String,
    val encodedCaptcha: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
