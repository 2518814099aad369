package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages

suspend fun ChangeMobileViewModel.resendOtpRequest2(loginId: String) {
    try {
        val otpResponse = repository.getOtp("", loginId, "", mobileNumber)
        _isLoading.postValue(false)
        if (otpResponse.statusCode != "NP_OTP_001") _errorEvents.postValue(
            otpResponse.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
        // tsnId is overwritten even on an error status. otpSent fires only when a transaction id
        // arrived.
        tsnId = otpResponse.tsnId

        if (tsnId != null) _otpSent.postValue(true)
    } catch (e: Exception) {
        Log.e(tag, "getOTP error:: ${e.message}")
        _isLoading.postValue(false)
        _errorEvents.postValue(R.string.otp_failed)
    }
}
