/*
 * Resends the Aadhaar OTP for the login flow and keeps the transaction id in step with the server.
 * The returned id replaces aadhaarTxnId whatever the status. isOtpSent is posted only when an id
 * is held afterwards. A failure reaches errorEvents as a message id mapped from the status code.
 * The class lets the call be launched as a coroutine block.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A request is made only when both aadhaarTxnId and otpAadhaarNumber are set; otherwise response
 * stays null.
 */
suspend fun ResendAadhaarOtpContinuation(viewModel: LoginViewModel) {
        try {
            var response: ResendAadhaarOtpResponse? = null
            viewModel.aadhaarTxnId?.let { aadhaarTxnId ->
                viewModel.otpAadhaarNumber?.let { otpAadhaarNumber ->
                    response = viewModel.repository.resendAadhaarOtp(
                        aadhaarTxnId,
                        otpAadhaarNumber,
                        "",
                        "1", viewModel.deviceId
                    )
                }
            }
            viewModel.isOtpSending.postValue(false)
            response?.let {
                // Example: statusCode NP_OTP_003 with a null tsnId posts its mapped message, sets
                // aadhaarTxnId to null, and so posts no isOtpSent.
                if (it.statusCode != "NP_OTP_001") {
                    viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                }
                // Replaced even on a failed status, so a null tsnId drops the old transaction id.
                viewModel.aadhaarTxnId = it.tsnId
            }
            // Also true when no request was made but aadhaarTxnId was already set.
            if (viewModel.aadhaarTxnId != null) {
                viewModel.isOtpSent.postValue(true)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "resendOTP error:: ${e.message}")
            // The request may throw before the flag is reset above, so it is reset again here.
            viewModel.isOtpSending.postValue(false)
            viewModel.errorEvents.postValue(R.string.malsuc)
        }
        }

class ResendAadhaarOtpContinuation(private val viewModel: LoginViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ResendAadhaarOtpContinuation(viewModel)
}
