/*
 * Fetches a captcha of the given type, stores its value and transaction id on the view model, then
 * hands the value to showCaptcha, while errors are only logged.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun captchaFetch(viewModel: AadhaarViewModel, captchaType: String) {
    try {

        val resp = viewModel.repository.getCaptcha2(
            captchaType,
            viewModel.deviceId
        )

        viewModel.captchaValue = resp.captchaValue
        viewModel.transactionId = resp.txnId
        // A null captchaValue makes !! throw inside the try, so it is logged like a network error
        // and showCaptcha is not called.
        viewModel.showCaptcha(viewModel.captchaValue!!, captchaType)

    } catch (e: Exception) {
        Log.e(viewModel.tag, "getCaptcha error::" + " ${e.message}")
    }
}

class CaptchaTask(private val viewModel: AadhaarViewModel, private val captchaType: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = captchaFetch(viewModel, captchaType)
}
