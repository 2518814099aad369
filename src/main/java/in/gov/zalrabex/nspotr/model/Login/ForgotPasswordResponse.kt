/*
 * Holds a status code and its description, both as non-null strings.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class ForgotPasswordResponse(
    val statusCode: String,
    val statusDescription: String
)
