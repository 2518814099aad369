package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages

private const val OTR_UPDATE_SUCCESS = "NP_OTP_001"

private const val OTR_MOBILE_UPDATE_CODE = "NP_OTP_058"

internal suspend fun CaptchaOtpViewModel.updateEkycOtr(
    viewModelScope: CoroutineScope,
    verifiedEmail: String
) {
    try {
        // The cast throws unless the result is a KnowYourOtrResponse, and the catch then reports
        // the exception message.
        val response = repository.updateEmail2(
            txnId = verifiedEmail,
            mobileNumber = mobileNumber,
        ) as KnowYourOtrResponse
        otrSent.postValue(false)
        if (response.statusCode != OTR_UPDATE_SUCCESS) {
            // cleanupQueue is false for every non-success code. NP_OTP_058 goes to errorEvents and
            // the rest go to eventQueue.
            cleanupQueue.postValue(false)
            if (response.statusCode == OTR_MOBILE_UPDATE_CODE) {
                errorEvents.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
            } else {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(
                        response.statusCode
                    ))
            }
        } else {
            cleanupQueue.postValue(true)
        }
    } catch (e: Exception) {
        otrSent.postValue(false)
        Log.e(TAG, "updateEkycDetails error:: ${e.message}")
        pendingRequests.postValue(e.message)
    }
}
