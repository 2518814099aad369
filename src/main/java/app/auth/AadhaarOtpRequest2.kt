/*
 * Requests an Aadhaar OTP for the applicant's own record (relation "S", mode argument "1") and
 * reports the outcome through the view model's observable fields. The repository call must return
 * before any field is written, and any exception only hides the date-of-birth field and queues
 * aadhaar_40. SendOtpTask wraps the call as a suspend CoroutineScope block so it can be handed to
 * a coroutine builder.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun aadhaarOtpRequest2(viewModel: AadhaarViewModel, aadhaar: String) {
    try {

        val resp = viewModel.repository.getAadhaarOtp(
            aadhaar, viewModel.mode, "S",
            viewModel.mobileNumber, "1",
            viewModel.deviceId
        )

        viewModel.dobVisible.postValue(false)

        // Any status other than "NP_OTP_001" queues its mapped message, and a null status queues
        // null.
        if (resp.status != "NP_OTP_001") {
            viewModel.eventQueue.postValue(
                resp.status?.let { OtpErrorMessages.getMessageResId(it) }
            )
        }

        // Stored even after a failed status, so a response that still carries a txnID also raises
        // nameVisible below.
        viewModel.aadhaarTxnId = resp.txnID
        viewModel.aadhaarNumber = aadhaar
        viewModel.relation = "S"

        if (viewModel.aadhaarTxnId != null) {
            viewModel.nameVisible.postValue(true)
        }

    } catch (e: Exception) {
        Log.e(viewModel.tag, "getAadhaarOTP error::" + " ${e.message}")
        viewModel.dobVisible.postValue(false)
        viewModel.eventQueue.postValue(R.string.aadhaar_40)
    }
}

class SendOtpTask(private val viewModel: AadhaarViewModel, private val aadhaar: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = aadhaarOtpRequest2(viewModel, aadhaar)
}
