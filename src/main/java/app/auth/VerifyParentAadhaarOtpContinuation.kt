/*
 * Checks the parent's Aadhaar OTP and the typed captcha. The request is sent only when the Aadhaar
 * number, the parent OTP transaction and the captcha transaction are all known. The response is
 * accepted only if its txn ends with the current parentOtpTxnId. Then ret Y hands it to
 * submitOtpResponse, and every other outcome clears the loading flag and posts an error event. The
 * continuation reads the captcha transaction when it is built, before invoke runs.
 */
package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun AadhaarViewModel.verifyParentAadhaarOtp(otp: String, captcha: String, captchaTxnId: String?) {
    try {
        // Null unless aadhaarNumber, parentOtpTxnId and the captcha's
        // transaction id are all present.
        val seedingResponse = aadhaarNumber?.let { pid ->
            parentOtpTxnId?.let { txn ->
                captchaTxnId?.let { captchaTxn ->
                    repository.verifyParentAadhaarOtp(
                        pid,
                        otp,
                        txn,
                        captcha,
                        mobileNumber,
                        captchaTxn,
                        deviceId
                    )
                }
            }
        }

        // Copied into a local so it can be smart-cast to non-null for the endsWith check.
        val currentTxn = parentOtpTxnId
        // With parentOtpTxnId "T1", a txn of "AB-T1" passes and "T1-AB" fails.
        if (seedingResponse == null || currentTxn == null || !seedingResponse.txn.endsWith(currentTxn)) {
            loadingFlag.postValue(false)
            eventQueue.postValue(R.string.error_occurred)
            return
        }

        if ("Y" == seedingResponse.ret) {
            submitOtpResponse(seedingResponse)
        } else if ("N" != seedingResponse.ret && seedingResponse.status == "NP_OTP_001") {
            // A success status with ret neither Y nor N is a rejection too.
            loadingFlag.postValue(false)
            eventQueue.postValue(R.string.error_biometrics)
        } else {
            loadingFlag.postValue(false)
            // Reached for ret N or a non-success status: the status is mapped to a message, and a
            // null status posts null.
            eventQueue.postValue(seedingResponse.status?.let(OtpErrorMessages::getMessageResId))
        }
    } catch (e: Exception) {
        loadingFlag.postValue(false)
        Log.e(tag, "verifyParentAadhaarOTP error:: " + e.message)
        eventQueue.postValue(R.string.error_occurred)
    }
}

/** Takes the captcha's transaction when Next is tapped: the tap loads a new captcha at once. */
class VerifyParentAadhaarOtpContinuation(private val viewModel: AadhaarViewModel, private val otp: String, private val captcha: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    private val captchaTxnId = viewModel.transactionId
    override suspend fun invoke(scope: CoroutineScope) = viewModel.verifyParentAadhaarOtp(otp, captcha, captchaTxnId)
}
