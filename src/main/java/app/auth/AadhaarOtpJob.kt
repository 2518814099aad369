package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

/** One-shot send-OTP call: repository.getAadhaarOtp(aadhaar, 1, "", "", "4", otp) → aadhaarTxnId = txnID; otpAadhaarNumber = aadhaar; isOtpSent(true) when a txn id came back. */
class AadhaarOtpJob(
    private val viewModel: LoginViewModel,
    private val aadhaar: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val response = viewModel.repository.getAadhaarOtp(
                aadhaar,
                otrMode = 1,
                relation = "",
                mobile = "",
                consentId = "4",
                deviceId = viewModel.deviceId
            )
            // isOtpSending is cleared before the status check, so it ends on success and failure
            // alike.
            viewModel.isOtpSending.postValue(false)
            if (response.status != "NP_OTP_001") {
                viewModel.errorEvents.postValue(
                    response.status?.let { OtpErrorMessages.getMessageResId(it) }
                )
            }
            // txnID is stored even after a failed status, and isOtpSent is raised whenever it is
            // non-null, so an error message and isOtpSent(true) can both be posted.
            viewModel.aadhaarTxnId = response.txnID
            viewModel.otpAadhaarNumber = aadhaar
            if (viewModel.aadhaarTxnId != null) viewModel.isOtpSent.postValue(true)
        } catch (e: Exception) {
            Log.e(viewModel.tag, "getAadhaarOTP error:: " + e.message)
            viewModel.isOtpSending.postValue(false)
            viewModel.errorEvents.postValue(R.string.something_went_wrong_try_again_later_)
        }
    }
}
