/*
 * Carries the data for an Aadhaar OTP request; only sourceSystemId and deviceId accept null, and
 * no field has a default.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class AadhaarOtpRequest(
    val aadhaarNo: String,
    val otrMode: Int,
    val relationWithStudent: String,
    val mobileNo: String,
    val consentId: String,
    val languageId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
