/*
 * Mutable result of an OTP resend, holding tsnId, a status code and a status description.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class ResendAadhaarOtpResponse(
    var tsnId: String,
    var statusCode: String,
    var statusDesc: String
)
