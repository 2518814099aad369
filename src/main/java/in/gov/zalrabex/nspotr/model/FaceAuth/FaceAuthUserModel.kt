/*
 * Holds a user's face authentication details and implements Serializable, so Java serialization
 * can write it.
 */
package `in`.gov.zalrabex.nspotr.model.FaceAuth

import java.io.Serializable

/**
 * Only ekycStatus and otrNumber are var, so they can change after construction.
 */
data class FaceAuthUserModel(
    val refNum: String?,
    val name: String?,
    val dob: String?,
    val gender: String?,
    val maskAadhar : String?,
    val relation : String?,
    var ekycStatus : Boolean?,
    var otrNumber : String?,
    val mobileNo : String?
): Serializable
