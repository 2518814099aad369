/*
 * Holds the inputs for an Aadhaar OTP resend call; only sourceSystemId and deviceId accept null.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class ResendAadhaarOtpRequest(
    val txnId: String,
    val aadhaarNo: String,
    val mobileNo: String,
    val consentId: String,
    val languageId: String,
    val sourceSystemId: String?, val deviceId: String?
)
