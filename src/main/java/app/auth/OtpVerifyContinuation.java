package app.auth;

import android.os.CountDownTimer;

import in.gov.zalrabex.nspotr.model.OtpResponse;
import ui.otp.OtpErrorMessages;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Applies an OTP verification response to the view model's live state. It is built with the view
 * model, the response and the value later stored as captchaText.
 */
public final class OtpVerifyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FaceAuthViewModel viewModel;
    public final OtpResponse response;
    public final String tsnIdArg;

    public OtpVerifyContinuation(FaceAuthViewModel faceAuthViewModel, OtpResponse otpResponse, String str, Continuation continuation) {
        super(2, continuation);
        viewModel = faceAuthViewModel;
        response = otpResponse;
        tsnIdArg = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OtpVerifyContinuation(viewModel, response, tsnIdArg, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FaceAuthViewModel faceAuthViewModel = viewModel;
        // verifiedLive is set back to false on every response, including success.
        faceAuthViewModel.verifiedLive.setValue(Boolean.FALSE);
        // Any status other than "NP_OTP_001" takes the error path, so the else-if below is only
        // reached on success.
        if (!Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_001")) {
            EventSource s = faceAuthViewModel.events;
            Integer orDefault = OtpErrorMessages.getMessageResId(String.valueOf(response.getStatusCode()));
            s.postValue(orDefault);

            // Only "NP_OTP_045" counts toward failedAttempts. From the fifth such failure on, each
            // one starts a fresh 60 s timer and stores it in resendTimer.
            if (Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_045")) {
                faceAuthViewModel.failedAttempts = faceAuthViewModel.failedAttempts + 1;
                faceAuthViewModel.captchaStatusLive.setValue(faceAuthViewModel.failedAttempts);
                // too many failures: lock further attempts for a while
                if (faceAuthViewModel.failedAttempts >= 5) {
                    faceAuthViewModel.resendTimer = new OtpCountdownTimer(faceAuthViewModel).start();
                }
            }
        } else if (Intrinsics.areEqual(response.getStatusCode(), "NP_OTP_001")) {
            // Success clears the counter and stops otpTimer if one is running.
            faceAuthViewModel.failedAttempts = 0;
            faceAuthViewModel.captchaStatusLive.setValue(Integer.valueOf(faceAuthViewModel.failedAttempts));
            CountDownTimer countDownTimer = faceAuthViewModel.otpTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        // txnId is overwritten on every response, errors included, and may become null.
        // blockedLive goes true only for a non-null id.
        String tsnId = response.getTsnId();
        faceAuthViewModel.txnId = tsnId;
        faceAuthViewModel.captchaText = this.tsnIdArg;
        if (tsnId != null) {
            faceAuthViewModel.blockedLive.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance from the arguments and runs its body with the unit value.
        OtpVerifyContinuation indulge = (OtpVerifyContinuation) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        indulge.invokeSuspend(unit);
        return unit;
    }
}
