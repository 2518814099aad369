/*
 * Suspending job that forwards its one registration number to FaceAuthViewModel.loadProfile.
 */
package app.auth

/** Loads the registration the OTP was validated for. */
class RegistrationDetailsJob(
    private val viewModel: FaceAuthViewModel,
    private val regNum: String,
) {
    suspend operator fun invoke() = viewModel.loadProfile(regNum)
}
