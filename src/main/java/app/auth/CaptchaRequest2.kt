/*
 * Fetches a captcha of the given type for the view model's mobileNumber, stores its value and
 * transaction id on ChangeMobileViewModel, then shows it. Any failure is logged and posted as
 * captcha_error. CaptchaRequest2 wraps the call as a scope-taking suspend function.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun ChangeMobileViewModel.captchaRequest2(type: String) {
    try {
        val response = repository.getCaptcha2(type, mobileNumber)

        captchaValue = response.captchaValue
        captchaTxnId = response.txnId
        // If the response held a null captchaValue, the !! throws here, and the catch below
        // reports it like any other failure.
        ChangeMobileViewModel.showCaptcha(this, captchaValue!!, type)
    } catch (e: Exception) {
        Log.e(tag, "getCaptcha error:: ${e.message}")
        errorEvents.postValue(R.string.captcha_error)
    }
}

class CaptchaRequest2(private val viewModel: ChangeMobileViewModel, private val captchaType: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.captchaRequest2(captchaType)
}
