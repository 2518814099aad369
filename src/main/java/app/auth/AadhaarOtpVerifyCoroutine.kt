package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class AadhaarOtpVerifyCoroutine(
    private val viewModel: LoginViewModel,
    private val otp: String,
    private val captcha: String,
    c: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /** The captcha's transaction as it was when the OTP was submitted; the tap loads a new captcha at once. */
    private val captchaTxnId = viewModel.refNo


    suspend fun run() {
        try {
            // Any missing value among otpAadhaarNumber, aadhaarTxnId and refNo ends the run through
            // finish(null), which clears isVerifying and shows server_issue without calling the
            // repository.
            val aadhaarNo = viewModel.otpAadhaarNumber
                ?: return finish(null)

            val otpTxnId = viewModel.aadhaarTxnId
                ?: return finish(null)

            val captchaTxn = captchaTxnId
                ?: return finish(null)

            val res = viewModel.repository
                .verifyAadhaarOtp2(
                    aadhaarNo,
                    otp,
                    otpTxnId,
                    captcha,
                    "",
                    captchaTxn,
                    viewModel.deviceId
                )
            finish(res)
        } catch (e: Exception) {
            viewModel.isVerifying.postValue(false)
            Log.e(viewModel.tag, "verifyAadhaarOTP by OTR error:: ${e.message}")
            // otrRegistrations carries the Aadhaar's OTR list; the failure goes to errorEvents.
            viewModel.errorEvents.postValue(R.string.server_issue)
        }
    }

    private fun finish(res: AadhaarOtpVerificationResponse?) {
        viewModel.isVerifying.postValue(false)
        res?.let {
            if (it.ret == "Y") {
                viewModel.aadhaarEditable.postValue(true)
                viewModel.verifiedTxnId = it.txnID
                // The !! throws if otpAadhaarNumber has become null since run began. The follow-up
                // coroutine gets the value captured here.
                val aadhaar = viewModel.otpAadhaarNumber!!
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    AadhaarFollowUpCoroutine(viewModel, aadhaar).run()
                }
            } else if (it.ret == "N" || it.status != "NP_OTP_001") {
                viewModel.errorEvents.postValue(R.string.aadhaar_error)
            } else {
            }
        } ?: run {
            viewModel.errorEvents.postValue(R.string.server_issue)
        }
    }
}
