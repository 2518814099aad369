/*
 * Groups address-style text parts, each nullable so any absent part stays null; Serializable lets
 * it travel whole.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class Poa(
    val co: String?,
    val country: String?,
    val dist: String?,
    val house: String?,
    val lm: String?,
    val loc: String?,
    val pc: String?,
    val state: String?,
    val street: String?,
    val vtc: String?,
    val subdist: String?,
    val po: String?
):java.io.Serializable
