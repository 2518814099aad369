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
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One callback for two results, picked by mode. Mode 0 takes captured PID data and starts
 * FaceAuthJob; any other mode takes the returned number and marks the user's eKYC as done.
 */
public final class FaceAuthCallback2 extends Lambda<Object> implements Function1<Object, Object> {
    public final int mode;
    public final FaceAuthUserModel user;
    public final FaceAuthActivity activity;

    public FaceAuthCallback2(FaceAuthUserModel user, FaceAuthActivity faceAuthActivity, int i) {
        super(1);
        this.mode = i;
        this.user = user;
        this.activity = faceAuthActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        FaceAuthActivity faceAuthActivity = this.activity;
        FaceAuthUserModel faceAuthUserModel = this.user;
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // The sixth FaceAuthJob argument is "1" when the relation compares to "S" and "3"
                // in every other case.
                String str2 = Intrinsics.areEqual(faceAuthUserModel.getRelation(), "S") ? "1" : "3";
                String refNum = faceAuthUserModel.getRefNum();
                // With no reference number, no job is started and the callback still returns
                // normally.
                if (refNum != null) {
                    FaceAuthStateViewModel faceAuthStateViewModel = faceAuthActivity.viewModel;
                    if (faceAuthStateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(str, "pidData");
                    String str3 = faceAuthActivity.txnId;
                    String str4 = faceAuthActivity.deviceId;
                    Intrinsics.checkNotNullParameter(str3, "txnId");
                    Intrinsics.checkNotNullParameter(str4, "deviceId");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(faceAuthStateViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FaceAuthJob(faceAuthStateViewModel, refNum, str, str3, str4, str2, null));
                }
                return unit;
            default:
                faceAuthUserModel.setOtrNumber((String) obj);
                faceAuthUserModel.setEkycStatus(Boolean.TRUE);
                faceAuthActivity.bindUserDetails(faceAuthUserModel);
                // The details are bound first; the activity task runs 2000 ms later on the main
                // thread, so they stay on screen for about two seconds.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(8, faceAuthActivity), 2000);
                return unit;
        }
    }
}
