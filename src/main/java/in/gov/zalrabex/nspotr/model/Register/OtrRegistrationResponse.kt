/*
 * Holds one registration result as an immutable value whose fields are all required non-null,
 * except the numeric otrMode; Serializable lets the whole object travel as one piece.
 */
package `in`.gov.zalrabex.nspotr.model.Register

data class OtrRegistrationResponse(
    val status: String,
    val message: String,
    val otrId: String,
    val referenceNo: String,
    val name: String,
    val dob: String,
    val gender: String,
    val maskAadhar: String,
    val relation: String,
    val fatherName: String,
    val motherName: String,
    val gurdianName: String,
    val ekycStatus: String,
    val image: String,
    val mobileNo: String,
    val emailId: String,
    val otrMode: Int
):java.io.Serializable
