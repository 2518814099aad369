/*
 * Requests a mobile OTP for the given number, passing empty strings for the first and third
 * repository arguments, and reports through eidLoading, eventQueue and eidSuccess. The transaction
 * id is kept in mobileTxnId. OtpRequest3 wraps the call as a suspend CoroutineScope block.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun otpRequest3(viewModel: AadhaarViewModel, mobile: String) {
    val eventQueue = viewModel.eventQueue
    val eidLoading = viewModel.eidLoading
    try {
        val resp = viewModel.repository.getOtp("", mobile, "", viewModel.deviceId)
        eidLoading.postValue(false)

        if (resp.statusCode != "NP_OTP_001") {
            eventQueue.postValue(
                resp.statusCode?.let { OtpErrorMessages.getMessageResId(it) }
            )
        }

        // Stored even after a failed status, and eidSuccess is raised whenever it is non-null. A
        // failure that still returns tsnId therefore both queues an error and signals success.
        viewModel.mobileTxnId = resp.tsnId

        if (viewModel.mobileTxnId != null) {
            viewModel.eidSuccess.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(viewModel.tag, "getOTP error:: ${e.message}")
        eidLoading.postValue(false)
        eventQueue.postValue(R.string.aadhaar_40)
    }
}

class OtpRequest3(private val viewModel: AadhaarViewModel, private val mobile: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = otpRequest3(viewModel, mobile)
}
