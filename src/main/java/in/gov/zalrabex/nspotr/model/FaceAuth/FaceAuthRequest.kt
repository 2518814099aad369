/*
 * Bundles the inputs for a face authentication request as required, non-null strings, including
 * pid_data.
 */
package `in`.gov.zalrabex.nspotr.model.FaceAuth

data class FaceAuthRequest (
    val uid:String,
    val pid_data:String,
    val txn:String,
    val deviceId:String,
    val sourceSystemId:String,
    val consentId:String,
    val languageId:String,
    val mobileNo:String
)
