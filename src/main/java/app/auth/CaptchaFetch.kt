package app.auth

import android.util.Log

private suspend fun captchaFetch(viewModel: AadhaarViewModel, controlId: String) {
    try {

        val resp = viewModel.repository.getCaptcha2(
            controlId,
            viewModel.errorMessage
        )

        viewModel.pidBlock = resp.captchaValue
        viewModel.transactionId = resp.txnId
        // A null captchaValue throws here; the catch only logs, so the user gets no message.
        viewModel.decodeCaptcha(viewModel.pidBlock!!, controlId)

    } catch (e: Exception) {
        Log.e(viewModel.tag, "getCaptcha error::" + " ${e.message}")
    }
}
