/*
 * Sends the eKYC name, gender, birth date and photo from a UidData to the repository, keyed by
 * otrId with token passed as the mobile number, and routes the returned status code. Success hands
 * otrId to submitOtr. NP_OTP_055 and other failure codes post mapped message ids, and a thrown
 * exception posts its message to pendingRequests.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrResponse
import `in`.gov.zalrabex.nspotr.model.Register.UidData
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages

private const val EKYC_UPDATE_SUCCESS = "NP_OTP_001"

private const val EKYC_ALREADY_UPDATED = "NP_OTP_055"

internal suspend fun CaptchaOtpViewModel.updateEkycDetails(
    viewModelScope: CoroutineScope,
    uidData: UidData
) {
    try {
        // Nothing is sent unless both the identity block and the photo are present
        val response: KnowYourOtrResponse? = uidData.poi?.let { poi ->
            uidData.pht?.let { pht ->
                repository.updateEkycDetails2(
                    aadhaarNumber = otrId,
                    name = poi.name,
                    gender = poi.gender,
                    dob = poi.dob,
                    photoBase64 = pht,
                    mobileNumber = token,
                )
            }
        }
        progressDialogVisible.postValue(false)
        // A null response, from a missing poi or pht, posts nothing beyond closing the dialog.
        response?.let {
            if (it.statusCode != EKYC_UPDATE_SUCCESS) {
                if (it.statusCode == EKYC_ALREADY_UPDATED) {
                    errorEvents.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                } else {
                    eventQueue.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                }
            } else {
                // Runs only after the success code and reuses the same otrId.
                submitOtr(otrId)
            }
        }
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        Log.e(tag, "updateEkycDetails error:: ${e.message}")
        pendingRequests.postValue(e.message)
    }
}
