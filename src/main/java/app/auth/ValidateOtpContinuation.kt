/*
 * Validates the login OTP together with a captcha and, on success, starts the forgot-password job.
 * isVerifying is raised on entry and cleared on every exit: a missing otpTxnId, a missing captcha
 * transaction, a finished request, or an exception. The class captures the captcha's transaction
 * id when it is built and passes it to the function when invoke runs.
 */
package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import `in`.gov.zalrabex.nspotr.model.ValidateOtpResponse
import kotlinx.coroutines.launch
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

suspend fun ValidateOtpContinuation(viewModel: LoginViewModel, captcha: String,
                                         otp: Int, captchaTxnId: String?) {
        viewModel.isVerifying.postValue(true)
        try {
            val txnID = viewModel.otpTxnId
            if (txnID == null) {
                viewModel.isVerifying.postValue(false)
                Log.e(viewModel.tag, "validateOTP: txnID is null")
                return
            }

            var response: ValidateOtpResponse? = null
            // With a null captchaTxnId no request is made and response stays null, so the call
            // ends with only the flag cleared.
            captchaTxnId?.let { refNo ->
                response = viewModel.repository.validateOtp(otp,
                    txnID,
                    captcha,
                    refNo,
                    viewModel.deviceId)
            }

            viewModel.isVerifying.postValue(false)
            response?.let {
                if (it.statusCode != "NP_OTP_001") {
                    viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                } else {
                    // Read into a local before the launch, so the job gets the value held at this
                    // moment.
                    val referenceNo = viewModel.referenceNo

                    // Launched in viewModelScope on the IO dispatcher rather than awaited. This
                    // function returns while the job runs, and the job is cancelled along with the
                    // view model's scope.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        ForgotPasswordJob(viewModel, referenceNo, captcha)()
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.isVerifying.postValue(false)
            Log.e(viewModel.tag, "validateOTP error:: ${e.message}")
            // Any exception here is reported as a network error, unlike the generic message used
            // by the resend calls.
            viewModel.errorEvents.postValue(R.string.network_error)
        }
    }

/** Takes the captcha's transaction when Next is tapped: the tap loads a new captcha at once. */
class ValidateOtpContinuation(private val viewModel: LoginViewModel, private val captcha: String, private val otp: Int, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Read once, when the object is built. A later change to refNo does not reach this request.
     */
    private val captchaTxnId = viewModel.refNo
    override suspend fun invoke(scope: CoroutineScope) = ValidateOtpContinuation(viewModel, captcha, otp, captchaTxnId)
}
