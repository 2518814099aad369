package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages

internal suspend fun AadhaarViewModel.resendAadhaarOtp(
    viewModelScope: CoroutineScope,
) {
    try {
        // The request is sent only when both mobileNumber and pidData are present. Otherwise only
        // the resend flag is cleared.
        val response: ResendAadhaarOtpResponse? = mobileNumber?.let { mobile ->
            pidData?.let { pid ->
                repository.resendAadhaarOtp(
                    mobileNumber = mobile,
                    pidBlock = pid,
                    aadhar = aadhaar,
                    eventCode = "3",
                    errorMessage = errorMessage,
                )
            }
        }

        resendLoadingFlag.value = false

        response?.let {
            if (it.statusCode != "NP_OTP_001") {
                eventQueue.value =
                    OtpErrorMessages.getMessageResId(it.statusCode)
            }
            // mobileNumber is overwritten with the returned tsnId whatever the status, so a null
            // tsnId leaves txnLoading untouched.
            mobileNumber = it.tsnId
        }

        if (mobileNumber != null) {
            txnLoading.value = true
        }
    } catch (e: Exception) {
        Log.e(TAG, "resendOTP error:: ${e.message}")
        resendLoadingFlag.value = false
        eventQueue.value = R.string.error_something_went_wrong
    }
}
