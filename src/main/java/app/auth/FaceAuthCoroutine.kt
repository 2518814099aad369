package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class FaceAuthCoroutine(
    private val viewModel: AadhaarViewModel,
    private val aadhaar: String,
    private val pidData: String,
    private val txnId: String,
    private val relation: String
) {

    suspend fun run() {
        try {
            // Only modes 1 and 3 are passed through as consentId. Any other mode sends an empty
            // value.
            val consentId = when (viewModel.mode) {
                1 -> "1"
                3 -> "3"
                else -> ""
            }
            val aadhaarOtpVerificationResponse = viewModel.repository.doFaceAuthRegistration2(
                aadhaar = aadhaar,
                pidData = pidData,
                txnId = txnId,
                retryCount = viewModel.parentOtpRequestCount,
                mobile = viewModel.aadhaarTxnId,
                consentId = consentId
            )
            viewModel.loadingFlag.postValue(false)

            // On Y, aadhaarNumber takes the Aadhaar number and relation the relation before
            // submitOtpResponse runs. Other replies show validate_otp_failed only when ret is N or
            // status is not Success.

            if (aadhaarOtpVerificationResponse.ret == "Y") {
                viewModel.aadhaarNumber = aadhaar
                viewModel.relation = relation

                viewModel.submitOtpResponse(aadhaarOtpVerificationResponse)
            } else if (aadhaarOtpVerificationResponse.ret == "N" || aadhaarOtpVerificationResponse.status != "Success") {
                viewModel.errorEvents.postValue(R.string.validate_otp_failed)
            }

        } catch (e: Exception) {
            viewModel.loadingFlag.postValue(false)
            Log.e(viewModel.tag, "faceAuth Response:: ${e.message}")
            viewModel.pendingRequests.postValue(e.message)
        }
    }
}

class PidVerificationTask(private val viewModel: AadhaarViewModel, private val enteredAadhaar: String, private val pidData: String, private val txnId: String, private val relation: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FaceAuthCoroutine(viewModel, enteredAadhaar, pidData, txnId, relation).run()
}
