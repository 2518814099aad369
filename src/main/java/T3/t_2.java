package T3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * kotlinx.coroutines.BuildersKt under its short name: f(scope, context, start, block, mask) is
 * launch$default. The block is a suspend (CoroutineScope) -> Unit: a Java suspend lambda or a
 * Kotlin class implementing that type.
 */
public final class t_2 {
    private t_2() {
    }

    @SuppressWarnings("unchecked")
    public static Job f(CoroutineScope scope, CoroutineContext context, int start, Object block, int mask) {
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, (Function2) block);
    }
}
