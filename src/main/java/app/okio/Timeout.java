package app.okio;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * okio's Timeout as this package reads it: a timeout in nanoseconds (0 for none) and an optional
 * deadline on the System.nanoTime clock.
 */
public class Timeout {
    public long timeoutNanos;
    public boolean hasDeadline;
    public long deadlineNanoTime;

    public long deadlineNanoTime() {
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    /** Throws when the thread has been interrupted or the deadline has passed. */
    public void throwIfReached() throws IOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
