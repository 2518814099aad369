package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.ResendAadhaarOtpResponse
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun CaptchaOtpViewModel.resendAadhaarOtpContinuation2(continuation: Continuation<Unit>?) {
    try {
        var res: ResendAadhaarOtpResponse? = null
        val txnId = aadhaarTxnId
        val aadhaar = otpAadhaarNumber
        // Without a stored transaction id and Aadhaar number from the first OTP request, no call is
        // made and res stays null.
        if (txnId != null && aadhaar != null) {
            res = repository.resendNewAadhaarOtp(
                txnId = txnId,
                aadhaar = aadhaar,
                mobile = pidData,
                token = token,
                deviceId = deviceId
            )
        }
        loaderVisible.postValue(false)
        if (res != null) {
            if (res.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(res.statusCode))
            }
            // The new tsnId replaces the stored id, so a null tsnId here leaves aadhaarOtpSent
            // unset.
            aadhaarTxnId = res.tsnId
        }
        if (aadhaarTxnId != null) {
            aadhaarOtpSent.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "resendOTP error:: ${e.message}")
        loaderVisible.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

class ResendAadhaarOtpContinuation2(private val viewModel: CaptchaOtpViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendAadhaarOtpContinuation2(null)
}
