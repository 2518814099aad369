package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R

internal suspend fun FaceAuthViewModel.fetchCaptcha(sessionId: String) {
    try {
        val response = repository.getCaptcha2(sessionId, lastInput)
        pendingAadhaar = response.captchaValue
        pendingMobile = response.txnId
        // Decoded with the same session id that the captcha was fetched with.
        decodeCaptcha(pendingAadhaar!!, sessionId)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: " + e.message)
        events.value = R.string.audio_output
    }
}
