package C1;

import java.io.Closeable;

/** kotlin.io.CloseableKt under its short name: b is closeFinally. */
public final class b {
    private b() {
    }

    public static void b(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
