/*
 * Runs VerifyAadhaarOtpLambda once, synchronously, for a mobile-change response placed in a
 * Ref.ObjectRef holder, with null passed for both lambda arguments.
 */
package app.auth

import `in`.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse
import kotlin.jvm.internal.Ref

/** Reports the Aadhaar OTP check of the mobile change: VerifyAadhaarOtpLambda's body. */
internal class OtrResponseCoroutine(
    private val response: VerifyAadhaarOtpByOtrResponse,
    private val viewModel: ChangeMobileViewModel,
) {
    fun run() {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = response
        VerifyAadhaarOtpLambda(holder, viewModel, null).invoke(null, null)
    }
}
