/*
 * Declares the writing end: it consumes byteCount bytes from a Buffer, can flush and close, and
 * exposes a Timeout.
 */
package app.okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

/** okio's Sink: takes bytes out of a Buffer. */
public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount) throws IOException;

    Timeout timeout();
}
