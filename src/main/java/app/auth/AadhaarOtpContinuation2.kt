package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope

suspend fun CaptchaOtpViewModel.aadhaarOtpContinuation2(captcha: String, continuation: Continuation<Unit>?) {
    try {
        val res = repository.refreshAadhaarOtp(
            aadhaarNumber = captcha,
            otr = errorMessage,
            mobile = mobileNumber
        )
        submitLoadingFlag.postValue(false)
        if (res.status != "NP_OTP_001") {
            // A null status posts null to eventQueue instead of looking up a message.
            eventQueue.postValue(res.status?.let { OtpErrorMessages.getMessageResId(it) })
        }
        // txnID and the captcha are kept for the resend call, which needs both to be non-null.
        enteredOtr = res.txnID
        enteredCaptcha = captcha
        if (enteredOtr != null) {
            submitLoading.postValue(true)
        }
    } catch (e: Exception) {
        Log.e(tag, "getAadhaarOTP error:: ${e.message}")
        submitLoadingFlag.postValue(false)
        eventQueue.postValue(R.string.network_error)
    }
}

class AadhaarOtpContinuation2(private val viewModel: CaptchaOtpViewModel, private val aadhaarNumber: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.aadhaarOtpContinuation2(aadhaarNumber, null)
}
