/*
 * Holds an email id with its source system id; both are required.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class UpdateEmailRequest(
    val emailId: String,
    val sourceSystemId: String)
