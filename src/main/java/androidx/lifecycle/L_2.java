package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** ViewModelKt under its short name: f is viewModelScope. */
public final class L_2 {
    private L_2() {
    }

    public static CoroutineScope f(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
