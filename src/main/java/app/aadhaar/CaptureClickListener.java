/*
 * Handles the two buttons of a capture dialog. One kind only dismisses the dialog. The other kind
 * launches a face capture request through an external app, passing an XML PidOptions document
 * built around the fragment's request id, and then dismisses the dialog. When no installed app
 * handles the capture intent, a short snackbar is shown instead.
 */
package app.aadhaar;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import in.gov.zalrabex.nspotr.R;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.snackbar.Snackbar;


public final class CaptureClickListener implements View.OnClickListener {
    /**
     * Fixed by which constructor is used: 1 for the capture action, 0 for the dismiss-only action.
     */
    public final int kind;
    public final AadhaarFragment fragment;
    public final AlertDialog dialog;

    public CaptureClickListener(AadhaarFragment fragment, AlertDialog dialog) {
        this.kind = 1;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The boolean only tells this overload apart from the two-argument one; onClick never reads
     * it.
     */
    public CaptureClickListener(boolean cancel, AadhaarFragment fragment, AlertDialog dialog) {
        this.kind = 0;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.dialog.dismiss();
                return;
            default:
                AadhaarFragment aadhaarFragment = this.fragment;
                Intrinsics.checkNotNullParameter(aadhaarFragment, "this$0");
                Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                PackageManager packageManager = aadhaarFragment.requireActivity().getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "requireActivity().packageManager");
                // resolveActivity returns null when no app handles the capture action, which
                // routes to the snackbar instead of a launch that would throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    // The request id is appended unescaped into the txnId value attribute;
                    // checkNotNullParameter throws if it is null.
                    String txnId = aadhaarFragment.requestId;
                    Intrinsics.checkNotNullParameter(txnId, "txnId");
                    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidOptions ver=\"2.0\" env=\"P\">\n   <Opts fCount=\"0\" fType=\"1\" iCount=\"1\" iType=\"1\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"\" wadh=\"sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=\" />\n   <CustOpts>\n      <Param name=\"txnId\" value=\"");
                    sb.append(txnId);
                    sb.append("\"/>\n   </CustOpts>\n</PidOptions>");
                    intent.putExtra("request", sb.toString());
                    // The capture result returns to the fragment's onActivityResult tagged with
                    // request code 123.
                    aadhaarFragment.startActivityForResult(intent, 123);
                } else {
                    View fragmentView = aadhaarFragment.getView();
                    // getView is null once the fragment's view is gone, and then no message is
                    // shown.
                    if (fragmentView != null) {
                        Snackbar.make(fragmentView, aadhaarFragment.getString(R.string.uidai_rd_not_found), Snackbar.LENGTH_SHORT).show();
                    }
                }
                // Reached on both branches, so the dialog closes whether or not a capture was
                // launched.
                this.dialog.dismiss();
                return;
        }
    }
}
