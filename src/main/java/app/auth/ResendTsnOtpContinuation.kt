/*
 * Resends the login OTP keyed by otpTxnId and the device id, then keeps otpTxnId in step with the
 * response. It follows the same order as the other resend calls: clear isOtpSending, report a
 * non-success status, store the new id, and post isOtpSent only when an id remains.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ResendTsnOtpContinuation(viewModel: LoginViewModel) {
        try {
            var response: OtpResponse? = null
            // Without an otpTxnId no request is sent; only the loading flag is cleared.
            viewModel.otpTxnId?.let {
                response = viewModel.repository.resendOtp(it, viewModel.deviceId)
            }
            viewModel.isOtpSending.postValue(false)
            response?.let {
                if (it.statusCode != "NP_OTP_001") {
                    viewModel.errorEvents.postValue(it.statusCode?.let { code -> OtpErrorMessages.getMessageResId(code) })
                }
                // Stored on any status. ValidateOtpContinuation reads otpTxnId, so a null stored
                // here makes a later validation stop early.
                viewModel.otpTxnId = it.tsnId
            }
            if (viewModel.otpTxnId != null) {
                viewModel.isOtpSent.postValue(true)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "resendOTP error:: ${e.message}")
            viewModel.isOtpSending.postValue(false)
            viewModel.errorEvents.postValue(R.string.malsuc)
        }
        }

class ResendTsnOtpContinuation(private val viewModel: LoginViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ResendTsnOtpContinuation(viewModel)
}
