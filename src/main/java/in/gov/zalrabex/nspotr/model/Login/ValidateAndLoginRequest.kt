/*
 * Pairs a login id with a transaction id; both are non-null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class ValidateAndLoginRequest(
    val loginId: String,
    val txnId: String
)
