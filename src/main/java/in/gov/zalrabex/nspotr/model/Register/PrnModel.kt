/*
 * Wraps a single nullable type string in a Serializable value.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class PrnModel(
    val type: String?
):java.io.Serializable
