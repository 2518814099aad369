package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.ValidateOtpResponse
import kotlinx.coroutines.CoroutineScope
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import `in`.gov.zalrabex.nspotr.R

internal suspend fun AadhaarViewModel.validateOtp(
    viewModelScope: CoroutineScope,
    captchaTxnId: String?,
    mobile: String,
    otp: Int,
    captcha: String
) {
    try {
        // Without mobileTxnId nothing is sent, and only loading is cleared.
        if (mobileTxnId == null) {
            Log.e(TAG, "validateOTP: txnID is null")
            loadingFlag.postValue(false)
            return
        }

        val res: ValidateOtpResponse? = repository.validateOtp(
            otp = otp,
            txnId = mobileTxnId!!,
            captcha = captcha,
            captchaTxnId = captchaTxnId ?: run {
                // A null transactionId likewise returns before the request is made.
                loadingFlag.postValue(false)
                return
            },
            deviceId = deviceId,
        )

        loadingFlag.postValue(false)

        res?.let { response ->
            if (response.statusCode != "NP_OTP_001") {
                eventQueue.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
            } else if (response.statusCode == "NP_OTP_001") {
                // Success counts only if the returned tsnId equals mobileTxnId. Then resend is
                // enabled and the mobile is stored; otherwise an invalid OTP is shown.
                if (mobileTxnId == response.tsnId) {
                    resendEnabled.postValue(true)
                    this.mobileNumber = mobile
                } else {
                    eventQueue.postValue(R.string.error_invalid_otp)
                }
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, "validateOTP error:: ${e.message}")
        eventQueue.postValue(R.string.error_request_failed)
        loadingFlag.postValue(false)
    }
}

class ValidateOtpContinuation2(private val viewModel: AadhaarViewModel, private val mobile: String, private val otp: Int, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /** The captcha's transaction as it was when the form was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.transactionId
    override suspend fun invoke(scope: CoroutineScope) = viewModel.validateOtp(scope, captchaTxnId, mobile, otp, captcha)
}
