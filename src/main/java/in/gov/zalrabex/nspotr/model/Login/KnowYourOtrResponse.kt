/*
 * Holds a lookup reply: transaction id, status code and text, and registration records.
 */
package `in`.gov.zalrabex.nspotr.model.Login

import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse

data class KnowYourOtrResponse (val tsnId:String, val statusCode: String, val statusDesc:String, val registrationResponses: List<OtrRegistrationResponse>)
