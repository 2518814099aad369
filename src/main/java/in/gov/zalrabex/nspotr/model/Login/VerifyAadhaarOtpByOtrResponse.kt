/*
 * Holds the reply to an Aadhaar OTP check at login, with each field nullable and null by default.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class VerifyAadhaarOtpByOtrResponse
(
    val status: String? = null,
    val ret: String? = null,
    val ts: String? = null,
    val txn: String? = null,
    val remark: String? = null,
    val txnID: String? = null
)
