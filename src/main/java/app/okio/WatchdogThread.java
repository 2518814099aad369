/*
 * Daemon loop that repeatedly takes the earliest expired AsyncTimeout from awaitTimeout and calls
 * its timedOut, stopping once the queue has been idle.
 */
package app.okio;

public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    AsyncTimeout expired;
                    synchronized (AsyncTimeout.class) {
                        expired = AsyncTimeout.awaitTimeout();
                        if (expired == null) {
                            // Null means nothing has expired yet, so the loop waits again.
                            continue;
                        }
                        if (expired == AsyncTimeout.head) {
                            // Clearing head makes the next enter create a fresh sentinel and start
                            // a new watchdog.
                            AsyncTimeout.head = null;
                            return;
                        }
                    }
                    // Called after the monitor is released, so a slow timedOut does not hold up
                    // enter and exit on other threads.
                    expired.timedOut();
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
