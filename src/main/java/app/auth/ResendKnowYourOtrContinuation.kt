package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.KnowYourOtrResponse
import kotlin.coroutines.Continuation
import ui.otp.OtpErrorMessages

suspend fun CaptchaOtpViewModel.resendKnowYourOtrContinuation(continuation: Continuation<Unit>?) {
    try {
        var res: KnowYourOtrResponse? = null
        val txnId = captchaValueText
        // captchaValueText holds the tsnId from the email OTP request. Without it, nothing is sent
        // and no error is shown.
        if (txnId != null) {
            res = repository.resendEmailOtp2(
                captchaText = txnId,
                otrNumber = errorMessage,
                mobile = mobileNumber
            )
        }
        consentShownView.value = false
        if (res != null) {
            if (res.statusCode != "NP_OTP_001") {
                eventQueue.value = OtpErrorMessages.getMessageResId(res.statusCode)
            }
            // The stored id is overwritten on each resend, so the latest tsnId is used the next
            // time.
            captchaValueText = res.tsnId
        }
        if (captchaValueText != null) {
            consentShown.value = true
        }
    } catch (e: Exception) {
        Log.e(tag, "resendOTP error:: ${e.message}")
        consentShownView.value = false
        eventQueue.value = R.string.network_error
    }
}
