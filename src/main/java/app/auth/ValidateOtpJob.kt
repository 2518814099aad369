package app.auth

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R

/** One-shot: repository.validateOtp(otpType, txnId, deviceId) → on ok successLive(true) and loads the registration for regNum; else a message to errorMessageLive. */
class ValidateOtpJob(
    private val viewModel: FaceAuthViewModel,
    private val otpType: Int,
) {
    suspend operator fun invoke() {
        try {
            val txnID = viewModel.txnId
            // Without a txn id no request is sent and no message is shown; only isLoading is
            // cleared.
            if (txnID == null) {
                viewModel.isLoading.postValue(false)
                Log.e(viewModel.tag, "validateOTP: txnID is null")
                return
            }
            val response = viewModel.repository.validateOtp(otpType, txnID, deviceId = viewModel.deviceId)
            viewModel.isLoading.postValue(false)
            if (response != null) {
                if (response.statusCode != "NP_OTP_001") {
                    viewModel.errorMessageLive.postValue(OtpErrorMessages.getMessageResId(response.statusCode))
                } else {
                    viewModel.successLive.postValue(true)
                    // regNum is read before the launch, so the registration load uses the value
                    // held at validation time.
                    val regNum = viewModel.regNum
                    viewModel.isLoading.postValue(true)
                    // This is launched on viewModelScope with the IO dispatcher, so this job
                    // returns without waiting while isLoading stays true.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        RegistrationDetailsJob(viewModel, regNum)()
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.isLoading.postValue(false)
            viewModel.errorMessageLive.postValue(R.string.something_went_wrong_try_again_later_)
            Log.e(viewModel.tag, "validateOTP error:: " + e.message)
        }
    }
}
