/*
 * Submits an OTR registration request and maps the reply onto the view model: the whole response
 * goes to otpResult for NP_OTP_001, an id pair goes to timeoutEvent for NP_OTP_020, and any other
 * status becomes an error id on eventQueue. loadingFlag brackets the call on both the normal and
 * the exception path.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

suspend fun AadhaarViewModel.registerOtrContinuation(request: OtrRegistrationRequest, continuation: Continuation<Unit>?): Any {
    loadingFlag.postValue(true)
    try {
        val response = repository.otrRegister(request)
        loadingFlag.postValue(false)
        if (response.status == "NP_OTP_001") {
            otpResult.postValue(response)
        } else if (response.status == "NP_OTP_020") {
            // When both fields are non-blank, only the reference number is posted, keyed as
            // referenceNum.
            if (!response.referenceNo.isNullOrBlank()) {
                timeoutEvent.postValue(Pair("referenceNum", response.referenceNo))
            } else if (!response.otrId.isNullOrBlank()) {
                timeoutEvent.postValue(Pair("otrNum", response.otrId))
            }
        } else {
            eventQueue.postValue(OtpErrorMessages.getMessageResId(response.status))
        }
    } catch (e: Exception) {
        loadingFlag.postValue(false)
        Log.e(tag, "otrRegistration error:: ${e.message}")
        eventQueue.postValue(R.string.network_error)
    }
    return Unit
}
