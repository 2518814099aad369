/*
 * Reports a login outcome as a success flag, message text and first-login flag.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class LoginResponse (
    val status: Boolean,
    val message: String,
    val firstLoginStatus: Boolean
        )
