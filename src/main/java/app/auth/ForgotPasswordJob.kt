/*
 * Requests a password reset for a user id and reports through LoginViewModel LiveData: a resource
 * id to navigationEvents or errorEvents, or the raw exception message to loginEvents. It must be
 * called from a coroutine.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.forgotPassword2(userId, captcha, refNo, otp) → on ok a success toast; else a message to errorEvents; always isVerifying(false). */
class ForgotPasswordJob(
    private val viewModel: LoginViewModel,
    private val userId: String,
    private val captcha: String,
) {
    suspend operator fun invoke() {
        try {
            // refNo is read when invoke runs, not at construction; if it is null no request is
            // sent and only isVerifying is cleared.
            val response = viewModel.refNo?.let {
                viewModel.repository.forgotPassword2(userId, captcha, it, viewModel.deviceId)
            }
            viewModel.isVerifying.postValue(false)
            if (response != null) {
                if (response.statusCode != "NP_OTP_001") {
                    viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
                } else {
                    viewModel.navigationEvents.postValue(R.string.toast_password_sent_to_registered_mobile)
                }
            }
        } catch (e: Exception) {
            viewModel.isVerifying.postValue(false)
            viewModel.loginEvents.postValue(e.message)
            Log.e("forgotPassword error::  ", e.message.toString())
        }
    }
}
