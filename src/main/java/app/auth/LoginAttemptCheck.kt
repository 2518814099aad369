/*
 * Checks how many login attempts a username has made before it tries a password login. For a count
 * of 2 or less, the login runs in a separate IO coroutine on viewModelScope, so loginAttemptCheck
 * returns before that login finishes. A higher count posts captchaRequired instead. On success the
 * returned message is kept as mobileNumber and the login id as captchaValue. Then either a
 * password change is flagged or verifyOtr is called. LoginAttemptCheck wraps the check as a
 * suspend function.
 */
package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import `in`.gov.zalrabex.nspotr.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.loginAttemptCheck(loginId: String, password: String) {
    try {
        // If apiService is not an ApiService, the cast throws, and the outer catch reports it as
        // login_failed.
        val response =
            (repository.apiService as ApiService).checkLoginAttempt(mapOf("username" to loginId))

        isVerifying.postValue(false)

        // Log in only while the attempt count is at most 2; otherwise flag it
        if (response.toLong() <= 2L) {
            // launch returns at once, so the outer catch never sees errors raised in here. That is
            // why this coroutine has its own try that posts the same login_failed error.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    repository.otrLoginV22(
                        loginId,
                        password,
                        salt,
                        saltTxnId,
                        deviceId
                    ).body().let { loginResponse ->
                        isVerifying.postValue(false)
                        // A null body posts nothing beyond the isVerifying reset above.
                        loginResponse?.let {
                            if (it.status) {

                                // On success the message field carries the mobile number.
                                mobileNumber = it.message
                                captchaValue = loginId

                                // A false firstLoginStatus asks for a password change first;
                                // otherwise verifyOtr loads the dashboard.
                                if (!it.firstLoginStatus) {
                                    passwordChangeRequired.postValue(true)
                                } else verifyOtr(loginId)
                            } else {
                                if (it.message != null) loginEvents.postValue(it.message)
                                else errorEvents.postValue(R.string.invalid_login)
                            }
                        }
                    }
                } catch (e: Exception) {
                    isVerifying.postValue(false)
                    Log.e(tag, "Login error:: ${e.message}")
                    errorEvents.postValue(R.string.login_failed)
                }
            }
        } else captchaRequired.postValue(true)

    } catch (e: Exception) {
        isVerifying.postValue(false)
        Log.e(tag, "Login error:: ${e.message}")
        errorEvents.postValue(R.string.login_failed)
    }
}

class LoginAttemptCheck(private val viewModel: LoginViewModel, private val loginId: String, private val password: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginAttemptCheck(loginId, password)
}
