/*
 * Runs the same OTR registration flow and status routing as the other registration handlers, but
 * reports exceptions differently. A thrown error posts a fixed text to pendingRequests instead of
 * a resource id to eventQueue. It then clears loadingFlag and logs.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages

suspend fun AadhaarViewModel.registerOtrResponseContinuation(request: OtrRegistrationRequest, continuation: Continuation<Unit>?): Any {
    loadingFlag.postValue(true)
    try {
        val response = repository.otrRegister(request)
        loadingFlag.postValue(false)

        if (response.status == "NP_OTP_001") {
            otpResult.postValue(response)
        } else if (response.status == "NP_OTP_020") {
            if (!response.referenceNo.isNullOrBlank()) {
                timeoutEvent.postValue(Pair("referenceNum", response.referenceNo))
            } else if (!response.otrId.isNullOrBlank()) {
                timeoutEvent.postValue(Pair("otrNum", response.otrId))
            }
        } else {
            eventQueue.postValue(OtpErrorMessages.getMessageResId(response.status))
        }
    } catch (e: Exception) {
        // On this path no network error id is queued.
        pendingRequests.postValue("Unexpected error occurred.")
        loadingFlag.postValue(false)
        Log.e(tag, "otrRegistration response:: ${e.message}")
    }
    return Unit
}
