package androidx.fragment.app;

import androidx.lifecycle.LifecycleOwner;

/** A fragment's view lifecycle owner under its short name. */
public interface X_2 extends LifecycleOwner {
}
