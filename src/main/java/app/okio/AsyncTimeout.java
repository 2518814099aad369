package app.okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Pending timeouts form a list after a sentinel head, sorted by fire time. All list access holds
 * the AsyncTimeout.class lock.
 */
public class AsyncTimeout extends Timeout {
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    public static AsyncTimeout head;
    public boolean inQueue;
    public AsyncTimeout next;
    public long timeoutAt;

    static {
        long millis = TimeUnit.SECONDS.toMillis(60L);
        IDLE_TIMEOUT_MILLIS = millis;
        IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(millis);
    }

    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        // The caller must hold the AsyncTimeout.class lock, because wait requires it.
        AsyncTimeout asyncTimeout = head.next;
        if (asyncTimeout == null) {
            long nanoTime = System.nanoTime();
            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            // Returns head only after a full 60 s with the list still empty, which tells the
            // watchdog to exit; otherwise null.
            return (head.next != null || System.nanoTime() - nanoTime < IDLE_TIMEOUT_NANOS) ? null : head;
        }
        long nanoTime2 = asyncTimeout.timeoutAt - System.nanoTime();
        if (nanoTime2 > 0) {
            // Nanos are split into milliseconds and a remainder: 2,500,000 ns waits (2, 500000).
            AsyncTimeout.class.wait(nanoTime2 / 1000000, (int) (nanoTime2 % 1000000));
            return null;
        }
        head.next = asyncTimeout.next;
        asyncTimeout.next = null;
        return asyncTimeout;
    }

    public final void enter() {
        // Each enter must be matched by exit before the next enter.
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long j = timeoutNanos();
        boolean z = hasDeadline();
        // With no timeout and no deadline nothing is queued, and inQueue stays false.
        if (j == 0 && !z) {
            return;
        }
        this.inQueue = true;
        Class<AsyncTimeout> cls = AsyncTimeout.class;
        synchronized (cls) {
            if (head == null) {
                head = new AsyncTimeout();
                WatchdogThread watchdogThread = new WatchdogThread("Okio Watchdog");
                watchdogThread.setDaemon(true);
                watchdogThread.start();
            }
            long nanoTime = System.nanoTime();
            if (j != 0 && z) {
                // When both are set, the earlier one wins: a 5 s timeout with a deadline 3 s away
                // fires in 3 s.
                this.timeoutAt = Math.min(j, deadlineNanoTime() - nanoTime) + nanoTime;
            } else if (j != 0) {
                this.timeoutAt = nanoTime + j;
            } else if (z) {
                this.timeoutAt = deadlineNanoTime();
            } else {
                throw new AssertionError();
            }
            long j2 = this.timeoutAt - nanoTime;
            AsyncTimeout asyncTimeout = head;
            while (true) {
                AsyncTimeout asyncTimeout2 = asyncTimeout.next;
                // Remaining times are compared against the same now rather than raw timeoutAt
                // values. Equal times go after existing entries.
                if (asyncTimeout2 != null && j2 >= asyncTimeout2.timeoutAt - nanoTime) {
                    asyncTimeout = asyncTimeout2;
                } else {
                    this.next = asyncTimeout2;
                    asyncTimeout.next = this;
                    if (asyncTimeout == head) {
                        // The watchdog sleeps only until the first entry, so it is woken only when
                        // the new entry becomes first.
                        cls.notify();
                    }
                    break;
                }
            }
        }
    }

    public final void exit(boolean z) throws IOException {
        if (cancelScheduled() && z) {
            throw newTimeoutException(null);
        }
    }

    public final boolean cancelScheduled() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (AsyncTimeout.class) {
            for (AsyncTimeout asyncTimeout = head; asyncTimeout != null; asyncTimeout = asyncTimeout.next) {
                AsyncTimeout asyncTimeout2 = asyncTimeout.next;
                if (asyncTimeout2 == this) {
                    asyncTimeout.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            // Missing from the list means the watchdog already removed it, so the timeout has
            // fired.
            return true;
        }
    }

    public IOException newTimeoutException(IOException iOException) {
        InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
        if (iOException != null) {
            interruptedIOException.initCause(iOException);
        }
        return interruptedIOException;
    }

    public void timedOut() {
    }
}
