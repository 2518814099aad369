/*
 * Logs in with login id, password and captcha. It uses the refNo, deviceId, and the salt and
 * saltTxnId that saltRequest stores on LoginViewModel. Unlike loginAttemptCheck, it waits for the
 * call in the current coroutine. A failed status posts the server message, or invalid_login when
 * there is none. LoginRequest2 wraps it as a scope-taking suspend function.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.loginRequest2(
    loginId: String, password: String, captcha: String
) {
    try {
        // With refNo null the login call is skipped and nothing is posted, so isVerifying keeps
        // its value.
        val loginResponse = refNo?.let {
            repository.otrLogin2(
                loginId, password, captcha, it, salt, saltTxnId, deviceId
            ).body()
        }

        // A null body is handled the same way as a null refNo: nothing is posted.
        loginResponse?.let {
            if (loginResponse.status) {
                mobileNumber = it.message
                captchaValue = loginId

                // isVerifying is cleared only on this branch and on failures. The verifyOtr branch
                // leaves it unchanged here.
                if (!it.firstLoginStatus) {
                    isVerifying.postValue(false)
                    passwordChangeRequired.postValue(true)
                } else verifyOtr(loginId)
            } else {
                isVerifying.postValue(false)
                if (it.message != null) loginEvents.postValue(it.message)
                else errorEvents.postValue(R.string.invalid_login)
            }
        }
    } catch (e: Exception) {
        isVerifying.postValue(false)
        Log.e(tag, "Login error:: ${e.message}")
        errorEvents.postValue(R.string.login_failed)
    }
}

class LoginRequest2(private val viewModel: LoginViewModel, private val loginId: String, private val password: String, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginRequest2(loginId, password, captcha)
}
