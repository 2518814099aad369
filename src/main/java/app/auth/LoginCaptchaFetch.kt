package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun loginCaptchaFetch(viewModel: CaptchaOtpViewModel, controlId: String) {
    try {
        val response = viewModel.repository.getLoginCaptcha2(
            controlId, viewModel.mobileNumber, viewModel.errorMessage
        )
        viewModel.otpReference = response.captchaValue
        viewModel.referenceNumber = response.txnId
        // A null captchaValue throws here; the catch then queues aadhaar_17, the same message as a
        // failed request.
        viewModel.decodeCaptcha(viewModel.otpReference!!, controlId)

    } catch (e: Exception) {
        viewModel.eventQueue.postValue(R.string.aadhaar_17)
        Log.e(viewModel.tag, "getCaptcha error:: ${e.message}")
    }
}

class LoginCaptchaFetch(private val viewModel: CaptchaOtpViewModel, private val controlId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginCaptchaFetch(viewModel, controlId)
}
