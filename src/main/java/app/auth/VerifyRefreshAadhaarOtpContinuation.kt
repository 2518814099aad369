package app.auth

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CaptchaOtpViewModel.verifyRefreshAadhaarOtp(otp: String, txnId: String) {
    try {
        // Null when the entered value or reference number is missing; then nothing is posted.
        val response = enteredOtr?.let { mobile ->
            referenceNumber?.let { ref ->
                repository.verifyRefreshAadhaarOtp(
                    otp,
                    mobile,
                    txnId,
                    ref,
                    mobileNumber,
                    errorMessage
                )
            }
        }
        otrSent.value = false
        if (response != null) {
            if ("Y" == response.ret) {
                // With ret Y but no uid data, nothing is launched or posted.
                response.uidData?.let { data ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateEkycUid(data)
                    }
                }
            } else if ("N" == response.ret || response.status != "NP_OTP_001") {
                eventQueue.value = 2131755476
            }
        }
    } catch (e: Exception) {
        otrSent.value = false
        Log.e(tag, "verifyRefresAadhaarOTP error:: " + e.message)
        pendingRequests.value = e.message
    }
}
