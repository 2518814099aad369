/*
 * Requests a login OTP for a login id and deviceId, passing empty strings as the first two
 * arguments. It clears isOtpSending and maps any status other than NP_OTP_001 through
 * OtpErrorMessages. It then records the transaction id in otpTxnId and the login id in
 * referenceNo. OtpRequest2 wraps it.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.otpRequest2(loginId: String) {
    try {
        val otpResponse = repository.getOtp("", "", loginId, deviceId)
        isOtpSending.postValue(false)


        // A non-success status that still carries a tsnId posts this error and also posts
        // isOtpSent below.
        if (otpResponse.statusCode != "NP_OTP_001") errorEvents.postValue(
            otpResponse.statusCode?.let {
                OtpErrorMessages.getMessageResId(it)
            }
        )


        // tsnId is stored even after an error status. isOtpSent fires only when a transaction id
        // came back.
        otpTxnId = otpResponse.tsnId
        // referenceNo is set from loginId whatever the status.
        referenceNo = loginId
        if (otpTxnId != null) isOtpSent.postValue(true)


    } catch (e: Exception) {
        Log.e(tag, "getOTP error:: ${e.message}")
        isOtpSending.postValue(false)
        errorEvents.postValue(R.string.otp_failed)
    }
}

class OtpRequest2(private val viewModel: LoginViewModel, private val loginId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.otpRequest2(loginId)
}
