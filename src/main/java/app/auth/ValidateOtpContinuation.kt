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

suspend fun ValidateOtpContinuation(registerViewModel: LoginViewModel, captchaCode: String,
                                         userType: Int, captchaTxnId: String?) {
        // Set before the try; the early return, the normal path and the catch all clear it again.
        registerViewModel.isVerifying.postValue(true)
        try {
            val txnID = registerViewModel.otpToken
            if (txnID == null) {
                registerViewModel.isVerifying.postValue(false)
                Log.e(registerViewModel.tag, "validateOTP: txnID is null")
                return
            }
            val referenceNumber = captchaTxnId

            var response: ValidateOtpResponse? = null
            // Without refNo no request is sent and nothing is shown to the user.
            referenceNumber?.let { refNo ->
                response = registerViewModel.repository.validateOtp(userType,
                    txnID,
                    captchaCode,
                    refNo,
                    registerViewModel.otp)
            }

            registerViewModel.isVerifying.postValue(false)
            response?.let {
                if (it.statusCode != "NP_OTP_001") {
                    registerViewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(it.statusCode))
                } else {
                    // Success reads referenceNo, not the refNo sent with the request.
                    val otr_Reference_ID = registerViewModel.referenceNo

                    // Runs in viewModelScope, so it is tied to the view model rather than to this
                    // call.
                    registerViewModel.viewModelScope.launch(Dispatchers.IO) {
                        ForgotPasswordJob(registerViewModel, otr_Reference_ID, captchaCode)()
                    }
                }
            }
        } catch (e: Exception) {
            registerViewModel.isVerifying.postValue(false)
            Log.e(registerViewModel.tag, "validateOTP error:: ${e.message}")
            registerViewModel.errorEvents.postValue(R.string.network_error)
        }
    }

/** Takes the captcha's transaction when Next is tapped: the tap loads a new captcha at once. */
class ValidateOtpContinuation(private val viewModel: LoginViewModel, private val captchaCode: String, private val userType: Int, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    private val captchaTxnId = viewModel.refNo
    override suspend fun invoke(scope: CoroutineScope) = ValidateOtpContinuation(viewModel, captchaCode, userType, captchaTxnId)
}
