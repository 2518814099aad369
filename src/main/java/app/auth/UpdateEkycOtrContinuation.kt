/*
 * Sends a verified email and the view model's token to the repository, then turns the status code
 * into LiveData posts: emailUpdated for success or failure, a mapped message id for failure codes,
 * and the exception message in pendingRequests when the call throws. progressDialogVisible is
 * cleared on each of these paths.
 */
package app.auth

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages

private const val OTR_UPDATE_SUCCESS = "NP_OTP_001"

private const val OTR_MOBILE_UPDATE_CODE = "NP_OTP_058"

internal suspend fun CaptchaOtpViewModel.updateEkycOtr(
    viewModelScope: CoroutineScope,
    verifiedEmail: String
) {
    try {
        val response = repository.updateEmail2(
            email = verifiedEmail,
            token = token,
        )
        // Cleared before the status is checked, so the dialog closes whatever outcome follows.
        progressDialogVisible.postValue(false)
        if (response.statusCode != OTR_UPDATE_SUCCESS) {
            // emailUpdated is false for every non-success code. NP_OTP_058 goes to errorEvents and
            // the rest go to eventQueue.
            emailUpdated.postValue(false)
            if (response.statusCode == OTR_MOBILE_UPDATE_CODE) {
                errorEvents.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
            } else {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(
                        response.statusCode
                    ))
            }
        } else {
            emailUpdated.postValue(true)
        }
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        Log.e(tag, "updateEkycDetails error:: ${e.message}")
        pendingRequests.postValue(e.message)
    }
}
