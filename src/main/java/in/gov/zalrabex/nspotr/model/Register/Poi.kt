/*
 * Unlike the other models here, its three fields are var, so mutable.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class Poi(
    var dob: String,
    var gender: String,
    var name: String
):java.io.Serializable
