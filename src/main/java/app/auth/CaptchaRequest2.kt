package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun ChangeMobileViewModel.captchaRequest2(loginId: String) {
    try {
        val response = repository.getCaptcha2(loginId, mobileNumber)

        captchaValue = response.captchaValue
        captchaTxnId = response.txnId
        // A null captchaValue throws here and is reported as captcha_error by the catch.
        ChangeMobileViewModel.showCaptcha(this, captchaValue!!, loginId)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: ${e.message}")
        _errorEvents.postValue(R.string.captcha_error)
    }
}

class CaptchaRequest2(private val viewModel: ChangeMobileViewModel, private val loginId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.captchaRequest2(loginId)
}
