/*
 * Carries an otrId with optional source system and device identifiers.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class DashboardDataRequest(
    val otrId: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
