package app.auth;

import android.os.CountDownTimer;

import androidx.lifecycle.z_2;

import java.util.Arrays;

import common.AppContextHolder;

/**
 * Countdowns of AadhaarViewModel. Type 0 drives the eid fields (the mobile OTP, its text in
 * otpError), type 1 the otp fields (the Aadhaar OTP) and type 2 the relation fields (the parent's
 * Aadhaar OTP).
 */
public final class OtpCountdownTimer2 extends CountDownTimer {

    public final AadhaarViewModel viewModel;
    public final int type;

    public OtpCountdownTimer2(AadhaarViewModel aadhaarViewModel, long j, long j2, int type) {
        super(j, j2);
        this.viewModel = aadhaarViewModel;
        this.type = type;
    }

    @Override
    public void onTick(long j) {
        // For example, j = 95000 gives 95 s, shown as "01:35".
        long seconds = (j / 1000) % 60;
        long minutes = (j / 1000) / 60;
        Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
        String currentTime = String.format("%02d:%02d", Arrays.copyOf(args, args.length));
        z_2 outputLive = type == 0 ? viewModel.otpError : type == 1 ? viewModel.otpMessage : viewModel.relationMessage;
        outputLive.g(AppContextHolder.context.getString(2131755466).concat(currentTime));
    }

    @Override
    public void onFinish() {
        // Resend is enabled again, the text goes back to "02:00" and the started flag is cleared
        // so the next send starts a new countdown.
        if (type == 0) {
            viewModel.eidResendEnabled.g(Boolean.TRUE);
            viewModel.eidTimerRunning.g(Boolean.FALSE);
            viewModel.otpError.g("02:00");
            viewModel.otpSent = false;
        } else if (type == 1) {
            viewModel.otpResendEnabled.g(Boolean.TRUE);
            viewModel.otpTimerRunning.g(Boolean.FALSE);
            viewModel.otpMessage.g("02:00");
            viewModel.otpVerified = false;
        } else {
            viewModel.relationResendEnabled.g(Boolean.TRUE);
            viewModel.relationTimerRunning.g(Boolean.FALSE);
            viewModel.relationMessage.g("02:00");
            viewModel.consentGiven = false;
        }
    }
}
