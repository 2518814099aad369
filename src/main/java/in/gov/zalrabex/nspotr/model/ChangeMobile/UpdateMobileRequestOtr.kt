/*
 * Holds a new mobile number with the OTR id, reference number and source system.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class UpdateMobileRequestOtr(
    val otrId: String,
    val mobileNo: String,
    val referenceNo: String,
    val sourceSystemId: String
)
