/*
 * Drives the resend countdown text and reset for one of three OTP flows of AadhaarViewModel,
 * chosen by type at construction. Each tick formats the remaining time as mm:ss and appends it to
 * the resend prompt in that flow's message LiveData; onFinish re-enables resend, clears the
 * running flag and resets that flow's started flag.
 */
package app.auth;

import android.os.CountDownTimer;


import java.util.Arrays;

import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import androidx.lifecycle.MutableLiveData;

/**
 * Countdowns of AadhaarViewModel. Type 0 drives the eid fields (the mobile OTP, its text in
 * otpError), type 1 the otp fields (the Aadhaar OTP) and type 2 the relation fields (the parent's
 * Aadhaar OTP).
 */
public final class OtpCountdownTimer2 extends CountDownTimer {

    public final AadhaarViewModel viewModel;
    public final int type;

    /**
     * Any type other than 0 or 1 is handled like type 2, both in onTick and onFinish.
     */
    public OtpCountdownTimer2(AadhaarViewModel aadhaarViewModel, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.viewModel = aadhaarViewModel;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, millisUntilFinished = 95000 gives 95 s, shown as "01:35".
        long seconds = (millisUntilFinished / 1000) % 60;
        // Division truncates, so 119400 ms shows 01:59 rather than rounding up to 02:00.
        long minutes = (millisUntilFinished / 1000) / 60;
        Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
        String currentTime = String.format("%02d:%02d", Arrays.copyOf(args, args.length));
        MutableLiveData outputLive = type == 0 ? viewModel.otpError : type == 1 ? viewModel.otpMessage : viewModel.relationMessage;
        // setValue needs the main thread, and CountDownTimer calls back on the thread that created
        // it, so this works only when the timer is created on the main thread.
        outputLive.setValue(AppContextHolder.context.getString(R.string.title_resend_otp_in).concat(currentTime));
    }

    @Override
    public void onFinish() {
        // Resend is enabled again, the text goes back to "02:00" and the started flag is cleared
        // so the next send starts a new countdown.
        if (type == 0) {
            viewModel.eidResendEnabled.setValue(Boolean.TRUE);
            viewModel.eidTimerRunning.setValue(Boolean.FALSE);
            viewModel.otpError.setValue("02:00");
            viewModel.otpSent = false;
        } else if (type == 1) {
            viewModel.otpResendEnabled.setValue(Boolean.TRUE);
            viewModel.otpTimerRunning.setValue(Boolean.FALSE);
            viewModel.otpMessage.setValue("02:00");
            viewModel.otpVerified = false;
        } else {
            viewModel.relationResendEnabled.setValue(Boolean.TRUE);
            viewModel.relationTimerRunning.setValue(Boolean.FALSE);
            viewModel.relationMessage.setValue("02:00");
            viewModel.consentGiven = false;
        }
    }
}
