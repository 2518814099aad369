package app.auth

/** After the Aadhaar OTP is verified, logs in with the Aadhaar number and the verified txn id. */
internal class AadhaarFollowUpCoroutine(
    private val viewModel: LoginViewModel,
    private val aadhaar: String,
) {
    suspend fun run() = LoginAadhaarContinuation(viewModel, aadhaar)
}
