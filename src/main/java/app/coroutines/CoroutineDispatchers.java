package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The background dispatcher (Dispatchers.IO) under the names the code uses. */
public final class CoroutineDispatchers {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
    public static final CoroutineDispatcher background = io;
    public static final CoroutineDispatcher dispatcher = io;

    private CoroutineDispatchers() {
    }
}
