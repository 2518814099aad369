/*
 * Identifies an otrNo with its device and source system; all three are non-null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class UpdateNpciStatusRequest(
    val sourceSystemId: String,
    val deviceId: String,
    val otrNo: String
)
