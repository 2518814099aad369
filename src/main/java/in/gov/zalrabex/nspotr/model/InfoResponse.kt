/*
 * Holds two non-null strings, seceretK and seceretV, compared by value.
 */
package `in`.gov.zalrabex.nspotr.model

data class InfoResponse(
    val seceretK: String,
    val seceretV: String
)
