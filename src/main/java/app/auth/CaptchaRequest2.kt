package app.auth

import android.util.Log

suspend fun ChangeMobileViewModel.captchaRequest2(loginId: String) {
    try {
        val response = repository.getCaptcha2(loginId, mobileNumber)

        captchaValue = response.captchaValue
        captchaTxnId = response.txnId
        // A null captchaValue throws here and is reported as captcha_error by the catch.
        showCaptcha(captchaValue!!, loginId)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: ${e.message}")
        _errorEvents.postValue(R.string.captcha_error)
    }
}
