package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R

// File: FaceAuthCoroutine.kt
internal class FaceAuthCoroutine(
    private val viewModel: AadhaarViewModel,
    private val txnRef: String,
    private val otp: String,
    private val aadhaar: String,
    private val authCode: String
) {

    suspend fun run() {
        try {
            // Only modes 1 and 3 are passed through as isOtp. Any other mode sends an empty value.
            val isOtp = when (viewModel.mode) {
                1 -> "1"
                3 -> "3"
                else -> ""
            }
            val aadhaarOtpVerificationResponse = viewModel.repository.doFaceAuthRegistration2(
                txnId = txnRef,
                otp = otp,
                aadhaar = aadhaar,
                captchaType = viewModel.captchaType,
                captchaText = viewModel.captchaText,
                isOtp = isOtp
            )
            viewModel.loadingFlag.value = false

            // On Y, aadhaar takes txnRef and relation takes authCode before otrResult runs. Other
            // replies show validate_otp_failed only when ret is N or status is not Success.
            if (aadhaarOtpVerificationResponse.ret == "Y") {
                viewModel.aadhaar = txnRef
                viewModel.relation = authCode

                viewModel.otrResult(aadhaarOtpVerificationResponse)
            } else if (aadhaarOtpVerificationResponse.ret == "N" || aadhaarOtpVerificationResponse.status != "Success") {
                viewModel.errorEvents.value = R.string.validate_otp_failed
            }

        } catch (e: Exception) {
            viewModel.loadingFlag.value = false
            Log.e(viewModel.tag, "faceAuth Response:: ${e.message}")
            viewModel.errorMessage.value = e.message
        }
    }
}
