/*
 * Holds the Aadhaar, OTP, transaction, captcha and mobile values for one OTP check as an immutable
 * value; only the last three fields may be null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class EkycUpdateOtpVerificationRequest(
    val aadhar: String,
    val otp: String,
    val txn: String,
    val encodedCaptcha: String,
    val captcha: String,
    val mobileNo: String,
    val aadhaarToken: String,
    val aadhaarMask: String,
    val captchaTxnId: String,
    val ekycMode: String,
    val otrId: String?,
    val sourceSystemId: String?,
    val deviceId: String?
)
