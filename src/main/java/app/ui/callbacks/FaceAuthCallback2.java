/*
 * One-argument Kotlin callback for FaceAuthActivity chosen by mode. Mode 0 takes captured PID data
 * and launches a face-authentication job for the user's reference number. Any other mode takes a
 * returned OTR number, marks the user's e-KYC as done, rebinds the screen and posts a delayed
 * task.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.support.ActivityTask;
import app.auth.FaceAuthJob;
import app.auth.FaceAuthStateViewModel;
import in.gov.zalrabex.nspotr.model.FaceAuth.FaceAuthUserModel;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FaceAuthCallback2 extends Lambda<Object> implements Function1<Object, Object> {
    public final int mode;
    public final FaceAuthUserModel user;
    public final FaceAuthActivity activity;

    public FaceAuthCallback2(FaceAuthUserModel user, FaceAuthActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                String pidData = (String) value;
                // The consent id is 1 when relation equals S and 3 otherwise, a null relation
                // included.
                String consentId = Intrinsics.areEqual(user.getRelation(), "S") ? "1" : "3";
                String refNum = user.getRefNum();
                // Without a reference number no request is made, and the callback still returns
                // Unit.
                if (refNum != null) {
                    FaceAuthStateViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        // Kotlin lateinit check: an unset viewModel throws
                        // UninitializedPropertyAccessException, and the throw null after it is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(pidData, "pidData");
                    String txnId = activity.txnId;
                    String deviceId = activity.deviceId;
                    Intrinsics.checkNotNullParameter(txnId, "txnId");
                    Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                    // Runs on the IO dispatcher in the view model's scope, so the job is cancelled
                    // when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FaceAuthJob(viewModel, refNum, pidData, txnId, deviceId, consentId, null));
                }
                return Unit.INSTANCE;
            default:
                // The value must be the OTR number as a String; the user model is updated before
                // it is bound, so the screen shows the new number and status.
                user.setOtrNumber((String) value);
                user.setEkycStatus(Boolean.TRUE);
                activity.bindUserDetails(user);
                // ActivityTask kind 8 runs on the main thread about 2000 ms later, after the
                // updated details are bound.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(8, activity), 2000);
                return Unit.INSTANCE;
        }
    }
}
