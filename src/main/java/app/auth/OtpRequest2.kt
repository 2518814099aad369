package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages

suspend fun LoginViewModel.otpRequest2(loginId: String) {
    try {
        val otpResponse = repository.getOtp("", "", loginId, otp)
        _otpLoading.postValue(false)


        if (otpResponse.statusCode != "NP_OTP_001") _errorEvents.postValue(
            otpResponse.statusCode?.let {
                OtpErrorMessages.getMessageResId(it)
            }
        )


        // tsnId is stored even after an error status. otpSent fires only when a transaction id
        // came back.
        tsnId = otpResponse.tsnId
        referenceNo = loginId
        if (tsnId != null) _otpSent.postValue(true)


    } catch (e: Exception) {
        Log.e(tag, "getOTP error:: ${e.message}")
        _otpLoading.postValue(false)
        _errorEvents.postValue(R.string.otp_failed)
    }
}
