/*
 * Loads the profile for a uid and clears the loading flag. If the status is not NP_OTP_001, it
 * posts the error message for that status. If the status is NP_OTP_001, it builds a
 * FaceAuthUserModel from the response and publishes it.
 */
package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.FaceAuth.FaceAuthUserModel
import ui.otp.OtpErrorMessages

internal suspend fun FaceAuthViewModel.loadProfile(uid: String) {
    try {
        val response = repository.getProfileDetail2(uid, deviceId)
        isLoading.postValue(false)
        // A null status posts a null event, not a message id.
        if (response.status != "NP_OTP_001") {
            events.postValue(response.status?.let(OtpErrorMessages::getMessageResId))
        }
        if (response.status == "NP_OTP_001") {
            val model = FaceAuthUserModel(
                uid,
                response.name,
                response.dob,
                response.gender,
                response.maskAadhar,
                response.relation,
                response.otrId != null,
                response.otrId,
                response.mobileNo
            )
            userModelLive.postValue(model)
        }
    } catch (e: Exception) {
        isLoading.postValue(false)
        Log.e(tag, "getProfile error:: " + e.message)
        events.postValue(R.string.architecture)
    }
}
