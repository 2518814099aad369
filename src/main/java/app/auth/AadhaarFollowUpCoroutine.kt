/*
 * Suspending wrapper that passes its stored Aadhaar number to LoginViewModel.knowYourOtrRequest2
 * and returns the result.
 */
package app.auth

/** After the Aadhaar OTP is verified, looks up the OTRs of the Aadhaar number (knowYourOTR). */
internal class AadhaarFollowUpCoroutine(
    private val viewModel: LoginViewModel,
    private val aadhaar: String,
) {
    suspend fun run() = viewModel.knowYourOtrRequest2(aadhaar)
}
