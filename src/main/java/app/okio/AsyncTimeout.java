/*
 * Schedules I/O timeouts on one watchdog thread by keeping active AsyncTimeout nodes in a linked
 * list sorted by deadline and anchored at a static sentinel head. enter computes a node's absolute
 * timeoutAt and inserts it, starting the daemon watchdog on first use. exit and cancelScheduled
 * unlink the node, and a node no longer found in the list is reported as timed out. The watchdog
 * calls awaitTimeout under the AsyncTimeout.class monitor; it sleeps until the earliest deadline
 * and unlinks that node. A second enter before the matching exit throws.
 */
package app.okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

public class AsyncTimeout extends Timeout {
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    /**
     * Static sentinel whose next is the earliest node. It is null until the first scheduled enter,
     * and null again after the watchdog stops while idle.
     */
    public static AsyncTimeout head;
    /**
     * Set by enter when the node is scheduled and cleared by cancelScheduled, so a repeated exit
     * does nothing and returns no timeout.
     */
    public boolean inQueue;
    public AsyncTimeout next;
    /**
     * Absolute System.nanoTime value at which this node expires; enter sets it and the list is
     * ordered by it.
     */
    public long timeoutAt;

    static {
        long millis = TimeUnit.SECONDS.toMillis(60L);
        IDLE_TIMEOUT_MILLIS = millis;
        IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(millis);
    }

    /**
     * The caller must hold the AsyncTimeout.class monitor, because this calls wait. It returns the
     * expired node already unlinked, null when the caller should simply call again, or head itself
     * when the queue stayed empty for the whole idle period.
     */
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout first = head.next;
        if (first == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            // Head comes back only if the list is still empty and at least IDLE_TIMEOUT_NANOS
            // really passed; an early notify or a newly queued node yields null.
            return (head.next != null || System.nanoTime() - startNanos < IDLE_TIMEOUT_NANOS) ? null : head;
        }
        long waitNanos = first.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            // Splits nanoseconds for wait(millis, nanos), so 1,500,000 ns waits 1 ms plus 500,000
            // ns. It returns null because the front of the list may change during the wait.
            AsyncTimeout.class.wait(waitNanos / 1000000, (int) (waitNanos % 1000000));
            return null;
        }
        head.next = first.next;
        first.next = null;
        return first;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        // With neither a timeout nor a deadline the node is never queued, and its later exit
        // reports no timeout.
        if (timeoutNanos == 0 && !hasDeadline) {
            return;
        }
        this.inQueue = true;
        synchronized (AsyncTimeout.class) {
            if (head == null) {
                head = new AsyncTimeout();
                WatchdogThread watchdogThread = new WatchdogThread("Okio Watchdog");
                watchdogThread.setDaemon(true);
                watchdogThread.start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0 && hasDeadline) {
                // Uses whichever ends first: a 5 s timeout with a deadline 3 s away gives
                // timeoutAt = now + 3 s.
                this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - now) + now;
            } else if (timeoutNanos != 0) {
                this.timeoutAt = now + timeoutNanos;
            } else if (hasDeadline) {
                this.timeoutAt = deadlineNanoTime();
            } else {
                throw new AssertionError();
            }
            long remainingNanos = this.timeoutAt - now;
            AsyncTimeout prev = head;
            while (true) {
                AsyncTimeout node = prev.next;
                // Ties go after existing nodes, which keeps the list ascending by timeoutAt and
                // first-come among equal deadlines.
                if (node != null && remainingNanos >= node.timeoutAt - now) {
                    prev = node;
                } else {
                    this.next = node;
                    prev.next = this;
                    // Only a new earliest node wakes the watchdog, which may be sleeping toward a
                    // later deadline.
                    if (prev == head) {
                        AsyncTimeout.class.notify();
                    }
                    break;
                }
            }
        }
    }

    public final void exit(boolean throwOnTimeout) throws IOException {
        // exit(false) only unlinks the node. exit(true) throws the timeout exception when the
        // watchdog already removed this node, even if the operation itself succeeded.
        if (cancelScheduled() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    public final boolean cancelScheduled() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (AsyncTimeout.class) {
            for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
                AsyncTimeout node = prev.next;
                if (node == this) {
                    prev.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            // Not finding the node means awaitTimeout already unlinked it, so the timeout fired.
            return true;
        }
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException exception = new InterruptedIOException("timeout");
        if (cause != null) {
            exception.initCause(cause);
        }
        return exception;
    }

    public void timedOut() {
    }
}
