/*
 * Resends an OTP for the change-mobile flow. The new mobile is passed as the second argument and
 * the view model's mobileNumber as the fourth. It clears isSendingOtp, reports any non-NP_OTP_001
 * status through OtpErrorMessages, and keeps the returned tsnId. ResendOtpRequest2 wraps it.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun ChangeMobileViewModel.resendOtpRequest2(mobile: String) {
    try {
        val otpResponse = repository.getOtp("", mobile, "", mobileNumber)
        isSendingOtp.postValue(false)
        // A null statusCode also counts as non-success here, so null is posted to errorEvents.
        if (otpResponse.statusCode != "NP_OTP_001") errorEvents.postValue(
            otpResponse.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
        // tsnId is overwritten even on an error status. isOtpSent fires only when a transaction id
        // arrived.
        tsnId = otpResponse.tsnId

        if (tsnId != null) isOtpSent.postValue(true)
    } catch (e: Exception) {
        Log.e(tag, "getOTP error:: ${e.message}")
        isSendingOtp.postValue(false)
        errorEvents.postValue(R.string.otp_failed)
    }
}

class ResendOtpRequest2(private val viewModel: ChangeMobileViewModel, private val mobile: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendOtpRequest2(mobile)
}
