/*
 * Holds the identifiers for an Aadhaar OTP request; only otrNo may be null.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class AadhaarOtpByOtrRequest(
    val referenceNo: String,
    val otrNo: String?,
    val sourceSystemId: String,
    val deviceId: String,
    val consentId: String,
    val languageId: String
)
