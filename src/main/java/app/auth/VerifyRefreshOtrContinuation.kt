/*
 * Checks an email OTP and captcha for a profile refresh using the session token. A non-success
 * status posts its mapped message. Success reopens the progress dialog and launches updateEkycOtr
 * on an IO coroutine with the email. The continuation captures captchaTxnId when it is built.
 */
package app.auth

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun CaptchaOtpViewModel.verifyRefreshOtr(otp: String, captcha: String, captchaTxnId: String?) {
    try {
        // Null when the email OTP's or the captcha's transaction id is missing; then no message is
        // posted.
        val response = emailTxnId?.let {
            // Here it is emailTxnId, and the inner lambda names the captcha transaction ref.
            captchaTxnId?.let { ref ->
                repository.validateEmailOtp(
                    otp,
                    it,
                    captcha,
                    ref,
                    token,
                    deviceId
                )
            }
        }
        progressDialogVisible.postValue(false)
        if (response != null) {
            if (response.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
            } else {
                // Read before the launch so the update uses the email held at verification time,
                // not one changed later.
                val verifiedEmail = email
                // Shown again right after being hidden above, because a second request now
                // follows.
                progressDialogVisible.postValue(true)
                viewModelScope.launch(Dispatchers.IO) {
                    updateEkycOtr(this, verifiedEmail)
                }
            }
        }
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        Log.e(tag, "verifyRefresAadhaarOTP error:: " + e.message)
        pendingRequests.postValue(e.message)
    }
}

class VerifyRefreshOtrContinuation(private val viewModel: CaptchaOtpViewModel, private val otp: String, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    // The captcha the code was typed against, read now: the click reloads the captcha at once.
    private val captchaTxnId = viewModel.captchaTxnId
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyRefreshOtr(otp, captcha, captchaTxnId)
}
