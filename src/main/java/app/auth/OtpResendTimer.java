/*
 * Countdown timer for LoginViewModel with two variants chosen by type, each writing its own text
 * LiveData on every tick and re-enabling its own send control when done. Each tick converts the
 * remaining milliseconds to whole minutes and seconds, formats them as mm:ss and prefixes the
 * localized resend label from the static application context. All writes use setValue, so it must
 * be created and run on the main thread.
 */
package app.auth;

import android.content.Context;
import android.os.CountDownTimer;


import java.util.Arrays;

import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

/**
 * Drives LoginViewModel countdowns. Type 0 updates countdownTextLive, sendOtpEnabled and
 * otpSentTextVisible. Any other type updates timerMessage, aadhaarSendOtpEnabled and
 * isTimerRunningFlag.
 */
public final class OtpResendTimer extends CountDownTimer {



    /**
     * Duration and interval come from the caller; type 0 selects the countdownTextLive branch and
     * every other value selects the timerMessage branch.
     */
    public OtpResendTimer(LoginViewModel loginViewModel, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        viewModel = loginViewModel;
    }

    public final LoginViewModel viewModel;
    public final int type;

    @Override
    public void onTick(long millisUntilFinished) {
        if (type == 0) {

            // For example, millisUntilFinished = 59000 shows "00:59" and 120000 shows "02:00".
            long seconds = (millisUntilFinished / 1000) % 60;
            long minutes = (millisUntilFinished / 1000) / 60;
            Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
            String timeString = "%02d:%02d";
            String currentTime = String.format(timeString, Arrays.copyOf(args, args.length));
            MutableLiveData outputLive = viewModel.countdownTextLive;

            // If the static application context was never set, Kotlin throws
            // UninitializedPropertyAccessException and no text is published for this tick.
            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            String prefix = appContext.getString(R.string.title_resend_otp_in);
            outputLive.setValue(prefix.concat(currentTime));

        } else {

            // Same arithmetic as the type 0 branch; 61000 ms, for example, gives 1 minute and 1
            // second, shown as 01:01.
            long seconds = (millisUntilFinished / 1000) % 60;
            long minutes = (millisUntilFinished / 1000) / 60;
            Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
            String timeString = "%02d:%02d";
            String currentTime = String.format(timeString, Arrays.copyOf(args, args.length));
            MutableLiveData outputLive = viewModel.timerMessage;

            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            String prefix = appContext.getString(R.string.title_resend_otp_in);
            outputLive.setValue(prefix.concat(currentTime));

        }
    }

    @Override
    public void onFinish() {
        if (type == 0) {
            viewModel.sendOtpEnabled.setValue(Boolean.TRUE);
            viewModel.otpSentTextVisible.setValue(Boolean.FALSE);
            viewModel.countdownTextLive.setValue("02:00");
            // timerRunning is a plain field, so unlike the text and the enabled state it is not
            // observable.
            viewModel.timerRunning = false;
        } else {
            // On finish, aadhaarSendOtpEnabled becomes true, isTimerRunningFlag false, and
            // resendTimerStarted is cleared.
            viewModel.aadhaarSendOtpEnabled.setValue(Boolean.TRUE);
            viewModel.isTimerRunningFlag.setValue(Boolean.FALSE);
            viewModel.timerMessage.setValue("02:00");
            viewModel.resendTimerStarted = false;
        }
    }
}
