/*
 * Requests an email OTP and records the returned transaction id so a later resend can use it. The
 * loader flag is cleared whether the repository replies or throws. A failure logs the message and
 * queues the network error string, leaving emailTxnId and email unchanged.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun CaptchaOtpViewModel.emailOtpContinuation(email: String, continuation: Continuation<Unit>?) {
    try {
        val res = repository.getEmailOtp2(email, deviceId, token)
        emailOtpLoaderVisible.postValue(false)
        // A status other than NP_OTP_001 posts an error, yet tsnId is still stored and, if
        // non-null, still sets emailOtpSent.
        if (res.statusCode != "NP_OTP_001") {
            eventQueue.postValue(OtpErrorMessages.getMessageResId(res.statusCode))
        }
        emailTxnId = res.tsnId
        // The email is saved with the id only when the call returns, not when it throws.
        this.email = email
        if (emailTxnId != null) {
            emailOtpSent.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "getEmailOTP error:: ${e.message}")
        emailOtpLoaderVisible.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

class EmailOtpContinuation(private val viewModel: CaptchaOtpViewModel, private val email: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.emailOtpContinuation(email, null)
}
