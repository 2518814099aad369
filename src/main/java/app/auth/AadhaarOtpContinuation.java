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
import androidx.lifecycle.MutableLiveData;

/**
 * Applies an Aadhaar OTP response from the holder's element to ChangeMobileViewModel.
 */
public final class AadhaarOtpContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef aadhaarResponse;
    public final ChangeMobileViewModel viewModel;
    public final String firstArg;
    public final String secondArg;

    public AadhaarOtpContinuation(Ref.ObjectRef objRef, ChangeMobileViewModel vm, String arg1, String arg2, Continuation continuation) {
        super(2, continuation);
        aadhaarResponse = objRef;
        viewModel = vm;
        firstArg = arg1;
        secondArg = arg2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AadhaarOtpContinuation(aadhaarResponse, viewModel, firstArg, secondArg, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        // The result is reported either in the code or in the status field
        AadhaarOtpResponse resp = (AadhaarOtpResponse) aadhaarResponse.element;
        if (resp.getCode() != null) {
            if (!Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.element).getCode(), "NP_OTP_001")) {
                MutableLiveData z = viewModel.errorEvents;
                String code = ((AadhaarOtpResponse) aadhaarResponse.element).getCode();
                Intrinsics.checkNotNull(code);
                z.postValue(OtpErrorMessages.getMessageResId(code));

                // In this flow only "NP_OTP_003" counts as an attempt, not "NP_OTP_045".
                if (Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.element).getCode(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                // The attempt count is reset and txnId stored. Both arguments are assigned before
                // proceedLive turns true, so the values are in place when it changes.
                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.otrRequestId = ((AadhaarOtpResponse) aadhaarResponse.element).getTxnID();

                viewModel.lastOtr = firstArg;
                viewModel.lastRef = secondArg;
                viewModel.otpSending.setValue(Boolean.TRUE);
            }
        } else if (((AadhaarOtpResponse) aadhaarResponse.element).getStatus() != null) {
            if (!Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.element).getStatus(), "NP_OTP_001")) {
                MutableLiveData z = viewModel.errorEvents;
                String status = ((AadhaarOtpResponse) aadhaarResponse.element).getStatus();
                Intrinsics.checkNotNull(status);
                z.postValue(OtpErrorMessages.getMessageResId(status));

                if (Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.element).getStatus(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.otrRequestId = ((AadhaarOtpResponse) aadhaarResponse.element).getTxnID();

                viewModel.lastOtr = firstArg;
                viewModel.lastRef = secondArg;
                viewModel.otpSending.setValue(Boolean.TRUE);
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AadhaarOtpContinuation cont = (AadhaarOtpContinuation) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        return unit;
    }
}
