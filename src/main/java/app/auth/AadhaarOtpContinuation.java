package app.auth;

import androidx.lifecycle.z_2;
import in.gov.zalrabex.nspotr.model.Register.AadhaarOtpResponse;
import ui.otp.OtpErrorMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies an Aadhaar OTP response from the holder's f field to ChangeMobileViewModel.
 */
public final class AadhaarOtpContinuation extends w2.h_2 implements C2.n_2 {
    public final D2.r_2 aadhaarResponse;
    public final ChangeMobileViewModel viewModel;
    public final String firstArg;
    public final String secondArg;

    public AadhaarOtpContinuation(D2.r_2 objRef, ChangeMobileViewModel vm, String arg1, String arg2, u2.d_2 continuation) {
        super(continuation);
        aadhaarResponse = objRef;
        viewModel = vm;
        firstArg = arg1;
        secondArg = arg2;
    }

    @Override
    public final u2.d_2 a(Object obj, u2.d_2 continuation) {
        return new AadhaarOtpContinuation(aadhaarResponse, viewModel, firstArg, secondArg, continuation);
    }

    @Override
    public final Object d(Object obj) {
        t0.T_2.b0(obj);

        // The result is reported either in the code or in the status field
        AadhaarOtpResponse resp = (AadhaarOtpResponse) aadhaarResponse.f;
        if (resp.getCode() != null) {
            if (!Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.f).getCode(), "NP_OTP_001")) {
                z_2 z = viewModel.errorEvents;
                String code = ((AadhaarOtpResponse) aadhaarResponse.f).getCode();
                Intrinsics.checkNotNull(code);
                z.f(OtpErrorMessages.getMessageResId(code));

                // In this flow only "NP_OTP_003" counts as an attempt, not "NP_OTP_045".
                if (Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.f).getCode(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                // The attempt count is reset and txnId stored. Both arguments are assigned before
                // proceedLive turns true, so the values are in place when it changes.
                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.otrRequestId = ((AadhaarOtpResponse) aadhaarResponse.f).getTxnID();

                viewModel.lastOtr = firstArg;
                viewModel.lastRef = secondArg;
                viewModel.otpSending.g(Boolean.TRUE);
            }
        } else if (((AadhaarOtpResponse) aadhaarResponse.f).getStatus() != null) {
            if (!Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.f).getStatus(), "NP_OTP_001")) {
                z_2 z = viewModel.errorEvents;
                String status = ((AadhaarOtpResponse) aadhaarResponse.f).getStatus();
                Intrinsics.checkNotNull(status);
                z.f(OtpErrorMessages.getMessageResId(status));

                if (Intrinsics.areEqual(((AadhaarOtpResponse) aadhaarResponse.f).getStatus(), "NP_OTP_003")) {
                    ChangeMobileViewModel.recordFailedAttempt(viewModel);
                }
            } else {
                ChangeMobileViewModel.resetAttempts(viewModel);
                viewModel.otrRequestId = ((AadhaarOtpResponse) aadhaarResponse.f).getTxnID();

                viewModel.lastOtr = firstArg;
                viewModel.lastRef = secondArg;
                viewModel.otpSending.g(Boolean.TRUE);
            }
        }

        return q2.k_2.a;
    }

    @Override
    public final Object e(Object p1, Object p2) {
        AadhaarOtpContinuation cont = (AadhaarOtpContinuation) a((T3.s_2) p1, (u2.d_2) p2);
        q2.k_2 unit = q2.k_2.a;
        cont.d(unit);
        return unit;
    }
}
