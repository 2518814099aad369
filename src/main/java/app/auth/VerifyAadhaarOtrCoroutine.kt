/*
 * Verifies an Aadhaar OTP for a mobile change, picking the OTR or reference endpoint by which id
 * is empty. It then hands the reply to OtrResponseCoroutine on the main dispatcher. Request
 * failures post fetch_error to errorEvents and stop; failures while handling the reply post
 * fetch_error to errorMessage. processingVisible is cleared on every path.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class VerifyAadhaarOtrCoroutine(
    private val viewModel: ChangeMobileViewModel,
    private val otp: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

        // This is the default reply used when neither id is empty: no request is made, and this
        // empty response is still passed to OtrResponseCoroutine.
        var response = VerifyAadhaarOtpByOtrResponse()

        try {

            // Branch 1: OTR id empty
            if (viewModel.otrId == "") {

                // A null aadhaarTxnId makes the !! throw. The catch below turns that into
                // fetch_error, and no request is sent.
                response = viewModel.aadhaarTxnId?.let { txn ->
                    viewModel.repository.verifyAadhaarOtpByOtr2(
                        otp = otp,
                        txnId = txn,
                        captchaText = viewModel.captchaType,
                        referenceNo = viewModel.referenceId,
                        otrId = viewModel.otrId
                    )
                }!!

            }
            // Branch 2: reference id empty
            else if (viewModel.referenceId == "") {

                // This branch sends otrId as referenceNo. Like the first branch, it throws through
                // !! when aadhaarTxnId is null.
                response = viewModel.aadhaarTxnId?.let { txn ->
                    viewModel.repository.verifyAadhaarOtpByRef2(
                        otp = otp,
                        txnId = txn,
                        captchaText = viewModel.captchaType,
                        referenceNo = viewModel.otrId
                    )
                }!!

            }

        } catch (t: Exception) {

            viewModel.processingVisible.postValue(false)
            // Shown by the screen in front (both OTP screens observe errorEvents).
            viewModel.errorEvents.postValue(R.string.fetch_error)
            Log.e(viewModel.tag, "validateOTP error:: ${t.message}")
            // Returning here keeps the default response from reaching OtrResponseCoroutine after a
            // failed request.
            return
        }

        // Success = reached here
        try {
            Log.d("validate OTP resp",  response.toString())

            viewModel.processingVisible.postValue(false)

            // run waits for OtrResponseCoroutine to finish on the main dispatcher, so its
            // exceptions land in the catch below.
            withContext(Dispatchers.Main) {
                OtrResponseCoroutine(response, viewModel).run()
            }

        } catch (t: Exception) {

            viewModel.processingVisible.postValue(false)
            // Unlike request failures, errors while handling the reply go to errorMessage rather
            // than errorEvents.
            viewModel.errorMessage.postValue(R.string.fetch_error)
            Log.e(viewModel.tag, "validateOTP error:: ${t.message}")
        }
    }
}
