package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import `in`.gov.zalrabex.nspotr.R

internal suspend fun AadhaarViewModel.verifyAadhaarOtp(
    viewModelScope: CoroutineScope,
    captchaTxnId: String?,
    otp: String,
    captcha: String
) {
    try {
        // The request needs aadhaarNumber, aadhaarTxnId and transactionId all present. Any missing
        // one leaves the response null.
        val response: AadhaarOtpVerificationResponse? = aadhaarNumber?.let { pid ->
            aadhaarTxnId?.let { txnId ->
                captchaTxnId?.let { txn ->
                    repository.verifyAadhaarOtp2(
                        aadhaar = pid,
                        otp = otp,
                        txn = txnId,
                        captcha = captcha,
                        mobile = mobileNumber,
                        captchaTxnId = txn,
                        deviceId = deviceId,
                    )
                }
            }
        }

        // A null response, a missing aadhaarTxnId, or a response.txn that does not end with
        // aadhaarTxnId all end as an invalid OTP.
        if (response == null || aadhaarTxnId == null ||
            !response.txn.endsWith(
                aadhaarTxnId!!,
            )
        ) {
            loadingFlag.postValue(false)
            eventQueue.postValue(R.string.error_invalid_otp)
            return
        }

        // Any answer other than "Y" is treated as rejected
        if (response.ret == "Y") {
            submitOtpResponse(response)
        } else {
            loadingFlag.postValue(false)
            eventQueue.postValue(R.string.error_biometrics)
        }
    } catch (e: Exception) {
        loadingFlag.postValue(false)
        Log.e(
            TAG,
            "verifyAadhaarOTP error:: ${e.message}"
        )
        // The raw exception message, possibly null, is what the user sees.
        pendingRequests.postValue(e.message)
    }
}

/** Takes the captcha's transaction when Next is tapped: the tap loads a new captcha at once. */
class VerifyAadhaarOtpContinuation(private val viewModel: AadhaarViewModel, private val otp: String, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    private val captchaTxnId = viewModel.transactionId
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyAadhaarOtp(scope, captchaTxnId, otp, captcha)
}
