/*
 * Models the reply to a mobile number change, which can list reference numbers and registration
 * responses.
 */
package `in`.gov.zalrabex.nspotr.model.ChangeMobile

import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse

/**
 * Every field defaults to null, so a partial reply still constructs.
 */
data class UpdateMobileResponse (
    val tsnId: String? = null,
    val statusCode: String? = null,
    val statusDesc: String? = null,
    val referenceNo: List<String>? = null,
    val registrationResponses: List<OtrRegistrationResponse>? = null


)
