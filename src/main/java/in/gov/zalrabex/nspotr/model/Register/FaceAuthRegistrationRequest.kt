/*
 * Carries the fields of a face-authentication registration, including PID data and consent.
 */
package `in`.gov.zalrabex.nspotr.model.Register

/**
 * Only sourceSystemId, deviceId and mobileNo may be null.
 */
data class FaceAuthRegistrationRequest(
    val uid: String,
val pid_data: String,
val txn: String,
val aadhaarNo: String,
val sourceSystemId: String?,
val deviceId: String?,
val mobileNo: String?,
val consentId: String,
val languageId: String,
)
