/*
 * Checks an Aadhaar OTP and captcha for a profile refresh using the session token. On ret Y, the
 * returned uidData is passed, with the launch scope, to updateEkycDetails in a new IO coroutine on
 * viewModelScope. The progress dialog is hidden before the result is examined. The continuation
 * captures captchaTxnId when it is constructed.
 */
package app.auth

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

internal suspend fun CaptchaOtpViewModel.verifyRefreshAadhaarOtp(otp: String, captcha: String, captchaTxnId: String?) {
    try {
        // Null when the Aadhaar OTP's or the captcha's transaction id is missing; then nothing is
        // posted.
        val response = aadhaarTxnId?.let { txn ->
            captchaTxnId?.let { ref ->
                repository.verifyRefreshAadhaarOtp(
                    otp,
                    txn,
                    captcha,
                    ref,
                    token,
                    deviceId
                )
            }
        }
        // Hidden even when response is null, so a missing transaction id still closes the dialog.
        progressDialogVisible.postValue(false)
        if (response != null) {
            if ("Y" == response.ret) {
                // A Y result without uidData does nothing further.
                response.uidData?.let { data ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateEkycDetails(this, data)
                    }
                }
            } else if ("N" == response.ret || response.status != "NP_OTP_001") {
                eventQueue.postValue(R.string.toast_aadhaar_verification_failed)
            }
        }
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        Log.e(tag, "verifyRefresAadhaarOTP error:: " + e.message)
        // Exceptions reach pendingRequests as raw text.
        pendingRequests.postValue(e.message)
    }
}

class VerifyRefreshAadhaarOtpContinuation(private val viewModel: CaptchaOtpViewModel, private val otp: String, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    // The captcha the code was typed against, read now: the click reloads the captcha at once.
    private val captchaTxnId = viewModel.captchaTxnId
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyRefreshAadhaarOtp(otp, captcha, captchaTxnId)
}
