/*
 * Checkbox listener tied to a TermsFragment that re-runs the fragment's next-button check on every
 * toggle. It reads neither the toggled button nor its new checked state, so the fragment must look
 * at its own checkboxes.
 */
package app.aadhaar;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both kinds call updateNextButtonState, so any checkbox change recomputes the consent state whatever
 * `kind` is.
 */
public final class ConsentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final TermsFragment owner;

    public ConsentCheckedListener(TermsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch(kind) {
            case 0:
                TermsFragment fragment = owner;
                // If the owner was null at construction, this check throws on the first toggle
                // rather than when the listener is built.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.updateNextButtonState();
                return;
        }
        TermsFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.updateNextButtonState();
    }
}
