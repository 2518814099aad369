package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

/**
 * Serializing succeeds only if UidData is also Serializable whenever uidData is set.
 */
data class AadhaarOtpVerificationResponse(
    val status: String?,
    val ret: String?,
    val ts: String?,
    val txn: String,
    val uidData: UidData?,
    val remark: String?,
    /** The OTR number a face eKYC (addAadhaarEkyc) completes; null elsewhere. */
    val otrId: String?,
    val txnID: String
) : Serializable
