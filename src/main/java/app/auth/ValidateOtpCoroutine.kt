package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import ui.otp.OtpErrorMessages as StatusMessages
import `in`.gov.zalrabex.nspotr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// File: ValidateOtpCoroutine.kt
internal class ValidateOtpCoroutine(
    private val outerViewModel: ChangeMobileViewModel,
    private val mobile: String,
    private val authMode: Int,
    private val otp: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /** The captcha's transaction as it was when the form was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = outerViewModel.captchaTxnId

    suspend fun run() {
        try {
            // A null audioCaptcha skips the request and only logs. The same value must later match
            // the reply's tsnId.
            val txnId = outerViewModel.audioCaptcha
            if (txnId == null) {
                Log.e(outerViewModel.tag, "validateOTP: txnID is null")
                outerViewModel.loadingFlag.postValue(false)
            } else {
                val mobileNumber = mobile
                val otpCode = captchaTxnId
                // A null captchaText also skips the request. The response then stays null, so no
                // message is shown.
                val response = if (otpCode == null) null else outerViewModel.repository.validateOtp(
                    authMode, txnId, otp, otpCode, outerViewModel.captchaType
                )
                outerViewModel.loadingFlag.postValue(false)
                if (response != null) {
                    if (response.statusCode == "NP_OTP_001") {
                        // A reply whose tsnId differs from audioCaptcha is treated as
                        // server_issue, even with a success code.
                        if (outerViewModel.audioCaptcha == response.tsnId) {
                            outerViewModel.isAudioPlaying.postValue(true)
                            outerViewModel.mobileNumber = mobileNumber
                            // mobileNumber is set before the resend starts because
                            // ResendOtpCoroutine reads it from the view model. The resend runs in
                            // its own IO coroutine.
                            outerViewModel.viewModelScope.launch(Dispatchers.IO) {
                                ResendOtpCoroutine(outerViewModel).run()
                            }
                        } else {
                            outerViewModel.errorMessage.postValue(R.string.server_issue)
                        }
                    } else {
                        outerViewModel.errorMessage.postValue(StatusMessages.getMessageResId(response.statusCode))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(outerViewModel.tag, "validateOTP error:: ${e.message}")
            outerViewModel.errorMessage.postValue(R.string.otp_validation_error)
            outerViewModel.loadingFlag.postValue(false)
        }
        // loadingFlag ends false on every path, including the paths that already cleared it.
        outerViewModel.loadingFlag.postValue(false)
    }
}
