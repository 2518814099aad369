/*
 * Handles clicks on the two buttons of a face-capture prompt dialog owned by FaceAuthFragment. Id
 * 0 only dismisses the dialog. Any other id starts the face RD capture intent, then dismisses the
 * dialog. The capture request is an XML PidOptions document passed in the "request" extra, with
 * the fragment's transactionId as the txnId parameter. The result comes back to the fragment under
 * request code 123.
 */
package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import com.google.android.material.snackbar.Snackbar;


public final class FaceCaptureDialogClickListener implements View.OnClickListener {
    public final int id;
    public final FaceAuthFragment fragment;
    public final AlertDialog dialog;

    public FaceCaptureDialogClickListener(FaceAuthFragment fragment, AlertDialog dialog, int id) {
        this.id = id;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                dialog.dismiss();
                return;
            default:
                {
                    FaceAuthFragment fragment = this.fragment;
                    // The action string is matched against installed apps. Nothing is launched
                    // unless one of them handles it.
                    Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                    PackageManager packageManager = fragment.requireActivity().getPackageManager();
                    // The intent is started for a result only when some app resolves the capture action.
                    // Otherwise a snackbar is shown.
                    if (intent.resolveActivity(packageManager) != null) {
                        // PID options request for the face RD service
                        String txnId = TextUtils.htmlEncode(fragment.transactionId);
                        intent.putExtra("request",
                                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidOptions ver=\"2.0\" env=\"P\">\n   <Opts fCount=\"0\" fType=\"1\" iCount=\"1\" iType=\"1\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"\" wadh=\"sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=\" />\n   <CustOpts>\n      <Param name=\"txnId\" value=\""
                                + txnId + "\"/>\n   </CustOpts>\n</PidOptions>");
                        // The capture result returns to the fragment's activity-result handling
                        // under code 123.
                        fragment.startActivityForResult(intent, 123);
                    } else {
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            Snackbar.make(fragmentView, fragment.getString(R.string.face_rd_package_not_found), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    // Both branches end by dismissing the dialog, after starting the capture or
                    // after the snackbar.
                    dialog.dismiss();
                    return;
                }
        }
    }
}
