/*
 * Bundles mobile, Aadhaar, relation and the OTP verification result with a nullable NPCI response
 * and ekycMode; being Serializable, it needs every nested type to be serializable too.
 */
package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

data class SelfAadhaarFormData(
    val mobile: String,
    val aadhaar: String,
    val relation: String,
    val aadhaarOtpResponse: AadhaarOtpVerificationResponse,
    val npciResponse: NpciResponse?,
    val ekycMode: Int?
) :
    Serializable {
}
