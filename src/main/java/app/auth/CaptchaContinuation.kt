package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages

/**
 * Posts the registration request and routes the reply by status. The continuation argument is
 * unused, and Unit is always returned.
 */
suspend fun AadhaarViewModel.captchaContinuation(request: OtrRegistrationRequest, function2: Continuation<Unit>?): Any {
    loadingFlag.value = true
    try {
        val response = repository.otrRegister(request)
        loadingFlag.value = false
        if (response.status == "NP_OTP_001") {
            otpResult.value = response
        } else if (response.status == "NP_OTP_020") {
            if (!response.referenceNo.isNullOrBlank()) {
                timeoutEvent.value = Pair("referenceNum", response.referenceNo)
            } else if (!response.otrId.isNullOrBlank()) {
                timeoutEvent.value = Pair("otrNum", response.otrId)
            }
        } else {
            eventQueue.value = OtpErrorMessages.getMessageResId(response.status)
        }
    } catch (e: Exception) {
        loadingFlag.value = false
        Log.e(tag, "getCaptcha error:: ${e.message}")
    }
    return Unit
}
