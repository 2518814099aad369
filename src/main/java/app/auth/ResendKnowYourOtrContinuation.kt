/*
 * Resends the email OTP using the transaction id saved by the earlier email OTP request. It then
 * hides the email loader, queues an error id for any status other than NP_OTP_001, and posts
 * emailOtpSent while an id is held.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrResponse
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun CaptchaOtpViewModel.resendKnowYourOtrContinuation(continuation: Continuation<Unit>?) {
    try {
        var res: KnowYourOtrResponse? = null
        val txnId = emailTxnId
        // emailTxnId holds the tsnId from the email OTP request. Without it, nothing is sent
        // and no error is shown.
        if (txnId != null) {
            res = repository.resendEmailOtp2(
                txnId = txnId,
                deviceId = deviceId,
                token = token
            )
        }
        emailOtpLoaderVisible.postValue(false)
        // res is null only when no request was made. The stored id is then kept and can still post
        // emailOtpSent.
        if (res != null) {
            if (res.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(res.statusCode))
            }
            // A null tsnId in the reply clears the stored id, so emailOtpSent is not posted and
            // the next resend makes no call.
            emailTxnId = res.tsnId
        }
        if (emailTxnId != null) {
            emailOtpSent.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "resendOTP error:: ${e.message}")
        emailOtpLoaderVisible.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

/**
 * Adapts the resend to a suspend (CoroutineScope) -> Unit. Neither the scope nor the constructor's
 * continuation is passed on.
 */
class ResendKnowYourOtrContinuation(private val viewModel: CaptchaOtpViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendKnowYourOtrContinuation(null)
}
