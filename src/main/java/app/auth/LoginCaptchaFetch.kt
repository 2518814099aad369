/*
 * Fetches a login captcha using the session token, stores its value and transaction id in
 * captchaValue and captchaTxnId, and passes the value to decodeCaptcha. Any failure queues
 * aadhaar_17 and is logged.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun loginCaptchaFetch(viewModel: CaptchaOtpViewModel, captchaType: String) {
    try {
        val response = viewModel.repository.getLoginCaptcha2(
            captchaType, viewModel.token, viewModel.deviceId
        )
        viewModel.captchaValue = response.captchaValue
        viewModel.captchaTxnId = response.txnId
        // A null captchaValue throws here and takes the catch path, so decodeCaptcha only ever
        // receives a non-null value.
        viewModel.decodeCaptcha(viewModel.captchaValue!!, captchaType)

    } catch (e: Exception) {
        viewModel.eventQueue.postValue(R.string.aadhaar_17)
        Log.e(viewModel.tag, "getCaptcha error:: ${e.message}")
    }
}

class LoginCaptchaFetch(private val viewModel: CaptchaOtpViewModel, private val captchaType: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginCaptchaFetch(viewModel, captchaType)
}
