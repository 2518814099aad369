/*
 * Holds the reply to an Aadhaar OTP request; every field is nullable and defaults to null, so an
 * instance can be built with any of them left out.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class AadhaarOtpResponse (
    val txnID: String? = null,
    val code: String? = null,
    val ts: String? = null,
    val ret: String? = null,
    val mobileNumber: String? = null,
    val maskedEmail: String? = null,
    val err: String? = null,
    val status: String? = null,
    val info: String? = null,
    val remark: String?  =null,
    val httpStatus: String? = null,
    val timestamp: String? = null,
    val aadhaarToken: String? = null
)
