/*
 * Carries one required, non-null sourceSystemId string as the request body.
 */
package `in`.gov.zalrabex.nspotr.model

data class InfoRequest(
    val sourceSystemId: String
)
