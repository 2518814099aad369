/*
 * Requests an Aadhaar OTP for the change-mobile flow, by reference number or by OTR number, and
 * turns the answer into view-model state. The response is kept in a Ref, so the main-thread block
 * reads whatever the request stored. On status NP_OTP_001 the transaction id and both identifiers
 * are saved and the OTP screen is flagged. Any other status goes to AadhaarOtpContinuation. The
 * class wraps the same call as a suspend (CoroutineScope) -> Unit, so it can be passed where a
 * coroutine block is expected.
 */
package app.auth

import android.util.Log
import com.google.gson.Gson
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun GetOtpContinuation2(otrNo: String, viewModel: ChangeMobileViewModel, refNo: String) {
        try {
            val responseAad = Ref.ObjectRef<AadhaarOtpResponse>()
            responseAad.element = AadhaarOtpResponse()
            // An empty otrNo selects the reference lookup, even when refNo is empty as
            // well. With both non-empty, no request is sent and the blank default response is
            // handled.
            if (otrNo == "") {
                responseAad.element =
                    viewModel.repository.getAadhaarOtpByRef2(refNo, viewModel.mobileNumber)
            } else if (refNo == "") {
                // In this branch refNo is always empty, so the lookup receives an empty string as
                // its second argument.
                responseAad.element = viewModel.repository.getAadhaarOtpByOtr2(
                    otrNo,
                    refNo,
                    viewModel.mobileNumber
                )
            }
            // Cleared before the status is checked, so the sending indicator stops on both success
            // and failure.
            viewModel.isSendingOtp.postValue( false)
            // Result handling runs on the main thread
            withContext(Dispatchers.Main) {
                Log.d(viewModel.tag, "AadhaarOTP response:: ${Gson().toJson(responseAad.element)}")
                if (responseAad.element.status == "NP_OTP_001") {
                    Log.i(viewModel.tag, "AadhaarOTP response start:: $refNo")
                    viewModel.aadhaarTxnId = responseAad.element.txnID
                    viewModel.otrId = otrNo
                    viewModel.referenceId = refNo
                    // These plain fields are set before isOtpSent is posted, so an observer
                    // reacting to isOtpSent finds them already assigned.
                    viewModel.navigateToOtp = true
                    viewModel.navigateCaptcha = false
                    viewModel.isOtpSent.postValue( true)
                } else {
                    // A failure is AadhaarOtpContinuation's: the status's message, and NP_OTP_003 counted.
                    AadhaarOtpContinuation(Ref.ObjectRef<Any?>().also { it.element = responseAad.element }, viewModel, otrNo, refNo, null).invoke(null, null)
                }
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "getOTP error:: ${e.message}")
            // The request may throw before the flag is cleared above, so it is cleared again here.
            viewModel.isSendingOtp.postValue( false)
            viewModel.errorEvents.postValue( R.string.malsuc)
        }
}

class GetOtpContinuation2(private val otrNo: String, private val viewModel: ChangeMobileViewModel, private val refNo: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = GetOtpContinuation2(otrNo, viewModel, refNo)
}
