package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.resendOtp(txnId, deviceId) → isLoading(false); on failure a message to errorMessageLive; txnId = tsnId; resendLive(true) when a txn id is known. */
class ResendOtpJob(private val viewModel: FaceAuthViewModel) {
    suspend operator fun invoke() {
        try {
            val txnId = viewModel.txnId
            // With no txnId no request is sent, and the resend flags are still updated
            // below.
            val response = txnId?.let { viewModel.repository.resendOtp(it, deviceId = viewModel.deviceId) }
            viewModel.isLoading.postValue(false)
            if (response != null) {
                if (response.statusCode != "NP_OTP_001") {
                    viewModel.errorMessageLive.postValue(response.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
                }
                // txnId is overwritten even when the status fails, so a null tsnId clears it
                // and resendLive stays unset.
                viewModel.txnId = response.tsnId
            }
            // This checks the stored id, so when no request was made, an earlier txnId still
            // raises resendLive.
            if (viewModel.txnId != null) {
                viewModel.resendLive.postValue(true)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "resendOTP error:: " + e.message)
            viewModel.isLoading.postValue(false)
            viewModel.errorMessageLive.postValue(R.string.something_went_wrong_try_again_later_)
        }
    }
}
