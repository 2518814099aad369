/*
 * Verifies an EID with its date and time parts for the current mode and device. On NP_OTP_001, it
 * tags the response with the EID and the joined timestamp and publishes it to eidResult; any other
 * status becomes an error event. EidVerificationTask runs it through the aliased import.
 */
package app.auth

import android.util.Log

import ui.otp.OtpErrorMessages
import app.auth.verifyEid as verifyEidCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun AadhaarViewModel.verifyEid(eid: String, timestampDate: String, timestampTime: String) {
    try {
        val response = repository.verifyEid(mode, eid, timestampDate, timestampTime, deviceId)
        // A null response ends silently, with only the loading flag cleared.
        if (response == null) {
            eidLoading.postValue(false)
            return
        }

        if (response.status != "NP_OTP_001") {
            eventQueue.postValue(OtpErrorMessages.getMessageResId(response.status))
        } else if (response.status == "NP_OTP_001") {
            response.eid = eid
            // The parts are joined with no separator, so "X" and "Y" give "XY".
            response.eidTimestamp = timestampDate + timestampTime
            eidResult.postValue(response)
        }
        eidLoading.postValue(false)
    } catch (e: Exception) {
        eidLoading.postValue(false)
        pendingRequests.postValue(e.message)
        Log.e(tag, "VerifyEID error:: " + e.message)
    }
}

class EidVerificationTask(private val viewModel: AadhaarViewModel, private val eid: String, private val date: String, private val time: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyEidCall(eid, date, time)
}
