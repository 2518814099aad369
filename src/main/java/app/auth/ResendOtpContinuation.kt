/*
 * Resends the mobile OTP for the change-mobile flow using the stored tsnId and the mobile number.
 * The returned tsnId replaces the stored one on any status. isOtpSent then depends on whether an
 * id is held afterwards.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ResendOtpContinuation(viewModel: ChangeMobileViewModel) {
        try {
            var response: OtpResponse? = null
            viewModel.tsnId?.let {
                response = viewModel.repository.resendOtp(it, viewModel.mobileNumber)
            }
            viewModel.isSendingOtp.postValue( false)
            response?.let {
                if (it.statusCode != "NP_OTP_001") {
                    // statusCode may be null here. Only a non-null code is mapped to a message id.
                    viewModel.errorEvents.postValue( it.statusCode?.let { code -> OtpErrorMessages.getMessageResId(code) })
                }
                // A null tsnId in the response clears the stored id. That stops isOtpSent below
                // and leaves the next resend with no id to send.
                viewModel.tsnId = it.tsnId
            }
            if (viewModel.tsnId != null) {
                viewModel.isOtpSent.postValue( true)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "resendOTP error:: ${e.message}")
            viewModel.isSendingOtp.postValue( false)
            viewModel.errorEvents.postValue( R.string.malsuc)
        }
}

class ResendOtpContinuation(private val viewModel: ChangeMobileViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ResendOtpContinuation(viewModel)
}
