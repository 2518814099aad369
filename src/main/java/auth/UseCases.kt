/*
 * Wraps four account requests as suspend functions of a CoroutineScope, so a caller can launch
 * them. Each one captures a view model and the request's values when built, and on invoke makes
 * one suspending call with them. The password change calls a top-level function with the captured
 * captcha transaction. The three registrations call three different view-model extensions with the
 * same request type.
 */
package auth

import app.auth.AadhaarViewModel
import app.auth.CaptchaOtpViewModel
import app.auth.captchaContinuation
import app.auth.changePasswordRequest2
import app.auth.registerOtrContinuation
import app.auth.registerOtrResponseContinuation
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The password change of the dashboard: OTR id, current, new and confirmed password, captcha. */
class ChangePasswordUseCase(
    private val viewModel: CaptchaOtpViewModel,
    private val otrId: String,
    private val oldPassword: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val captcha: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** The captcha's transaction as it was when the form was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.captchaTxnId

    /**
     * The view model comes first and the captured transaction id second, ahead of the form values
     * in their constructor order.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        changePasswordRequest2(viewModel, captchaTxnId, otrId, oldPassword, newPassword, confirmPassword, captcha)
}

/** Registration with the applicant's own details. */
class RegisterOtrUseCase(private val viewModel: AadhaarViewModel, private val request: OtrRegistrationRequest, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The request object is passed on as given, with no checks here; the three registration
        // classes differ only in the extension they call.
        viewModel.registerOtrContinuation(request, null)
    }
}

/** Registration from the Aadhaar eKYC details. */
class AadhaarRegisterOtrUseCase(private val viewModel: AadhaarViewModel, private val request: OtrRegistrationRequest, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.registerOtrResponseContinuation(request, null)
    }
}

/** Registration from the parent's Aadhaar details. */
class CaptchaRegisterOtrUseCase(private val viewModel: AadhaarViewModel, private val request: OtrRegistrationRequest, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.captchaContinuation(request, null)
    }
}
