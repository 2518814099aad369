/*
 * A single mutable static context slot. It is null until a screen sets it, so readers must handle
 * null, as CryptoUtils.getConnectionStatus does.
 */
package common;

import android.content.Context;

/** The application context, set by the screens that start first and read by the timers. */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
