/*
 * The result step of the Aadhaar OTP check for ChangeMobileViewModel. It runs after another
 * coroutine has stored the VerifyAadhaarOtpByOtrResponse in a shared Ref.ObjectRef, and turns that
 * response's status into either a verified event or an error message resource id.
 */
package app.auth;

import in.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse;
import ui.otp.OtpErrorMessages;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/**
 * Reads the response held in responseRef.element and reports either a verified event or an error
 * resource id.
 */
public final class VerifyAadhaarOtpLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef responseRef;
    public final ChangeMobileViewModel viewModel;

    public VerifyAadhaarOtpLambda(Ref.ObjectRef responseRef, ChangeMobileViewModel changeMobileViewModel, Continuation continuation) {
        super(2, continuation);
        this.responseRef = responseRef;
        this.viewModel = changeMobileViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance shares the same Ref and view model, so every run reads the response
        // stored there.
        return new VerifyAadhaarOtpLambda(this.responseRef, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((VerifyAadhaarOtpLambda) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure, before the response is read.
        ResultKt.throwOnFailure(result);
        // When no response was stored, nothing is posted.
        if (this.responseRef.element != null) {
            // Only the status "NP_OTP_001" counts as verified.
            if (Intrinsics.areEqual(((VerifyAadhaarOtpByOtrResponse) this.responseRef.element).getStatus(), "NP_OTP_001")) {
                // setValue, so this step has to run on the main thread.
                this.viewModel.verifiedEvents.setValue(Boolean.TRUE);
            } else {
                EventSource errorEvents = this.viewModel.errorEvents;
                String status = ((VerifyAadhaarOtpByOtrResponse) this.responseRef.element).getStatus();
                // OtpErrorMessages maps the status code to a string resource; a null status posts
                // null to errorEvents.
                errorEvents.postValue(status != null ? Integer.valueOf(OtpErrorMessages.getMessageResId(status)) : null);
            }
        }
        return Unit.INSTANCE;
    }
}
