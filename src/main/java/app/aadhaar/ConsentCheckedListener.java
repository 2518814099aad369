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
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch(kind) {
            case 0:
                TermsFragment f = owner;
                Intrinsics.checkNotNullParameter(f, "this$0");
                f.updateNextButtonState();
                return;
        }
        TermsFragment terms_fragment = owner;
        Intrinsics.checkNotNullParameter(terms_fragment, "this$0");
        terms_fragment.updateNextButtonState();
    }
}
