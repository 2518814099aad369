/*
 * Requires a txnId; the source system and device identifiers may be null.
 */
package `in`.gov.zalrabex.nspotr.model

data class ResendOtpRequest(
    val txnId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
