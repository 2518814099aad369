package app.auth;

import in.gov.zalrabex.nspotr.model.Login.VerifyAadhaarOtpByOtrResponse;
import ui.otp.OtpErrorMessages;
import unnamed.EventSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the response held in repository.f and reports either a verified event or an error resource
 * id.
 */
public final class VerifyAadhaarOtpLambda extends w2.h_2 implements C2.n_2 {
    public final D2.r_2 repository;
    public final ChangeMobileViewModel viewModel;

    public VerifyAadhaarOtpLambda(D2.r_2 resultRef, ChangeMobileViewModel changeMobileViewModel, u2.d_2 continuation) {
        super(continuation);
        this.repository = resultRef;
        this.viewModel = changeMobileViewModel;
    }

    @Override
    public final u2.d_2 a(Object obj, u2.d_2 continuation) {
        return new VerifyAadhaarOtpLambda(this.repository, this.viewModel, continuation);
    }

    @Override
    public final Object e(Object coroutineScope, Object continuation) {
        ((VerifyAadhaarOtpLambda) a(coroutineScope, (u2.d_2) continuation)).d(q2.k_2.a);
        return q2.k_2.a;
    }

    @Override
    public final Object d(Object obj) {
        t0.T_2.b0(obj);
        // When no response was stored, neither event fires.
        if (this.repository.f != null) {
            // Only status "NP_OTP_001" counts as verified.
            if (Intrinsics.areEqual(((VerifyAadhaarOtpByOtrResponse) this.repository.f).getStatus(), "NP_OTP_001")) {
                this.viewModel.verifiedEvents.g(Boolean.TRUE);
            } else {
                EventSource errorEvents = this.viewModel.errorEvents;
                String status = ((VerifyAadhaarOtpByOtrResponse) this.repository.f).getStatus();
                // A null status sends a null resource id. Otherwise OtpErrorMessages maps the
                // status to a message.
                errorEvents.f(status != null ? Integer.valueOf(OtpErrorMessages.getMessageResId(status)) : null);
            }
        }
        return q2.k_2.a;
    }
}
