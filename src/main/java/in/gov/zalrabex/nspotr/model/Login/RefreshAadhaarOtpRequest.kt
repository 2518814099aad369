/*
 * Carries the Aadhaar number plus consent, language, source-system and device ids for an OTP
 * refresh.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class RefreshAadhaarOtpRequest
    (
    val aadhaarNo: String,
    val consentId: String,
    val languageId: String,
    val sourceSystemId: String,
    val deviceId: String
    )
