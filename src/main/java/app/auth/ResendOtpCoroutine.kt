/*
 * Sends the mobile-number update for the stored reference or OTR id and reports the outcome.
 * NP_OTP_001 sets mobileUpdateResult, other codes post an OTP message, and an exception posts
 * fetch_error. processingVisible is shown for the request and cleared on both the normal and
 * exception paths.
 */
package app.auth

import android.util.Log
import ui.otp.OtpErrorMessages
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.ChangeMobile.UpdateMobileResponse

internal class ResendOtpCoroutine(
    private val viewModel: ChangeMobileViewModel,
) {

    suspend fun run() {

        // If neither otrId nor referenceId is empty, no request is sent, and the statusCode this
        // default UpdateMobileResponse carries decides the message.
        var response = UpdateMobileResponse()

        try {


            viewModel.processingVisible.postValue(true)

            // An empty otrId selects the reference route, which still passes that empty otrId
            // along. An empty referenceId selects the OTR route. When both are empty, only this
            // first branch runs.
            if (viewModel.otrId == "") {
                response = viewModel.repository.updateMobileRef2(viewModel.referenceId, viewModel.otrId, viewModel.mobileNumber)
            } else if (viewModel.referenceId == "") {
                response = viewModel.repository.updateMobileOtr2(viewModel.otrId, viewModel.mobileNumber)
            }
            viewModel.processingVisible.postValue(false)

            // NP_OTP_057 goes to errorEvents so it is shown apart from other failures. A null
            // statusCode sets errorMessage to null.
            if (response.statusCode != "NP_OTP_001") {
                if (response.statusCode == "NP_OTP_057") {
                    viewModel.errorEvents.postValue(response.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
                } else {
                    viewModel.errorMessage.postValue(response.statusCode?.let { OtpErrorMessages.getMessageResId(it) })
                }
            } else if (response.statusCode == "NP_OTP_001") {
                viewModel.mobileUpdateResult.postValue(true)
            }

        } catch (e: Exception) {
            viewModel.processingVisible.postValue(false)
            Log.e(viewModel.tag, "resendOTP error:: ${e.message}")
            viewModel.errorMessage.postValue(R.string.fetch_error)

        }
    }

}
