package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ValidateOtpCoroutine(
    private val viewModel: ChangeMobileViewModel,
    private val mobile: String,
    private val otp: Int,
    private val captcha: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /** The captcha's transaction as it was when the form was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.captchaTxnId

    suspend fun run() {
        try {
            // A null tsnId skips the request and only logs. The same value must later match
            // the reply's tsnId.
            val txnId = viewModel.tsnId
            if (txnId == null) {
                Log.e(viewModel.tag, "validateOTP: txnID is null")
                viewModel.processingVisible.postValue(false)
            } else {
                // A null captchaTxnId also skips the request. The response then stays null, so no
                // message is shown.
                val response = if (captchaTxnId == null) null else viewModel.repository.validateOtp(
                    otp, txnId, captcha, captchaTxnId, viewModel.captchaType
                )
                viewModel.processingVisible.postValue(false)
                if (response != null) {
                    if (response.statusCode == "NP_OTP_001") {
                        // A reply whose tsnId differs from the stored one is treated as
                        // server_issue, even with a success code.
                        if (viewModel.tsnId == response.tsnId) {
                            viewModel.mobileValid.postValue(true)
                            viewModel.mobileNumber = mobile
                            // mobileNumber is set before the resend starts because
                            // ResendOtpCoroutine reads it from the view model. The resend runs in
                            // its own IO coroutine.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                ResendOtpCoroutine(viewModel).run()
                            }
                        } else {
                            viewModel.errorMessage.postValue(R.string.server_issue)
                        }
                    } else {
                        viewModel.errorMessage.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "validateOTP error:: ${e.message}")
            viewModel.errorMessage.postValue(R.string.otp_validation_error)
            viewModel.processingVisible.postValue(false)
        }
        // processingVisible ends false on every path, including the paths that already cleared it.
        viewModel.processingVisible.postValue(false)
    }
}
