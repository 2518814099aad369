/*
 * Source with two modes chosen by constructor. Kind 0 wraps another TimeoutSource so that each
 * close and read runs between AsyncTimeout enter and exit. Kind 1 reads straight from an
 * InputStream into the Buffer's tail segment, checking an okio Timeout first. Because the fields
 * swap roles by kind, every method switches on kind before it casts. Checked exceptions escape
 * through sneakyThrow.
 */
package app.okio;

import java.io.IOException;
import java.io.InputStream;

import okio.Timeout;

/**
 * Field meaning depends on kind. For kind 1, stream is the InputStream and delegate is the
 * Timeout. For kind 0, stream holds the AsyncTimeout and delegate the wrapped source.
 */
public final class TimeoutSource implements Source {
    public final int kind;
    public final Object stream;
    public final Object delegate;

    /**
     * Builds the InputStream mode; this constructor and the next are the only places kind is set.
     */
    public TimeoutSource(Timeout timeout, InputStream inputStream) {
        this.kind = 1;
        this.delegate = timeout;
        this.stream = inputStream;
    }

    public TimeoutSource(AsyncTimeout timeout, TimeoutSource source) {
        this.kind = 0;
        this.stream = timeout;
        this.delegate = source;
    }

    public Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.stream;
            default:
                return (Timeout) this.delegate;
        }
    }

    public void close() {
        try {
            AsyncTimeout timeout;
            switch (this.kind) {
                case 0:
                    timeout = (AsyncTimeout) this.stream;
                    timeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile; the delegate throws I/O errors unchecked.
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSource) this.delegate).close();
                        } catch (IOException e) {
                            // The I/O error becomes a timeout exception only if the watchdog
                            // already unlinked this timeout.
                            throw timeout.cancelScheduled() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable error) {
                        // exit(false) never throws; after the IOException path it finds inQueue
                        // already cleared and does nothing.
                        timeout.exit(false);
                        throw error;
                    }
                    // Throws the timeout exception if the timeout fired during an otherwise
                    // successful close.
                    timeout.exit(true);
                    return;
                default:
                    ((InputStream) this.stream).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public long read(Buffer buffer, long byteCount) {
        try {
            int read;
            AsyncTimeout timeout;
            switch (this.kind) {
                case 0:
                    timeout = (AsyncTimeout) this.stream;
                    timeout.enter();
                    long result;
                    try {
                        try {
                            // Lets the IOException handler compile; the delegate throws I/O errors unchecked.
                            if (false) {
                                throw (IOException) null;
                            }
                            // The delegate's count passes through as-is, so -1 from an exhausted
                            // kind 1 delegate reaches the caller unchanged.
                            result = ((TimeoutSource) this.delegate).read(buffer, byteCount);
                        } catch (IOException e) {
                            throw timeout.cancelScheduled() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable error) {
                        timeout.exit(false);
                        throw error;
                    }
                    // exit(true) may throw after a successful read; the bytes then remain in
                    // buffer, but no count is returned.
                    timeout.exit(true);
                    return result;
                default:
                    try {
                        ((Timeout) this.delegate).throwIfReached();
                        Segment writableSegment = buffer.writableSegment(1);
                        // Reads at most byteCount bytes and the room left in the 8192-byte segment. A tail with
                        // limit 8000 takes up to 192 bytes.
                        read = ((InputStream) this.stream).read(writableSegment.data, writableSegment.limit, (int) Math.min(byteCount, Segment.SIZE - writableSegment.limit));
                        // End of stream returns -1 and leaves buffer untouched.
                        if (read == -1) {
                            byteCount = -1;
                        } else {
                            // The segment limit and buffer.size must grow by the same amount, or
                            // later readers of the buffer see bytes that are not counted.
                            writableSegment.limit += read;
                            byteCount = read;
                            buffer.size += byteCount;
                        }
                        return byteCount;
                    } catch (AssertionError e) {
                        // Only an AssertionError that has a cause and a message containing
                        // getsockname failed becomes an IOException; any other AssertionError
                        // propagates unchanged.
                        if (e.getCause() == null || e.getMessage() == null || !e.getMessage().contains("getsockname failed")) {
                            throw e;
                        }
                        throw new IOException(e);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + this.delegate + ")";
            default:
                return "source(" + this.stream + ")";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
