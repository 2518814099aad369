/*
 * Drives the countdowns of ChangeMobileViewModel by writing each tick and the finish into that
 * model's LiveData fields and flags. The type chosen at construction picks the branch in both
 * onTick and onFinish. One branch is a lockout that publishes raw milliseconds and then resets
 * attempts. The other two are resend countdowns that publish prefixed mm:ss text, and on finish
 * re-enable an OTP button and clear a running flag. Every write uses setValue, so the timer must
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
 * Type 0 is the attempt lockout and posts raw milliseconds. Type 1 is the Aadhaar resend countdown.
 * Any other type is the mobile resend countdown.
 */
public final class AadhaarCountdownTimer extends CountDownTimer {

    /**
     * Used for the resend countdowns; the caller chooses the duration, the tick interval and which
     * branch runs.
     */
    public AadhaarCountdownTimer(ChangeMobileViewModel viewModel, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        this.viewModel = viewModel;
    }

    public final ChangeMobileViewModel viewModel;

    /**
     * Fixed 60-second lockout with one-second ticks, so onTick posts values from about 60000
     * downward in one-second steps before onFinish runs.
     */
    public AadhaarCountdownTimer(ChangeMobileViewModel viewModel) {
        super(60000L, 1000L);
        this.type = 0;
        this.viewModel = viewModel;
    }

    public final int type;

    @Override
    public void onTick(long millisUntilFinished) {
        if (type == 0) {
            viewModel.remainingMillisLive.setValue(millisUntilFinished);
        } else if (type == 1) {

            // For example, millisUntilFinished = 95000 gives 95 s, shown as "01:35".
            long seconds = (millisUntilFinished / 1000) % 60;
            long minutes = (millisUntilFinished / 1000) / 60;
            Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
            String timeString = "%02d:%02d";
            String currentTime = String.format(timeString, Arrays.copyOf(args, args.length));
            MutableLiveData outputLive = viewModel.aadhaarTimerTextLive;

            // The prefix comes from the application context held statically; if it was never set,
            // Kotlin throws UninitializedPropertyAccessException and this tick publishes nothing.
            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            String prefix = appContext.getString(R.string.title_resend_otp_in);
            outputLive.setValue(prefix.concat(currentTime));

        } else {

            long seconds = (millisUntilFinished / 1000) % 60;
            long minutes = (millisUntilFinished / 1000) / 60;
            Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
            String timeString = "%02d:%02d";
            String currentTime = String.format(timeString, Arrays.copyOf(args, args.length));
            MutableLiveData outputLive = viewModel.resendTimerTextLive;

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

            // After the lockout runs out, the view model's attempt state is reset through its
            // static helper.
            ChangeMobileViewModel.resetAttempts(viewModel);

        } else if (type == 1) {
            viewModel.otpButtonEnabled.setValue(Boolean.TRUE);
            viewModel.otpSentVisible.setValue(Boolean.FALSE);
            // The Aadhaar text resets to "02:00" without the prefix, and isTimerRunning is
            // cleared so a new countdown can start.
            viewModel.aadhaarTimerTextLive.setValue("02:00");
            viewModel.isTimerRunning = false;
        } else {
            // This branch enables getOtpButtonEnabled, a different LiveData from the
            // otpButtonEnabled used by type 1.
            viewModel.getOtpButtonEnabled.setValue(Boolean.TRUE);
            viewModel.otpSentVisible.setValue(Boolean.FALSE);
            // The mobile text resets to "02:00" without the prefix, and timerStarted is
            // cleared.
            viewModel.resendTimerTextLive.setValue("02:00");
            viewModel.timerStarted = false;
        }
    }
}
