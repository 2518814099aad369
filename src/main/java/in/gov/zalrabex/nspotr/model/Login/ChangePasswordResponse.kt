/*
 * Pairs a status code with its description, both as non-null strings.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class ChangePasswordResponse(
    val statusCode: String, val statusDescription: String
)
