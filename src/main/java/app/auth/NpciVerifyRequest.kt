/*
 * Completes Aadhaar OTP verification by looking up NPCI status for the stored aadhaarNumber and
 * building form data from the verification response. The relation saved by an earlier OTP request
 * picks the channel: "S" posts to eidMessage, and any other value posts to dialogEvent. Every
 * path, including a null lookup or an exception, still posts form data, with null passed in place
 * of the NPCI result when it is missing. OtpResponseTask wraps the call as a suspend
 * CoroutineScope block.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.model.Register.AadhaarOtpVerificationResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun npciVerifyRequest(
    viewModel: AadhaarViewModel,
    resp: AadhaarOtpVerificationResponse
) {
    try {
        // Without aadhaarNumber the NPCI lookup is skipped and npciResp is null, which takes the
        // same path as a failed lookup.
        val npciResp = viewModel.aadhaarNumber?.let {
            viewModel.repository.getNpciStatus(
                it,
                viewModel.deviceId
            )
        }

        viewModel.loadingFlag.postValue(false)
        if (npciResp != null) {
            // Both branches call buildSelfAadhaarFormData with the same arguments, and only the
            // field posted to differs.
            if (viewModel.relation == "S") {
                viewModel.eidMessage.postValue(
                    viewModel.relation?.let {
                        AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, npciResp)
                    }
                )
            } else {
                // With a null relation this branch posts null to dialogEvent, since relation?.let
                // yields null.
                viewModel.dialogEvent.postValue(
                    viewModel.relation?.let {
                        AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, npciResp)
                    }
                )
            }
        } else {
            if (viewModel.relation == "S") {
                viewModel.eidMessage.postValue(
                    viewModel.relation?.let {
                        AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, null)
                    }
                )
            } else {
                viewModel.dialogEvent.postValue(
                    viewModel.relation?.let {
                        AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, null)
                    }
                )
            }
        }
        viewModel.loadingFlag.postValue(false)

    } catch (e: Exception) {
        // Errors from getNpciStatus or from the first form build land here, and the form is built
        // again with null NPCI data so the screen still receives one.
        viewModel.loadingFlag.postValue(false)
        if (viewModel.relation == "S") {
            viewModel.eidMessage.postValue(
                viewModel.relation?.let {
                    AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, null)
                }
            )
        } else {
            viewModel.dialogEvent.postValue(
                viewModel.relation?.let {
                    AadhaarViewModel.buildSelfAadhaarFormData(viewModel, resp, it, null)
                }
            )
        }
        Log.e(viewModel.tag, "NPCI error:: ${e.message}")
    }
}

class OtpResponseTask(private val viewModel: AadhaarViewModel, private val response: AadhaarOtpVerificationResponse, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = npciVerifyRequest(viewModel, response)
}
