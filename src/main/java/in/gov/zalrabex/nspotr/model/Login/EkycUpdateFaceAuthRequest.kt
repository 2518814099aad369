/*
 * Bundles face-authentication data, ids, consent and language into one request; only aadhaarNo may
 * be null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class EkycUpdateFaceAuthRequest(
    val uid: String,
    val pid_data: String,
    val txn: String,
    val aadhaarNo: String?,
    val deviceId: String,
    val sourceSystemId: String,
    val mobileNo: String,
    val consentId: String,
    val languageId: String
)
