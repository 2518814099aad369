/*
 * Logs in with an OTR number against the verified Aadhaar transaction and, on success, goes on to
 * OTR verification. The body of the repository response is read once. A null body ends the call
 * after the verifying flag is cleared. The class is a coroutine-block wrapper that passes its
 * captured view model and OTR to the function.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.LoginResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun LoginAadhaarContinuation(viewModel: LoginViewModel, otr: String) {
        try {
            val response: LoginResponse? =
                viewModel.repository.validateAndLogin2(otr, viewModel.verifiedTxnId)?.body()
            viewModel.isVerifying.postValue(false)
            response?.let {
                // On success the message field carries the mobile number, and the entered OTR
                // is kept in captchaValue before OTR verification.
                if (it.status) {
                    viewModel.mobileNumber = it.message
                    viewModel.captchaValue = otr
                    viewModel.verifyOtr(otr)
                } else if (it.message != null) {
                    // A failed status with a server message shows that text. Without a message, a
                    // fixed resource string is shown instead.
                    viewModel.loginEvents.postValue(it.message)
                } else {
                    viewModel.errorEvents.postValue(R.string.maliv)
                }
            }
        } catch (e: Exception) {
            viewModel.isVerifying.postValue(false)
            // Any exception, including a failed network call, clears the verifying flag and shows
            // a generic error.
            viewModel.errorEvents.postValue(R.string.mal)
            Log.e(viewModel.tag, "loginUsingAadhaar response::  ${e.message}")
        }
}

class LoginAadhaarContinuation(private val viewModel: LoginViewModel, private val otr: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LoginAadhaarContinuation(viewModel, otr)
}
