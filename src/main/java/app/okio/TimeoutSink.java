/*
 * Sink that either guards another TimeoutSink with an AsyncTimeout (kind 0) or writes a Buffer's
 * segments into an OutputStream (any other kind). The kind field decides how delegate is cast. In
 * kind 0, each delegated close, flush or write chunk is bracketed by timeout.enter and exit, so a
 * watchdog expiry becomes an InterruptedIOException. The OutputStream kind instead checks the
 * timeout before each segment. Checked exceptions leave through sneakyThrow, so none are declared.
 */
package app.okio;

import java.io.IOException;
import java.io.OutputStream;

import okio.Timeout;

public final class TimeoutSink implements Sink {
    /**
     * 0 selects a TimeoutSink delegate guarded by the AsyncTimeout; any other value selects an
     * OutputStream delegate. A delegate of the wrong type fails with ClassCastException on first
     * use.
     */
    public final int kind;
    public final AsyncTimeout timeout;
    public final Object delegate;

    public TimeoutSink(AsyncTimeout timeout, Object delegate, int kind) {
        this.kind = kind;
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0:
                    timeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile; the delegate throws I/O errors unchecked.
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSink) this.delegate).close();
                        } catch (IOException e) {
                            // If the watchdog already fired, the I/O error is replaced by the
                            // timeout exception with the original as its cause; otherwise it is
                            // rethrown unchanged.
                            throw timeout.cancelScheduled() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable error) {
                        // This handler also catches the exception thrown just above. exit(false)
                        // never throws, and on that path inQueue is already cleared, so this
                        // second cancel does nothing.
                        timeout.exit(false);
                        throw error;
                    }
                    // Reached only on success; if the timeout fired during the call, this still
                    // throws the timeout exception.
                    timeout.exit(true);
                    return;
                default:
                    ((OutputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including IOExceptions that the signature does not declare.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void flush() {
        try {
            switch (this.kind) {
                case 0:
                    timeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile; the delegate throws I/O errors unchecked.
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSink) this.delegate).flush();
                        } catch (IOException e) {
                            throw timeout.cancelScheduled() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable error) {
                        timeout.exit(false);
                        throw error;
                    }
                    timeout.exit(true);
                    return;
                default:
                    ((OutputStream) this.delegate).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(Buffer buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    Util.checkOffsetAndCount(buffer.size, 0, byteCount);
                    while (true) {
                        long toWrite = 0;
                        if (byteCount <= 0) {
                            return;
                        }
                        // Each pass measures again from buffer.head, counting on the delegate's
                        // write to have consumed the previous chunk from this buffer.
                        Segment segment = buffer.head;
                        while (true) {
                            // Collect whole segments up to 64 KiB, but never more than the remaining count.
                            if (toWrite < 65536) {
                                // With 8192-byte segments and byteCount = 100000, the first chunk
                                // is 8 segments (65536) and the second is the remaining 34464.
                                toWrite += segment.limit - segment.pos;
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    continue;
                                }
                                // Once the running total reaches byteCount, the chunk is clamped
                                // to it, and later bytes in that segment stay in place.
                                toWrite = byteCount;
                            }
                            // Each chunk gets its own enter and exit, so the timeout limits one
                            // chunk, not the whole write.
                            timeout.enter();
                            try {
                                try {
                                    // Lets the IOException handler compile; the delegate throws I/O errors unchecked.
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    ((TimeoutSink) this.delegate).write(buffer, toWrite);
                                } catch (IOException e) {
                                    throw timeout.cancelScheduled() ? timeout.newTimeoutException(e) : e;
                                }
                            } catch (Throwable error) {
                                timeout.exit(false);
                                throw error;
                            }
                            // The count drops only after a chunk is written; a failed write
                            // rethrows with byteCount unchanged.
                            byteCount -= toWrite;
                            timeout.exit(true);
                            // Leaves only the segment scan; the outer loop returns once byteCount
                            // reaches 0.
                            break;
                        }
                    }
                // Case 0 never falls into this branch, because its outer loop exits only by return
                // or throw.
                default:
                    Util.checkOffsetAndCount(buffer.size, 0, byteCount);
                    while (byteCount > 0) {
                        // Checked once per segment, so a deadline passed during a blocking write
                        // is noticed only before the next segment.
                        this.timeout.throwIfReached();
                        Segment segment = buffer.head;
                        // At most the unread part of the head segment is written. For example, pos
                        // 100 and limit 8192 with byteCount = 10000 writes 8092.
                        int count = (int) Math.min(byteCount, segment.limit - segment.pos);
                        ((OutputStream) this.delegate).write(segment.data, segment.pos, count);
                        segment.pos += count;
                        byteCount -= count;
                        // Counts drop per segment, so after a failure partway through, buffer
                        // still matches the bytes not yet written.
                        buffer.size -= count;
                        if (segment.pos == segment.limit) {
                            // A drained head segment is unlinked from the buffer and handed to
                            // SegmentPool for reuse.
                            buffer.head = segment.pop();
                            SegmentPool.recycle(segment);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.delegate) + ")";
            default:
                return "sink(" + ((OutputStream) this.delegate) + ")";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
