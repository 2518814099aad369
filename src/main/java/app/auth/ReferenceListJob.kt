package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.getReferenceList2(aadhaar, captcha, captchaTxnId, deviceId) → isLoading(false); list to referenceNumbersLive, else a message to errorMessageLive. */
class ReferenceListJob(
    private val viewModel: FaceAuthViewModel,
    private val aadhaar: String,
    private val captcha: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /** The captcha's transaction as it was when the form was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.captchaTxnId

    suspend operator fun invoke() {
        try {
            // With no captchaTxnId no request is sent; response stays null and the job ends
            // after clearing isLoading.
            val response = captchaTxnId?.let {
                viewModel.repository.getReferenceList2(
                    aadhaar, captcha, it, deviceId = viewModel.deviceId
                )
            }
            viewModel.isLoading.postValue(false)
            if (response == null) return
            // Only NP_OTP_001 publishes the list. NP_OTP_020 gets its own register prompt, and any
            // other code gets its mapped message.
            if (response.statusCode == "NP_OTP_001") {
                viewModel.referenceNumbersLive.postValue(response.registrationResponses)
            } else if (response.statusCode == "NP_OTP_020") {
                viewModel.errorMessageLive.postValue(R.string.please_register_text)
            } else {
                viewModel.errorMessageLive.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
            }
        } catch (e: Exception) {
            viewModel.isLoading.postValue(false)
            viewModel.errorMessageLive.postValue(R.string.something_went_wrong_try_again_later_)
            Log.e(viewModel.tag, "getReferenceList error::  " + e.message)
        }
    }
}
