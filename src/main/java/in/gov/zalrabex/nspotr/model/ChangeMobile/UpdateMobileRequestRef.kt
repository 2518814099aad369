/*
 * Holds a new mobile number with reference number and source system, without any OTR id.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

data class UpdateMobileRequestRef(
    val mobileNo: String,
    val referenceNo: String,
    val sourceSystemId: String
)
