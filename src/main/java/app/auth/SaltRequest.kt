package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.network.ApiService

suspend fun LoginViewModel.saltRequest() {
    try {
        // The salt and its saltTxnId are kept here for the later login call.
        with((repository.apiService as ApiService).getSalt()) {
            aadhaarNumber = salt
            captcha = saltTxnId
        }
    } catch (e: Exception) {
        Log.e(tag, "Salt failed")
        _errorEvents.postValue(R.string.salt_failed)
    }
}
