package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun FaceAuthViewModel.fetchCaptcha(sessionId: String) {
    try {
        val response = repository.getCaptcha2(sessionId, lastInput)
        pendingAadhaar = response.captchaValue
        pendingMobile = response.txnId
        // Decoded with the same session id that the captcha was fetched with.
        FaceAuthViewModel.decodeCaptcha(this, pendingAadhaar!!, sessionId)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: " + e.message)
        events.postValue(R.string.audio_output)
    }
}

class GetCaptchaContinuation(private val viewModel: FaceAuthViewModel, private val sessionId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchCaptcha(sessionId)
}
