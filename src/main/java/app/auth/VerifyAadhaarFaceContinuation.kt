package app.auth

import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse
import ui.otp.OtpErrorMessages

private const val OTP_SUCCESS = "NP_OTP_001"

internal suspend fun EkycViewModel.verifyAadhaarFace(
    xml: String,
    txn: String,
    code: String?
) {
    try {
        val result = repository.updateEkycFaceAuth(
            uid = xml,
            aadhaarNumber = aadhaarNumber,
            pidData = pidData,
            transactionId = txn,
            finalString = code,
            errorMessage = errorMessage,
            mobileNumber = mobileNumber,
        )
        // The cast throws for any other result type, which lands in the catch with the invalid-OTP
        // message.
        val response = result as AadhaarOtpVerificationResponse
        otrSent.value = false
        if (response.status != OTP_SUCCESS) {
            // A null status gives a null id. That is not -1, so null is posted to errorEvents.
            val msgResId = response.status?.let {
                OtpErrorMessages.getMessageResId(it)
            }
            // -1 marks a status without a mapped message; the remark is shown instead
            if (msgResId != -1) {
                errorEvents.value = msgResId
                return
            }
            pendingRequests.value =
                response.remark ?: "Face Authentication Failed"
            return
        }
        submitOtr(aadhaarNumber)
    } catch (e: Exception) {
        otrSent.value = false
        eventQueue.value = R.string.error_invalid_otp
    }
}
