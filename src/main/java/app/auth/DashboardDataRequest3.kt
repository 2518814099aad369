/*
 * Loads dashboard data for an OTR id using the view model's token and device id, and hides the
 * progress dialog once the call returns or fails. Success publishes the response, while failure
 * statuses and exceptions only queue a message, with exceptions using aadhaar_13.
 * DashboardDataRequest3 wraps the call as a suspend CoroutineScope block.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun dashboardDataRequest3(viewModel: CaptchaOtpViewModel, otrId: String) {
    try {
        val response = viewModel.repository.getDashboardData2(
            otrId, viewModel.token, viewModel.deviceId
        )
        // Cleared before the status is checked, so the dialog closes whatever status comes back.
        viewModel.progressDialogVisible.postValue(false)

        if (response.status != "NP_OTP_001") {
            // A null status also lands here and queues null, because null differs from
            // "NP_OTP_001".
            viewModel.eventQueue.postValue(response.status?.let { OtpErrorMessages.getMessageResId(it) })
        }

        // On "NP_OTP_001" the whole response goes to dashboardData and dashboardUpdated is
        // raised; other statuses only queue a message.
        if (response.status == "NP_OTP_001") {
            viewModel.dashboardData.postValue(response)
            viewModel.dashboardUpdated.postValue(true)
        }
    } catch (e: Exception) {
        // progressDialogVisible is cleared on both paths.
        viewModel.progressDialogVisible.postValue(false)
        Log.e(viewModel.tag, "Dashboard data api error::  ${e.message}")
        viewModel.eventQueue.postValue(R.string.aadhaar_13)
    }
}

class DashboardDataRequest3(private val viewModel: CaptchaOtpViewModel, private val otrId: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dashboardDataRequest3(viewModel, otrId)
}
