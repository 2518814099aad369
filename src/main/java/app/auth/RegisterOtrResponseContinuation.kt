package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages

/**
 * Sends the registration request and routes the reply by status code. The continuation argument is
 * never read.
 */
suspend fun AadhaarViewModel.registerOtrResponseContinuation(request: OtrRegistrationRequest, function2: Continuation<Unit>?): Any {
    loadingFlag.value = true
    try {
        val response = repository.otrRegister(request)
        loadingFlag.value = false

        if (response.status == "NP_OTP_001") {
            otpResult.value = response
        } else if (response.status == "NP_OTP_020") {
            // With NP_OTP_020, referenceNo takes priority over otrId. When both are blank, nothing
            // is posted.
            if (!response.referenceNo.isNullOrBlank()) {
                timeoutEvent.value = Pair("referenceNum", response.referenceNo)
            } else if (!response.otrId.isNullOrBlank()) {
                timeoutEvent.value = Pair("otrNum", response.otrId)
            }
        } else {
            eventQueue.value = OtpErrorMessages.getMessageResId(response.status)
        }
    } catch (e: Exception) {
        errorText.value = "Unexpected error occurred."
        loadingFlag.value = false
        Log.e(tag, "otrRegistration response:: ${e.message}")
    }
    return Unit
}
