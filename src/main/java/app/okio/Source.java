/*
 * Declares the reading end: a closeable source that fills a Buffer and exposes a Timeout.
 */
package app.okio;

import java.io.Closeable;
import java.io.IOException;

import okio.Timeout;

/** okio's Source: reads up to byteCount bytes into a Buffer, or returns -1 at the end. */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
