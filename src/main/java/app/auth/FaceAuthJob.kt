package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** One-shot: repository.doFaceAuth2(...) → otrNumberLive gets otrId when status is NP_OTP_001, else a message to errorDialogEvents. */
class FaceAuthJob(
    private val viewModel: FaceAuthStateViewModel,
    private val referenceNo: String,
    private val pidData: String,
    private val txnId: String,
    private val deviceId: String,
    private val consentId: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // busyLive is set before the call and cleared on both the success path and the
        // exception path.
        viewModel.busyLive.postValue(true)
        try {
            val response = viewModel.repository.doFaceAuth2(
                referenceNo, pidData, txnId, deviceId, consentId, mobile = viewModel.mobileNumber
            )
            viewModel.busyLive.postValue(false)
            val status = response.status
            if (status == "NP_OTP_001") {
                viewModel.otrNumberLive.postValue(response.otrId)
            } else if (status != null) {
                viewModel.errorDialogEvents.postValue(OtpErrorMessages.getMessageResId(status))
            }
        } catch (e: Exception) {
            // Failures post the raw exception message to messageEvents, not a resource id.
            viewModel.messageEvents.postValue(e.message)
            viewModel.busyLive.postValue(false)
            Log.e(viewModel.logTag, "doFaceAuth error:: " + e.message)
        }
    }
}
