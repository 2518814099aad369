package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpErrorMessages

internal suspend fun CaptchaOtpViewModel.updateEkycDetails(params: LinkedHashMap<String, String>) {
    try {
        val response = repository.updateProfile2(aadhaarNumber, params, mobileNumber)
        // Cleared before the status check, so the success and error paths both end with it false.
        otrSent.value = false
        if (response.statusCode == "NP_OTP_001") {
            mobileEvent.value = R.string.success_message
        } else {
            eventQueue.value = OtpErrorMessages.getMessageResId(response.statusCode)
        }
    } catch (e: Exception) {
        otrSent.value = false
        Log.e(tag, "updateEkycDetails error:: " + e.message)
        pendingRequests.value = e.message
    }
}
