package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.resendOtp(latestTxnID, lastInput) → resendingLive(false); on failure a message to letter; latestTxnID = tsnId; resendLive(true) when a txn id is known. */
class ResendOtpJob(private val viewModel: FaceAuthViewModel) {
    suspend operator fun invoke() {
        try {
            val txnId = viewModel.latestTxnID
            // With no latestTxnID no request is sent, and the resend flags are still updated
            // below.
            val response = txnId?.let { viewModel.captchaRepository.resendOtp(it, last_input = viewModel.lastInput) }
            viewModel.resendingLive.postValue(false)
            if (response != null) {
                if (response.statusCode != "NP_OTP_001") {
                    viewModel.letter.postValue(response.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
                }
                // latestTxnID is overwritten even when the status fails, so a null tsnId clears it
                // and resendLive stays unset.
                viewModel.latestTxnID = response.tsnId
            }
            // This checks the stored id, so when no request was made, an earlier latestTxnID still
            // raises resendLive.
            if (viewModel.latestTxnID != null) {
                viewModel.resendLive.postValue(true)
            }
        } catch (e: Exception) {
            Log.e(viewModel.logTag, "resendOTP error:: " + e.message)
            viewModel.resendingLive.postValue(false)
            viewModel.letter.postValue(R.string.something_went_wrong_try_again_later_)
        }
    }
}
