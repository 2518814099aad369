/*
 * Checkbox listener tied to a VerifyEidFragment that makes the fragment re-evaluate its next
 * button on every toggle. Both kind branches do the same thing, and neither the toggled button nor
 * its new state is read.
 */
package app.aadhaar;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final VerifyEidFragment owner;

    public TermsCheckedListener(VerifyEidFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(kind) {
            case 0:
                VerifyEidFragment f = owner;
                // A null owner throws here on the first toggle, not when the listener is built.
                Intrinsics.checkNotNullParameter(f, "this$0");
                f.updateNextButtonState();
                return;
        }
        VerifyEidFragment f = owner;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.updateNextButtonState();
    }
}
