package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import `in`.gov.zalrabex.nspotr.R

internal suspend fun AadhaarViewModel.resendAadhaarOtp(
    viewModelScope: CoroutineScope,
) {
    try {
        // The request is sent only when both parentOtpTxnId and aadhaarNumber are present.
        // Otherwise only the resend flag is cleared.
        val response: ResendAadhaarOtpResponse? = parentOtpTxnId?.let { txn ->
            aadhaarNumber?.let { pid ->
                repository.resendAadhaarOtp(
                    txn,
                    pid,
                    mobileNumber,
                    "3",
                    deviceId,
                )
            }
        }

        relationLoading.postValue(false)

        response?.let {
            if (it.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
            }
            // parentOtpTxnId is overwritten with the returned tsnId whatever the status, so a null
            // tsnId leaves txnLoading untouched.
            parentOtpTxnId = it.tsnId
        }

        if (parentOtpTxnId != null) {
            txnLoading.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(TAG, "resendOTP error:: ${e.message}")
        relationLoading.postValue(false)
        eventQueue.postValue(R.string.error_something_went_wrong)
    }
}

class ResendAadhaarOtpContinuation3(private val viewModel: AadhaarViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendAadhaarOtp(scope)
}
