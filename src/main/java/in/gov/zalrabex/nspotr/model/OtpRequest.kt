/*
 * Groups five string fields, each nullable, so any may be sent empty.
 */
package `in`.gov.zalrabex.nspotr.model

data class OtpRequest(
    val referenceNo: String?,
    val mobileNo: String?,
    val otrNo: String?,
    val sourceSystemId: String?,
    val deviceId: String?
)
