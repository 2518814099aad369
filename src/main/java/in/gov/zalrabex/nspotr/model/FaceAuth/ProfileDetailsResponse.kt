/*
 * Holds thirteen profile fields as nullable Strings, so any of them may be absent and callers must
 * null-check each one.
 */
package `in`.gov.zalrabex.nspotr.model.FaceAuth

data class ProfileDetailsResponse(
    val status: String?,
    val message: String?,
    val otrId: String?,
    val referenceNo: String?,
    val name: String?,
    val dob: String?,
    val gender: String?,
    val maskAadhar: String?,
    val relation: String?,
    val fatherName: String?,
    val motherName: String?,
    val gurdianName: String?,
    val mobileNo: String?
)
