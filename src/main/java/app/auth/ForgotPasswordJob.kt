package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.forgotPassword2(userId, mobile, refNo, otp) → on ok a success toast; else a message to letter; always isVerifying(false). */
class ForgotPasswordJob(
    private val viewModel: LoginViewModel,
    private val userId: String,
    private val mobileText: String,
) {
    suspend operator fun invoke() {
        try {
            // This needs refNo, which CaptchaJob sets from txnId; when it is null no request is
            // sent and nothing is shown.
            val response = viewModel.refNo?.let {
                viewModel.repository.forgotPassword2(userId, mobileText, it, viewModel.otp)
            }
            viewModel.isVerifying.postValue(false)
            if (response != null) {
                if (response.statusCode != "NP_OTP_001") {
                    viewModel.letter.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
                } else {
                    viewModel.toast.postValue(R.string.toast_password_sent_to_registered_mobile)
                }
            }
        } catch (e: Exception) {
            // isVerifying is cleared on every path, including exceptions.
            viewModel.isVerifying.postValue(false)
            viewModel.sendMessage.postValue(e.message)
            Log.e("forgotPassword error::  ", e.message.toString())
        }
    }
}
