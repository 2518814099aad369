package app.auth

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.otp.OtpErrorMessages

internal suspend fun CaptchaOtpViewModel.verifyRefreshOtr(uid: String, otp: String) {
    try {
        // Null when the captcha text or reference number is missing; then no message is posted.
        val response = captchaValueText?.let {
            referenceNumber?.let { ref ->
                repository.validateEmailOtp(
                    uid,
                    it,
                    otp,
                    ref,
                    mobileNumber,
                    errorMessage
                )
            }
        }
        otrSent.value = false
        if (response != null) {
            if (response.statusCode != "NP_OTP_001") {
                eventQueue.value = OtpErrorMessages.getMessageResId(response.statusCode)
            } else {
                // Captured now, so the background job uses the email as read here.
                val currentUid = email
                // Set back to true after the reset above, and only on success.
                otrSent.value = true
                viewModelScope.launch(Dispatchers.IO) {
                    updateEkycOtr(currentUid)
                }
            }
        }
    } catch (e: Exception) {
        otrSent.value = false
        Log.e(tag, "verifyRefresAadhaarOTP error:: " + e.message)
        pendingRequests.value = e.message
    }
}
