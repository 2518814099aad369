/*
 * Pairs a salt value with the transaction id it belongs to.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class SaltResponse(
    val saltTxnId: String,
    val salt: String
)
