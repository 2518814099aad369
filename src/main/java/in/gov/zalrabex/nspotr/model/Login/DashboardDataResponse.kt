/*
 * Carries one profile result with status, message, identity, parentage, eKYC, contact, bank and
 * validity fields; every property is nullable, so any value may arrive as null.
 */
package `in`.gov.zalrabex.nspotr.model.Login

import java.io.Serializable

/**
 * Serializable lets the whole object pass through Java serialization; npciSeedingStatus is its
 * only var, so it can change after construction.
 */
data class DashboardDataResponse(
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
    val ekycStatus: String?,
    val image: String?,
    val mobileNo: String?,
    val emailId: String?,
    val otrMode: Int?,
    val loginStatus: Boolean?,
    val eid: String?,
    val aadharVaultToken: String?,
    var npciSeedingStatus: String?,
    val bankName: String?,
    val otrValidTill: String?,
    val otrDate: String?,
    val encAadhar: String?,
    val emailVerified: String?
) : Serializable
