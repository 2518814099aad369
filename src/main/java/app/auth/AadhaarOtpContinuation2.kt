/*
 * Requests a fresh Aadhaar OTP through the repository and publishes the outcome on the view
 * model's LiveData. The loader is hidden once the call returns or throws. Any status other than
 * NP_OTP_001 queues a mapped error id. The returned txnID and the Aadhaar number are then stored.
 * The wrapper class runs the same function from a CoroutineScope.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun CaptchaOtpViewModel.aadhaarOtpContinuation2(aadhaar: String, continuation: Continuation<Unit>?) {
    try {
        val res = repository.refreshAadhaarOtp(
            aadhaarNumber = aadhaar,
            deviceId = deviceId,
            token = token
        )
        loaderVisible.postValue(false)
        if (res.status != "NP_OTP_001") {
            // A null status posts null to eventQueue rather than a message id.
            eventQueue.postValue(res.status?.let { OtpErrorMessages.getMessageResId(it) })
        }
        // txnID and the Aadhaar number are kept for the resend call, which needs both to be
        // non-null.
        aadhaarTxnId = res.txnID
        otpAadhaarNumber = aadhaar
        // An error status that still carries a txnID also marks the OTP as sent.
        if (aadhaarTxnId != null) {
            aadhaarOtpSent.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "getAadhaarOTP error:: ${e.message}")
        loaderVisible.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

class AadhaarOtpContinuation2(private val viewModel: CaptchaOtpViewModel, private val aadhaarNumber: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.aadhaarOtpContinuation2(aadhaarNumber, null)
}
