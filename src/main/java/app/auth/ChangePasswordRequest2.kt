/*
 * Sends a password change with the captcha answer and its transaction id, then turns the response
 * status into one posted message. "NP_OTP_001" goes to errorEvents as NP_OTP_002, and any other
 * code goes to eventQueue through OtpErrorMessages. Any exception queues network_error.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

internal suspend fun changePasswordRequest2(
    viewModel: CaptchaOtpViewModel,
    captchaTxnId: String?,
    otrId: String,
    oldPassword: String,
    newPassword: String,
    confirmPassword: String,
    captcha: String
) {
    try {
        // With no captchaTxnId the repository is never called and resp stays null, so nothing
        // is shown.
        val resp = captchaTxnId?.let {
            viewModel.repository.changePassword(
                otrId,
                oldPassword,
                newPassword,
                confirmPassword,
                captcha,
                it,
                viewModel.token,
                viewModel.deviceId
            )
        }

        if (resp?.statusCode != "NP_OTP_001") {
            resp?.statusCode?.let { OtpErrorMessages.getMessageResId(it) }
        }

        if (resp != null) {
            if (resp.statusCode == "NP_OTP_001") {
                // Success is reported on errorEvents rather than eventQueue, so observers of
                // eventQueue never receive it.
                viewModel.errorEvents.postValue(R.string.NP_OTP_002)
            } else {
                viewModel.eventQueue.postValue(
                    OtpErrorMessages.getMessageResId(
                        resp.statusCode
                    )
                )
            }
        }
    } catch (e: Exception) {
        Log.e(viewModel.tag, "changePassword error:: ${e.message}")
        // Failures thrown by changePassword end here and leave errorEvents untouched.
        viewModel.eventQueue.postValue(R.string.network_error)
    }
}
