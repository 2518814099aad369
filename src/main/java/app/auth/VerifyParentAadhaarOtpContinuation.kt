package app.auth

import android.util.Log

import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpErrorMessages

internal suspend fun AadhaarViewModel.verifyParentAadhaarOtp(otp: String, aadhaarNumber: String) {
    try {
        // Null unless pid data, mobile number and transaction id are all present.
        val seedingResponse = pidData?.let { pid ->
            mobileNumber?.let { mobile ->
                transactionId?.let { txnId ->
                    repository.verifyParentAadhaarOtp(
                        pid,
                        otp,
                        mobile,
                        aadhaarNumber,
                        aadhaar,
                        txnId,
                        errorMessage
                    )
                }
            }
        }

        // Copied to a local so the null check and the call below see one value.
        val currentMobile = mobileNumber
        if (seedingResponse == null || currentMobile == null || !S3.l_2.L(seedingResponse.txn, currentMobile)) {
            loadingFlag.value = false
            eventQueue.value = R.string.error_occurred
            return
        }

        if ("Y" == seedingResponse.ret) {
            submitNpciResponse(seedingResponse)
        } else if ("N" != seedingResponse.ret && seedingResponse.status == "NP_OTP_001") {
            // A success status with ret neither Y nor N returns and leaves the loading flag set.
            return
        } else {
            loadingFlag.value = false
            eventQueue.value = seedingResponse.status?.let(OtpErrorMessages::getMessageResId)
        }
    } catch (e: Exception) {
        loadingFlag.value = false
        Log.e(tag, "verifyParentAadhaarOTP error:: " + e.message)
        eventQueue.value = R.string.error_occurred
    }
}
