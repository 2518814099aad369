package T3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines.Dispatchers under its short name: b is IO. */
public final class A_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private A_2() {
    }
}
