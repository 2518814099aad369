/*
 * Fetches a captcha of the given type for this device, stores its value and transaction id on the
 * view model, then decodes it. GetCaptchaContinuation runs that fetch when it is invoked as a
 * coroutine body. Any exception is logged and turned into a single event.
 */
package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun FaceAuthViewModel.fetchCaptcha(captchaType: String) {
    try {
        val response = repository.getCaptcha2(captchaType, deviceId)
        captchaValue = response.captchaValue
        captchaTxnId = response.txnId
        // Decoded with the same captcha type that the captcha was fetched with.
        FaceAuthViewModel.decodeCaptcha(this, captchaValue!!, captchaType)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: " + e.message)
        events.postValue(R.string.audio_output)
    }
}

class GetCaptchaContinuation(private val viewModel: FaceAuthViewModel, private val captchaType: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchCaptcha(captchaType)
}
