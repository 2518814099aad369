/*
 * Click handler for the terms screen, where the kind chosen at construction picks the action. Kind
 * 0 restarts MainActivity as the only activity in a new task. Any other kind goes on to the OTP
 * and captcha step, but only when both of the fragment's consent checkboxes are ticked.
 */
package app.aadhaar;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentTransaction;

public final class ConsentClickListener implements View.OnClickListener {
    public final int kind;
    public final TermsFragment owner;

    public ConsentClickListener(TermsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                Fragment host = owner;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intent intent = new Intent(host.getContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts,
                // so Back cannot return to this fragment's activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                host.startActivity(intent);
                return;
        }
        TermsFragment f = owner;
        Intrinsics.checkNotNullParameter(f, "this$0");
        CompoundButton first = f.checkbox1;
        // A null checkbox means the fragment has not bound its views yet. Clicking before that
        // throws UninitializedPropertyAccessException instead of treating the box as unticked.
        if(first == null){
            Intrinsics.throwUninitializedPropertyAccessException("checkbox1");
            throw null; }
        if(first.isChecked()) {
            CompoundButton second = f.checkbox2;
            if(second == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkbox2");
                throw null;
            }
            // Both boxes must be ticked. If either is unticked the click does nothing at all, with
            // no toast or other feedback.
            if(second.isChecked()) {
                OtpCaptchaFragment otpCaptchaFragment = new OtpCaptchaFragment();
                FragmentManager manager = f.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "requireActivity().supportFragmentManager");
                FragmentTransaction transaction = manager.beginTransaction();
                // The transaction is not added to the back stack, so Back leaves the activity
                // rather than returning to the terms screen.
                transaction.replace(R.id.nav_host_fragment, otpCaptchaFragment, null);
                transaction.commit();
            }
        }
    }
}
