package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun AadhaarViewModel.resendOtpContinuation2(continuation: Continuation<Unit>?) {
    try {
        var res: ResendAadhaarOtpResponse? = null
        val txnId = aadhaarTxnId
        val pid = aadhaarNumber
        // The request is sent only when both aadhaarTxnId and aadhaarNumber are present. Otherwise
        // res stays null and no error is posted.
        if (txnId != null && pid != null) {
            res = repository.resendAadhaarOtp(
                txnId = txnId,
                aadhaar = pid,
                mobile = mobileNumber,
                consentId = "1",
                deviceId = deviceId
            )
        }
        dobVisible.postValue(false)
        if (res != null) {
            if (res.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(res.statusCode))
            }
            // aadhaarTxnId is replaced by the reply's tsnId, which carries the id forward to the
            // next resend.
            aadhaarTxnId = res.tsnId
        }
        if (aadhaarTxnId != null) {
            nameVisible.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "resendOTP error:: ${e.message}")
        dobVisible.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

class ResendOtpContinuation2(private val viewModel: AadhaarViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendOtpContinuation2(null)
}
