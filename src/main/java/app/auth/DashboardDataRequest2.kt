/*
 * Loads dashboard data for a login id, mobileNumber and deviceId, then clears isVerifying. The
 * response is published only when its status is NP_OTP_001. Any other status is turned into a
 * message resource through OtpErrorMessages. DashboardDataRequest2 runs this as a scope-taking
 * suspend function.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

suspend fun LoginViewModel.dashboardDataRequest2(loginId: String) {
    try {

        val response = repository.getDashboardData2(
            loginId,
            mobileNumber,
            deviceId
        )

        isVerifying.postValue(false)
        if (response.status != "NP_OTP_001") {
            // When the status is null, the let is skipped and null is posted to errorEvents.
            errorEvents.postValue(response.status?.let {
                OtpErrorMessages.getMessageResId(it)
            })
        }

        // This check and the one above are exclusive, so each reply posts either data or an error,
        // never both.
        if (response.status == "NP_OTP_001") dashboardData.postValue(response)
    } catch (e: Exception) {
        isVerifying.postValue(false)
        Log.e(tag, "Dashboard data api error::  ${e.message}")
        errorEvents.postValue(R.string.error_otp_generic)
    }
}

class DashboardDataRequest2(private val viewModel: LoginViewModel, private val loginId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.dashboardDataRequest2(loginId)
}
