/*
 * Resends the Aadhaar OTP for the change-mobile flow, keyed by the current aadhaarTxnId and the
 * mobile number. Unlike the other resend calls here, it replaces the transaction id and posts
 * isOtpSent only when the status is NP_OTP_001. A failure keeps the old id. Exceptions clear the
 * sending flag and post a generic error.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ResendMobileOtpContinuation(viewModel: ChangeMobileViewModel) {
        try {
            var response: OtpResponse? = null
            // Without an aadhaarTxnId no request is sent.
            viewModel.aadhaarTxnId?.let {
                response = viewModel.repository.resendOtrAadhaarOtp(it, viewModel.mobileNumber)
            }
            // Cleared before the status check, so the sending indicator stops whether or not a
            // request was sent.
            viewModel.isSendingOtp.postValue( false)
            response?.let {
                if (it.statusCode != "NP_OTP_001") {
                    // The Aadhaar OTP screen shows errorEvents; errorMessage is the next screen's
                    // stream of message ids.
                    viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                } else {
                    // Example: status NP_OTP_001 with tsnId T9 makes T9 the id used by the next
                    // resend.
                    viewModel.aadhaarTxnId = it.tsnId
                    viewModel.isOtpSent.postValue( true)
                }
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "resendOTP error:: ${e.message}")
            viewModel.isSendingOtp.postValue( false)
            viewModel.errorEvents.postValue( R.string.malsuc)
        }
}

class ResendMobileOtpContinuation(private val viewModel: ChangeMobileViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ResendMobileOtpContinuation(viewModel)
}
