package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.knowYourOtrRequest2(loginId: String) {
    try {
        val response = repository.knowYourOtr(loginId, otp)
        _isVerifying.postValue(false)

        // A null response posts no event. NP_OTP_020 wins over the list checks, and an empty
        // registration list shows statusDesc.
        response?.let {
            if (it.statusCode == "NP_OTP_020")
                _errorEvents.postValue(R.string.invalid_otp_combination)
            else if (it.registrationResponses.isEmpty()) _loginEvents.postValue(it.statusDesc)
            else _errorMessage.postValue(it.registrationResponses)
        }
    } catch (e: Exception) {
        _isVerifying.postValue(false)
        _errorEvents.postValue(R.string.error_otp_generic)
        Log.e(tag, "knowyourotr response::  ${e.message}")
    }
}
