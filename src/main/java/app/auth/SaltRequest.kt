/*
 * Fetches a salt and its transaction id and stores both on LoginViewModel, where loginRequest2 and
 * loginAttemptCheck read them. A failure logs, posts salt_failed, and leaves any earlier values in
 * place.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.network.ApiService
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun LoginViewModel.saltRequest() {
    try {
        with((repository.apiService as ApiService).getSalt()) {
            // Inside with, a bare salt means the response's field, so the labelled receiver is
            // needed to assign the view model's field.
            this@saltRequest.salt = salt
            this@saltRequest.saltTxnId = saltTxnId
        }
    } catch (e: Exception) {
        Log.e(tag, "Salt failed")
        errorEvents.postValue(R.string.salt_failed)
    }
}

class SaltRequest(private val viewModel: LoginViewModel, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saltRequest()
}
