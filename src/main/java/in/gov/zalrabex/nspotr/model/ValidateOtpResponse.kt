/*
 * Holds an OTP validation result as three non-null strings: tsnId, statusCode and statusDesc.
 */
package `in`.gov.zalrabex.nspotr.model

data  class ValidateOtpResponse(
    val tsnId: String,
    val statusCode: String,
    val statusDesc : String
)
