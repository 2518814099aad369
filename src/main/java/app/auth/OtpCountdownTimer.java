/*
 * Countdown timer that writes into FaceAuthViewModel. The lockout variant publishes remaining
 * milliseconds and then clears the failed-attempt count. The resend variant publishes prefixed
 * mm:ss text, and on finish re-enables sending and resets the text to 02:00. All writes use
 * setValue, so it must be created and run on the main thread.
 */
package app.auth;

import android.content.Context;
import android.os.CountDownTimer;


import java.util.Arrays;

import common.AppContextHolder;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

// type 0 runs the attempt lockout, any other type the resend countdown text
public final class OtpCountdownTimer extends CountDownTimer {

    public final int type;
    public final FaceAuthViewModel viewModel;

    /**
     * Always builds the resend variant (type 1) with the caller's duration and interval.
     */
    public OtpCountdownTimer(FaceAuthViewModel faceAuthViewModel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        type = 1;
        viewModel = faceAuthViewModel;
    }

    /**
     * Always builds the lockout variant: 60 seconds, with one-second ticks.
     */
    public OtpCountdownTimer(FaceAuthViewModel faceAuthViewModel) {
        super(60000L, 1000L);
        type = 0;
        viewModel = faceAuthViewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (type == 0) {
            viewModel.remainingMillisLive.setValue(millisUntilFinished);

        } else {
            // For example, millisUntilFinished = 125000 gives 125 s, shown as "02:05". Minutes are
            // not capped at 59.
            long seconds = (millisUntilFinished / 1000) % 60;
            long minutes = (millisUntilFinished / 1000) / 60;
            Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
            String timeString = "%02d:%02d";
            String currentTime = String.format(timeString, Arrays.copyOf(args, args.length));
            MutableLiveData outputLive = viewModel.timerTextLive;

            // Fails with UninitializedPropertyAccessException if the static application context
            // was never set.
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
            // Zeroes the count, publishes it, then cancels whatever timer sits in otpTimer.
            viewModel.failedAttempts = 0;
            viewModel.failedAttemptsLive.setValue(viewModel.failedAttempts);
            CountDownTimer countDownTimer = viewModel.otpTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            // When the resend countdown ends, the send button is enabled again and the sent notice
            // is hidden before the text resets.
            viewModel.sendOtpEnabled.setValue(Boolean.TRUE);
            viewModel.otpSentTextVisible.setValue(Boolean.FALSE);
            viewModel.timerTextLive.setValue("02:00");
            viewModel.timerActive = false;
        }
    }
}
