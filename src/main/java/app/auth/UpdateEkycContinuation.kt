/*
 * Sends the collected profile changes for the current otrId with the session token, hides the
 * progress dialog, then posts a success message or a status-specific error. UpdateEkycContinuation
 * copies its map into a LinkedHashMap and runs this as a coroutine body.
 */
package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun CaptchaOtpViewModel.updateEkycDetails(params: LinkedHashMap<String, String>) {
    try {
        val response = repository.updateProfile2(otrId, params, token)
        progressDialogVisible.postValue(false)
        if (response.statusCode == "NP_OTP_001") {
            profileUpdateMessage.postValue(R.string.success_message)
        } else {
            eventQueue.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
        }
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        Log.e(tag, "updateEkycDetails error:: " + e.message)
        // Exceptions go to pendingRequests as raw text, not to eventQueue as a resource id.
        pendingRequests.postValue(e.message)
    }
}

class UpdateEkycContinuation(private val viewModel: CaptchaOtpViewModel, private val changes: Map<String, String>, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateEkycDetails(LinkedHashMap(changes))
}
