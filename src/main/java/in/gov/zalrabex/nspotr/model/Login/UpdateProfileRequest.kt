/*
 * Carries profile changes for one otrId from a source system, with every applicant field optional.
 */
package `in`.gov.zalrabex.nspotr.model.Login

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Jackson omits null properties from the written JSON, so only the applicant fields that were set
 * appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateProfileRequest(
    val otrId: String,
    val applicantName: String?,
    val applicantDob: String?,
    val applicantGender: String?,
    val applicantFatherName: String?,
    val applicantMotherName: String?,
    val sourceSystemId: String
)
