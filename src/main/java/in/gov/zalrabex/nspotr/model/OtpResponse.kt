/*
 * Carries three nullable strings: a tsnId plus status code and description.
 */
package `in`.gov.zalrabex.nspotr.model

data class OtpResponse(
    val tsnId: String?,
    val statusCode: String?,
    val statusDesc: String?
)
