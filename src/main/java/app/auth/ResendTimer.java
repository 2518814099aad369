/*
 * A CountDownTimer that drives the OTP countdown text of CaptchaOtpViewModel. It writes the
 * remaining time into the chosen timer text on each tick. When it finishes, it re-enables that OTP
 * button, hides the sent notice, resets the text and clears the pending flag. Both branches have
 * the same form and differ only in which fields they write. The LiveData is updated with setValue,
 * which relies on CountDownTimer calling back on the thread that started it.
 */
package app.auth;

import android.os.CountDownTimer;
import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import java.util.Arrays;
import androidx.lifecycle.MutableLiveData;

/**
 * Type 0 drives the Aadhaar OTP fields of CaptchaOtpViewModel. Any other value drives
 * its email OTP fields.
 */
public final class ResendTimer extends CountDownTimer {
    public final CaptchaOtpViewModel owner;

    public ResendTimer(CaptchaOtpViewModel captchaOtpViewModel, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        this.owner = captchaOtpViewModel;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.type) {
            case 0:
                this.owner.otpButtonEnabled.setValue(true);
                this.owner.otpSentVisible.setValue(false);
                // "02:00" is the starting value of a two-minute countdown, ready for the next
                // request.
                this.owner.otpTimerText.setValue("02:00");
                this.owner.otpRequested = false;
                return;
            default:
                this.owner.emailOtpButtonEnabled.setValue(true);
                this.owner.emailOtpSentVisible.setValue(false);
                this.owner.emailOtpTimerText.setValue("02:00");
                this.owner.resendPending = false;
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.type) {
            case 0: {
                MutableLiveData timerText = this.owner.otpTimerText;
                // Whole seconds are split into minutes and seconds. For example, 95000 ms gives 95
                // s, which is "01:35", and the otp_negative_message text is put in front of it.
                String timeFormatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((millisUntilFinished / 1000) / 60), Long.valueOf((millisUntilFinished / 1000) % 60)}, 2));
                String prefix = AppContextHolder.context.getString(R.string.otp_negative_message);
                timerText.setValue(prefix.concat(timeFormatted));
                return;
            }
            default: {
                MutableLiveData timerText = this.owner.emailOtpTimerText;
                String timeFormatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((millisUntilFinished / 1000) / 60), Long.valueOf((millisUntilFinished / 1000) % 60)}, 2));
                String prefix = AppContextHolder.context.getString(R.string.otp_negative_message);
                timerText.setValue(prefix.concat(timeFormatted));
                return;
            }
        }
    }
    /**
     * 0 selects the Aadhaar OTP fields; every other value selects the email fields.
     */
    public final int type;
}
