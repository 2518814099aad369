/*
 * Coroutine body that applies an OTP verification response to FaceAuthViewModel. It first clears
 * the sending flag. On any status other than NP_OTP_001 it posts a mapped error message, and for
 * NP_OTP_045 it also counts a failed attempt and starts the lockout at five. On NP_OTP_001 it
 * zeroes the count and cancels otpTimer. Finally it stores the transaction id and the mobile
 * value; it uses setValue, so it must run on the main thread.
 */
package app.auth;

import android.os.CountDownTimer;

import in.gov.zalrabex.nspotr.model.OtpResponse;
import ui.otp.OtpErrorMessages;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class OtpVerifyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FaceAuthViewModel viewModel;
    public final OtpResponse response;
    public final String mobile;

    public OtpVerifyContinuation(FaceAuthViewModel faceAuthViewModel, OtpResponse otpResponse, String mobile, Continuation continuation) {
        super(2, continuation);
        viewModel = faceAuthViewModel;
        response = otpResponse;
        this.mobile = mobile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OtpVerifyContinuation(viewModel, response, mobile, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // isOtpSending is set back to false on every response, including success.
        viewModel.isOtpSending.setValue(Boolean.FALSE);
        if (!Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_001")) {
            // A null status code fails the comparison above and is passed on as the string null,
            // via String.valueOf.
            viewModel.events.postValue(OtpErrorMessages.getMessageResId(String.valueOf(response.getStatusCode())));

            if (Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_045")) {
                viewModel.failedAttempts = viewModel.failedAttempts + 1;
                viewModel.failedAttemptsLive.setValue(viewModel.failedAttempts);
                // too many failures: lock further attempts for a while
                if (viewModel.failedAttempts >= 5) {
                    viewModel.resendTimer = new OtpCountdownTimer(viewModel).start();
                }
            }
        } else if (Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_001")) {
            viewModel.failedAttempts = 0;
            viewModel.failedAttemptsLive.setValue(Integer.valueOf(viewModel.failedAttempts));
            CountDownTimer countDownTimer = viewModel.otpTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        // txnId is overwritten on every response, errors included, and may become null.
        // isOtpSent goes true only for a non-null id.
        String tsnId = response.getTsnId();
        viewModel.txnId = tsnId;
        viewModel.captchaText = this.mobile;
        if (tsnId != null) {
            viewModel.isOtpSent.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates a fresh instance bound to the given continuation and runs its body once, directly,
     * returning Unit.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        OtpVerifyContinuation fresh = (OtpVerifyContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        fresh.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
