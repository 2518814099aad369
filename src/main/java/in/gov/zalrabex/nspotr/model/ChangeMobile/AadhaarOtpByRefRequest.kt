/*
 * Holds the identifiers for an Aadhaar OTP request, with no otrNo and none nullable.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class AadhaarOtpByRefRequest(
    val referenceNo: String,
    val sourceSystemId: String,
    val deviceId: String,
    val consentId: String,
    val languageId: String
)
