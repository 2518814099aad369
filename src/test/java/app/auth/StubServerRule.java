/*
 * Shares one lazily started stub server across the run and resets the static state each screen
 * test depends on. server() starts it once and publishes its base URL as a system property, so it
 * must run before the app first reads that property. fresh() goes through server(), then clears
 * the snackbar manager, marks the server up, sets the device id, reports an internet-capable
 * active network, and seeds or clears the keys in PrefsStore.
 */
package app.auth;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stub.StubServer;

/** One stub server for the whole run; the app's ApiClient is pointed at it before first use. */
public final class StubServerRule {
    private static StubServer server;

    private StubServerRule() {
    }

    /**
     * Material keeps the snackbar on screen in a static manager, whose timeout dies with each
     * test's main looper; a fresh manager lets the next test's snackbar show.
     */
    public static void resetSnackbars() throws ReflectiveOperationException {
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /**
     * What each screen test starts from: the server up, a fresh snackbar manager, the test device
     * id, and the signing keys either already fetched (withKeys) or still to fetch.
     */
    public static StubServer fresh(boolean withKeys) throws ReflectiveOperationException {
        resetSnackbars();
        StubServer s = server();
        // An earlier test may have left the server marked down, so every test starts with it
        // answering.
        s.down = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // The device is online: its active network has internet.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // With null keys the app must fetch them, and open() in OtpLoginFragmentTest waits for
        // that by comparing PrefsStore.k with seceretK().
        PrefsStore.k = withKeys ? s.seceretK() : null;
        PrefsStore.v = withKeys ? s.seceretV() : null;
        return s;
    }

    public static synchronized StubServer server() {
        // Synchronized so concurrent first callers start only one server and set the property
        // once.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("nspotr.baseUrl", server.baseUrl());
        }
        return server;
    }
}
