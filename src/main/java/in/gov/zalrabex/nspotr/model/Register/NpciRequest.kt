/*
 * Holds an Aadhaar number with two identifiers that may be null.
 */
package `in`.gov.zalrabex.nspotr.model.Register

/**
 * Only aadhaarNo must be non-null; sourceSystemId and deviceId accept null.
 */
data class NpciRequest(
    val aadhaarNo: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
