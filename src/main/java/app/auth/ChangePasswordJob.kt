package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.changePassword(...) → on ok navigationEvents(password_changed); else a message to errorEvents; always isVerifying(false). */
class ChangePasswordJob(
    private val viewModel: LoginViewModel,
    private val currentPassword: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val captcha: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /** The captcha's transaction as it was when Next was tapped; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.refNo

    suspend operator fun invoke() {
        try {
            // Without refNo no request is sent; response stays null and only isVerifying is
            // cleared.
            val response = captchaTxnId?.let {
                viewModel.repository.changePassword(
                    viewModel.referenceNo,
                    currentPassword,
                    newPassword,
                    confirmPassword,
                    captcha,
                    it,
                    viewModel.otrRequestId,
                    viewModel.deviceId
                )
            }
            viewModel.isVerifying.postValue(false)
            // A null response also fails this check but posts nothing; the toast needs status
            // NP_OTP_001.
            if (response?.statusCode != "NP_OTP_001") {
                if (response != null) {
                    viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
                }
            } else {
                viewModel.navigationEvents.postValue(R.string.password_changed)
            }
        } catch (e: Exception) {
            viewModel.isVerifying.postValue(false)
            Log.e(viewModel.tag, "changePassword error:: " + e.message)
            // Exceptions send the raw message through loginEvents, not a string resource.
            viewModel.loginEvents.postValue(e.message)
        }
    }
}
