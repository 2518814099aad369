/*
 * Carries name, gender, date of birth and photo for one otrId; all six fields are non-null
 * strings.
 */
package `in`.gov.zalrabex.nspotr.model.Login

data class UpdateEkycDetailsRequest(
    val otrId: String,
    val name: String,
    val gender: String,
    val dob: String,
    val photo: String,
    val sourceSystemId: String)
