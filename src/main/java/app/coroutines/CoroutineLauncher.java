package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** launch(scope, context, start, block, mask): the same launch as T3.t_2.f. */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Object block, int mask) {
        return T3.t_2.f(scope, context, start, block, mask);
    }
}
