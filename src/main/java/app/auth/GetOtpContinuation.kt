/*
 * Requests an OTP for a mobile number. On the main dispatcher, it hands the response and the
 * number to OtpVerifyContinuation. On any exception, it clears the sending flag and posts an error
 * event.
 */
package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FaceAuthViewModel.requestOtp(mobile: String) {
    try {
        val response = repository.getOtp(mobile, "", "", deviceId)
        withContext(Dispatchers.Main) {
            OtpVerifyContinuation(this@requestOtp, response, mobile, null).invokeSuspend(Unit)
        }
    } catch (e: Exception) {
        Log.e(tag, "getOTP error:: " + e.message)
        isOtpSending.postValue(false)
        events.postValue(R.string.application_reprint)
    }
}
