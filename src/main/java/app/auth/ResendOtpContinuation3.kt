package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages

internal suspend fun AadhaarViewModel.resendOtp(
    viewModelScope: CoroutineScope,
) {
    try {
        // Without eidNumber nothing is sent, and only the loading flag is cleared.
        val result: OtpResponse? = if (eidNumber != null) {
            repository.resendOtp(eidNumber!!, errorMessage)
        } else {
            null
        }

        eidLoading.value = false

        result?.let {
            if (it.statusCode != "NP_OTP_001") {
                errorEvents.value = it.statusCode?.let { code ->
                    OtpErrorMessages.getMessageResId(code)
                }
            }
            // eidNumber takes the returned tsnId even on a failure status. A null tsnId here keeps
            // eidSuccess from being set below.
            eidNumber = it.tsnId
        }

        if (eidNumber != null) {
            eidSuccess.value = true
        }
    } catch (e: Exception) {
        Log.e(TAG, "resendOTP error:: ${e.message}")
        eidLoading.value = false
        eventQueue.value = R.string.error_something_went_wrong
    }
}
