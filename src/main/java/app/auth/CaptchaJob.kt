/*
 * Fetches a captcha of the given type, stores its value and transaction id on the shared
 * LoginViewModel, then has the view model show it; any failure posts a retry message instead.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.getCaptcha2(captchaType, otp) → captchaData + refNo, then shows the captcha. */
class CaptchaJob(
    private val viewModel: LoginViewModel,
    private val captchaType: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val response = viewModel.repository.getCaptcha2(captchaType, viewModel.deviceId)
            viewModel.captchaData = response.captchaValue
            // refNo is the captcha transaction id that the password jobs later send along with the
            // typed captcha.
            viewModel.refNo = response.txnId
            viewModel.showCaptcha(viewModel.captchaData!!, captchaType)
        } catch (e: Exception) {
            viewModel.errorEvents.postValue(R.string.please_try_after_sometime)
            Log.e(viewModel.tag, "getCaptcha error:: " + e.message)
        }
    }
}
