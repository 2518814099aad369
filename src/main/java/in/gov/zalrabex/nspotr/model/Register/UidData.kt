/*
 * Serializable holder in which every field, including the nested Poi, Poa and PrnModel, may be
 * null.
 */
package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

data class UidData(
    val tkn: String?,
    val uid: String?,
    val poi: Poi?,
    val poa: Poa?,
    val lData: String?,
    val pht: String?,
    val Prn: PrnModel?
) : Serializable
