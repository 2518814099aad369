/*
 * Coroutine body that applies the result of an Aadhaar OTP request to ChangeMobileViewModel. The
 * response is read from a shared Ref holder when the body runs, not when it is built, so the
 * caller must fill the holder first. The code field is checked first, and the status field only
 * when code is null. The string NP_OTP_001 takes the success path, which resets attempts, stores
 * the transaction and the two ids, and sets isOtpSent. Any other value posts a mapped error
 * message, and NP_OTP_003 also counts a failed attempt.
 */
package app.auth;

import in.gov.zalrabex.nspotr.model.Register.AadhaarOtpResponse;
import ui.otp.OtpErrorMessages;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/**
 * Applies an Aadhaar OTP response from the holder's element to ChangeMobileViewModel.
 */
public final class AadhaarOtpContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared mutable holder; its element must be an AadhaarOtpResponse, since a null element fails
     * at the first getCode call.
     */
    public final Ref.ObjectRef aadhaarResponse;
    public final ChangeMobileViewModel viewModel;
    public final String otrId;
    public final String referenceId;

    public AadhaarOtpContinuation(Ref.ObjectRef aadhaarResponse, ChangeMobileViewModel viewModel, String otrId, String referenceId, Continuation continuation) {
        super(2, continuation);
        this.aadhaarResponse = aadhaarResponse;
        this.viewModel = viewModel;
        this.otrId = otrId;
        this.referenceId = referenceId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AadhaarOtpContinuation(aadhaarResponse, viewModel, otrId, referenceId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // The result is reported either in the code or in the status field
        AadhaarOtpResponse response = (AadhaarOtpResponse) aadhaarResponse.element;
        if (response.getCode() != null) {
            if (!Intrinsics.areEqual(response.getCode(), "NP_OTP_001")) {
                String code = response.getCode();
                Intrinsics.checkNotNull(code);
                // postValue queues the message for the main thread, whereas isOtpSent on the
                // success path is set synchronously with setValue.
                viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(code));

                if (Intrinsics.areEqual(response.getCode(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                // The attempt count is reset and txnId stored. Both ids are assigned before
                // isOtpSent turns true, so the values are in place when it changes.

                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.aadhaarTxnId = response.getTxnID();

                viewModel.otrId = otrId;
                viewModel.referenceId = referenceId;
                viewModel.isOtpSent.setValue(Boolean.TRUE);
            }
        } else if (response.getStatus() != null) {
            if (!Intrinsics.areEqual(response.getStatus(), "NP_OTP_001")) {
                String status = response.getStatus();
                Intrinsics.checkNotNull(status);
                viewModel.errorEvents.postValue(OtpErrorMessages.getMessageResId(status));

                if (Intrinsics.areEqual(response.getStatus(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.aadhaarTxnId = response.getTxnID();

                viewModel.otrId = otrId;
                viewModel.referenceId = referenceId;
                viewModel.isOtpSent.setValue(Boolean.TRUE);
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance bound to the given continuation and runs its body once, directly,
     * returning Unit.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        AadhaarOtpContinuation fresh = (AadhaarOtpContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        fresh.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
