/*
 * Submits the xml string as pidData, with its transaction id, to the repository for the current
 * otrId and acts on the returned status. Success goes on to submitOtr. On a failure with a mapped
 * message, that id goes to errorEvents; otherwise the server remark or a fixed text goes to
 * pendingRequests. Any exception closes the dialog and posts the invalid-OTP message.
 */
package app.auth

import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private const val OTP_SUCCESS = "NP_OTP_001"

internal suspend fun CaptchaOtpViewModel.verifyAadhaarFace(
    xml: String,
    txn: String,
    code: String?
) {
    try {
        val response = repository.updateEkycFaceAuth(
            pidData = xml,
            otrId = otrId,
            aadhaar = pidData,
            txnId = txn,
            consentId = code,
            deviceId = deviceId,
            token = token,
        )
        progressDialogVisible.postValue(false)
        if (response.status != OTP_SUCCESS) {
            val msgResId = response.status?.let {
                OtpErrorMessages.getMessageResId(it)
            }
            // -1 marks a status without a mapped message; the remark is shown instead
            if (msgResId != -1) {
                errorEvents.postValue(msgResId)
                return
            }
            pendingRequests.postValue(response.remark ?: "Face Authentication Failed")
            return
        }
        submitOtr(otrId)
    } catch (e: Exception) {
        progressDialogVisible.postValue(false)
        eventQueue.postValue(R.string.error_invalid_otp)
    }
}

class VerifyAadhaarFaceContinuation(private val viewModel: CaptchaOtpViewModel, private val xml: String, private val txn: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * This entry point always passes a null consent code.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyAadhaarFace(xml, txn, null)
}
