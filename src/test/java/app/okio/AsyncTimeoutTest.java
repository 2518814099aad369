/*
 * Checks that TimeoutSink and TimeoutSource hand bytes through unchanged, and that each throws
 * InterruptedIOException with the message "timeout" when the stream under it blocks past the
 * deadline. A buffer filled through BufferOutputStream is written out and then read back in, and
 * the same wrapping is then put over streams that stall.
 */
package app.okio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import okio.Timeout;
import org.junit.Test;

public class AsyncTimeoutTest {

    /**
     * Every outer sink or source in the test is given one of these, with its deadline set in
     * milliseconds.
     */
    private static AsyncTimeout timeout(long millis) {
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(millis, TimeUnit.MILLISECONDS);
        return timeout;
    }

    /**
     * Sleeps for 300 ms, six times the 50 ms deadlines below, so a stalled stream always outlasts
     * its deadline. The sleep has to catch InterruptedException because read() and write(int)
     * cannot throw it.
     */
    private static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void wrappedSinkAndSourcePassDataAndTimeOutWhenBlocked() throws Exception {
        Buffer buffer = new Buffer();
        new BufferOutputStream(buffer).write("hello, okio".getBytes(UTF_8), 0, 11);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The outer sink has a 1000 ms deadline. Writing buffer.size bytes (11) moves all of
        // "hello, okio" to the stream and drains the buffer to 0.
        new TimeoutSink(timeout(1000), new TimeoutSink(new AsyncTimeout(), written, 1), 0).write(buffer, buffer.size);
        assertEquals("hello, okio", written.toString(UTF_8));
        assertEquals(0, buffer.size);

        TimeoutSource source = new TimeoutSource(timeout(1000),
                new TimeoutSource(new Timeout(), new ByteArrayInputStream(written.toByteArray())));
        // A read is capped by its byte count: 4 bytes, then the remaining 7 under the 8192 limit,
        // then -1 once the stream is empty. This refills the buffer to 4 + 7 = 11.
        assertEquals(4, source.read(buffer, 4));
        assertEquals(7, source.read(buffer, 8192));
        assertEquals(-1, source.read(buffer, 8192));
        assertEquals(11, buffer.size);

        OutputStream slowOut = new OutputStream() {
            @Override
            public void write(int b) {
                pause();
            }
        };
        // A 50 ms deadline against a 300 ms per-byte write, so even a one-byte write must fail
        // with "timeout".
        TimeoutSink blockedSink = new TimeoutSink(timeout(50), new TimeoutSink(new AsyncTimeout(), slowOut, 1), 0);
        assertEquals("timeout", assertThrows(InterruptedIOException.class, () -> blockedSink.write(buffer, 1)).getMessage());

        InputStream slowIn = new InputStream() {
            @Override
            public int read() {
                pause();
                return 'x';
            }
        };
        // The same check on the read side, with a 50 ms deadline against a 300 ms per-byte read.
        TimeoutSource blockedSource = new TimeoutSource(timeout(50), new TimeoutSource(new Timeout(), slowIn));
        assertEquals("timeout", assertThrows(InterruptedIOException.class, () -> blockedSource.read(buffer, 1)).getMessage());
    }
}
