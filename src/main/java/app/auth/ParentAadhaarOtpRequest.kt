/*
 * Requests an Aadhaar OTP for a relative's Aadhaar number, passing the relation type and mode
 * argument "3", and records the transaction for a later verification step. Unlike the self
 * request, a failed status stops before any view model field is updated. RelationVerificationTask
 * wraps the call as a suspend CoroutineScope block.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import `in`.gov.zalrabex.nspotr.R

private suspend fun parentAadhaarOtpRequest(
    viewModel: AadhaarViewModel,
    aadhaar: String,
    type: String
) {
    try {
        val resp = viewModel.repository.getAadhaarOtp(
            aadhaar, viewModel.mode, type,
            viewModel.mobileNumber, "3",
            viewModel.deviceId
        )
        // Hidden before the status check, so the loading view closes on every outcome: success,
        // failed status or exception.
        viewModel.txnLoadingView.postValue(false)
        // A failed status returns here, so parentOtpTxnId, aadhaarNumber and relation keep any
        // values from an earlier request.
        if (resp.status != "NP_OTP_001") {
            viewModel.eventQueue.postValue(
                resp.status?.let { OtpErrorMessages.getMessageResId(it) }
            )
            return
        }
        // The transaction id is kept in parentOtpTxnId.
        viewModel.parentOtpTxnId = resp.txnID
        viewModel.aadhaarNumber = aadhaar
        // The NPCI step later compares this saved relation to "S" to choose between eidMessage and
        // dialogEvent.
        viewModel.relation = type

        // A blank or null txnID is still stored above but does not raise txnLoading.
        if (!resp.txnID.isNullOrBlank()) {
            viewModel.txnLoading.postValue(true)
        }

    } catch (e: Exception) {
        Log.e(viewModel.tag, "getParentAadhaarOTP error:: ${e.message}")
        viewModel.txnLoadingView.postValue(false)
        viewModel.eventQueue.postValue(R.string.aadhaar_40)
    }
}

class RelationVerificationTask(private val viewModel: AadhaarViewModel, private val aadhaar: String, private val type: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = parentAadhaarOtpRequest(viewModel, aadhaar, type)
}
