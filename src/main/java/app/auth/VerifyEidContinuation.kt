package app.auth

import android.util.Log

import ui.otp.OtpErrorMessages

internal suspend fun AadhaarViewModel.verifyEid(eid: String, timestampDate: String, timestampTime: String) {
    try {
        val response = repository.verifyEid(mode, eid, timestampDate, timestampTime, errorMessage)
        // On a null response no message is posted; only the loading flag is cleared.
        if (response == null) {
            eidLoading.value = false
            return
        }

        if (response.status != "NP_OTP_001") {
            eventQueue.value = OtpErrorMessages.getMessageResId(response.status)
        } else if (response.status == "NP_OTP_001") {
            response.eid = eid
            // Date and time are concatenated with no separator between them.
            response.eidTimestamp = timestampDate + timestampTime
            eidResult.value = response
        }
        eidLoading.value = false
    } catch (e: Exception) {
        eidLoading.value = false
        pendingRequests.value = e.message
        Log.e(tag, "VerifyEID error:: " + e.message)
    }
}
