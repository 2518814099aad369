/*
 * Holds an email plus source and device ids; all three are non-null here.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class GetEmailOtpRequest(
    val email: String,
    val sourceSystemId: String,
    val deviceId: String
)
