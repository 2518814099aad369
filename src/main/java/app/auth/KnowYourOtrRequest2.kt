/*
 * Looks up OTR registrations for an Aadhaar number and deviceId, and clears isVerifying both on
 * reply and on failure.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.knowYourOtrRequest2(aadhaar: String) {
    try {
        val response = repository.knowYourOtr(aadhaar, deviceId)
        isVerifying.postValue(false)

        // A null response posts nothing further. NP_OTP_020 is checked first. Otherwise an empty
        // list sends statusDesc to loginEvents and a non-empty list is published.
        response?.let {
            if (it.statusCode == "NP_OTP_020")
                errorEvents.postValue(R.string.invalid_otp_combination)
            else if (it.registrationResponses.isEmpty()) loginEvents.postValue(it.statusDesc)
            else otrRegistrations.postValue(it.registrationResponses)
        }
    } catch (e: Exception) {
        isVerifying.postValue(false)
        errorEvents.postValue(R.string.error_otp_generic)
        Log.e(tag, "knowyourotr response::  ${e.message}")
    }
}
