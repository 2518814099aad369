/*
 * Carries the EID verification reply; only eid and eidTimestamp can be reassigned after parsing.
 */
package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

data class VerifyEidResponse(
    val status: String,
    val message: String,
    val data: EIDApiResponse?,
    var eid: String?,
    var eidTimestamp: String?
) : Serializable
