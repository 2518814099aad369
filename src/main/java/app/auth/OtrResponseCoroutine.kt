package app.auth

import `in`.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse

/** Reports the Aadhaar OTP check of the mobile change: VerifyAadhaarOtpLambda's body. */
internal class OtrResponseCoroutine(
    private val response: VerifyAadhaarOtpByOtrResponse,
    private val viewModel: ChangeMobileViewModel,
) {
    fun run() {
        val holder = D2.r_2()
        holder.f = response
        VerifyAadhaarOtpLambda(holder, viewModel, null).e(null, null)
    }
}
