package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.OtpResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import `in`.gov.zalrabex.nspotr.R

internal suspend fun AadhaarViewModel.resendOtp(
    viewModelScope: CoroutineScope,
) {
    try {
        // Without mobileTxnId nothing is sent, and only the loading flag is cleared.
        val result: OtpResponse? = if (mobileTxnId != null) {
            repository.resendOtp(mobileTxnId!!, deviceId)
        } else {
            null
        }

        eidLoading.postValue(false)

        result?.let {
            if (it.statusCode != "NP_OTP_001") {
                // eventQueue is what the mobile step shows.
                eventQueue.postValue(it.statusCode?.let { code ->
                    OtpErrorMessages.getMessageResId(code)
                })
            }
            // mobileTxnId takes the returned tsnId even on a failure status. A null tsnId here
            // keeps eidSuccess from being set below.
            mobileTxnId = it.tsnId
        }

        if (mobileTxnId != null) {
            eidSuccess.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(TAG, "resendOTP error:: ${e.message}")
        eidLoading.postValue(false)
        eventQueue.postValue(R.string.error_something_went_wrong)
    }
}

class ResendOtpContinuation3(private val viewModel: AadhaarViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendOtp(scope)
}
