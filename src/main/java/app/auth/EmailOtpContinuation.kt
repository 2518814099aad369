package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages

suspend fun CaptchaOtpViewModel.emailOtpContinuation(email: String, continuation: Continuation<Unit>?) {
    try {
        val res = repository.getEmailOtp2(email, errorMessage, mobileNumber)
        consentShownView.value = false
        // A status other than NP_OTP_001 posts an error, yet tsnId is still stored and, if
        // non-null, still sets consentShown.
        if (res.statusCode != "NP_OTP_001") {
            eventQueue.value = OtpErrorMessages.getMessageResId(res.statusCode)
        }
        captchaValueText = res.tsnId
        eidMessage = email
        if (captchaValueText != null) {
            consentShown.value = true
        }
    } catch (e: Exception) {
        Log.e(tag, "getEmailOTP error:: ${e.message}")
        consentShownView.value = false
        eventQueue.value = R.string.network_error
    }
}
