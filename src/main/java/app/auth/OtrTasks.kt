/*
 * Three coroutine bodies for OtrViewModel, each calling one repository request and reporting
 * through the view model's LiveData. Failures are caught, logged under the view model's tag and
 * turned into an event, so no exception escapes the launched coroutine. The details and face tasks
 * clear requestLoading on both paths before posting anything else; the captcha task leaves it
 * alone.
 */
package app.auth

import android.util.Log
import crypto.CryptoUtils
import `in`.gov.zalrabex.nspotr.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Fetches a captcha of the given type and shows it. */
class OtrCaptchaTask(private val viewModel: OtrViewModel, private val captchaType: String, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.repository.getCaptcha2(captchaType, null)
            // The transaction id is stored before showCaptcha, so it matches the captcha on
            // screen.
            viewModel.transactionId = response.txnId
            viewModel.showCaptcha(response.captchaValue, captchaType)
        } catch (e: Exception) {
            Log.e(viewModel.tag, "getCaptcha error:: ${e.message}")
            viewModel.errorEvents.postValue(R.string.captcha_error)
        }
    }
}

/** Looks up an OTR and keeps the applicant's details. */
class OtrDetailsTask(private val viewModel: OtrViewModel, private val otr: String, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.repository.getDashboardData2(otr, null, null)
            viewModel.requestLoading.postValue(false)
            // Only NP_OTP_001 stores details; any other status posts its mapped message, and a
            // null status posts null.
            if (response.status == "NP_OTP_001") {
                // orEmpty turns null into an empty string; name and date of birth are decrypted
                // instead.
                viewModel.otrNumber = response.otrId.orEmpty()
                viewModel.applicantName = CryptoUtils.decrypt(response.name)
                viewModel.mobileNumber = response.mobileNo.orEmpty()
                viewModel.emailAddress = response.emailId.orEmpty()
                viewModel.birthDate = CryptoUtils.decrypt(response.dob)
                viewModel.otrResult.postValue(response)
            } else {
                viewModel.errorEvents.postValue(response.status?.let { ui.otp.OtpErrorMessages.getMessageResId(it) })
            }
        } catch (e: Exception) {
            viewModel.requestLoading.postValue(false)
            Log.e(viewModel.tag, "OTR details error:: ${e.message}")
            viewModel.errorEvents.postValue(R.string.fetch_error)
        }
    }
}

/** Verifies a face capture (PID data) for the Aadhaar number. */
class OtrPidVerificationTask(
    private val viewModel: OtrViewModel,
    private val aadhaar: String,
    private val pid: String,
    private val txnId: String,
    c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.repository.doFaceAuthRegistration2(aadhaar, pid, txnId, 0, viewModel.mobileNumber, "1")
            viewModel.requestLoading.postValue(false)
            viewModel.otpVerificationResult.postValue(response)
        } catch (e: Exception) {
            viewModel.requestLoading.postValue(false)
            Log.e(viewModel.tag, "faceAuth error:: ${e.message}")
            // The raw exception message, possibly null, goes to pendingRequests rather than
            // errorEvents.
            viewModel.pendingRequests.postValue(e.message)
        }
    }
}
