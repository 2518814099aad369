package `in`.gov.zalrabex.nspotr.model.FaceAuth

import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse

// Reference list response data class
data class GetReferenceListResponse(
    val tsnId: String,
    val statusCode: String,
    val statusDesc: String,
    val referenceNo: List<String>,
    val registrationResponses: List<OtrRegistrationResponse>
)
