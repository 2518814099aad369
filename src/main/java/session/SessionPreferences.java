/*
 * Wraps a SharedPreferences file holding a token and an expiry timestamp; the file is opened
 * lazily on first use. saveToken writes both values in one edit. isLoggedIn and isActive compare
 * the stored expiry with the clock, and clear removes both. Kind 0 uses the face_auth_session
 * file; every other kind uses session.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The login session kept in the "session" preferences: the token saved at login and the time it
 * expires (epoch milliseconds). A login lasts 15 minutes; a session whose expiry has passed, or
 * that has no expiry, is not active. Also known to callers as SessionManager. The int argument
 * is the callers' session kind (0 face authentication, 1 login); each kind keeps its own file.
 */
public final class SessionPreferences {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_EXPIRY = "session_expiry_time";
    /**
     * 15 minutes × 60 s × 1000 ms = 900000.
     */
    public static final long SESSION_LENGTH = 900000;

    public final int type;
    public final Lazy<SharedPreferences> preferences;

    public SessionPreferences(Context context, int type) {
        this.type = type;
        // The application context is preferred, so the lazy preferences hold no activity; the
        // given context is used only when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = LazyKt.lazy(() -> appContext.getSharedPreferences(type == 0 ? "face_auth_session" : "session", Context.MODE_PRIVATE));
    }

    /** Saves the login token and starts a new 15-minute session. */
    public void saveToken(String token) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // getToken right after this already sees the new token.
        preferences.getValue().edit()
                .putString(KEY_TOKEN, token)
                .putLong(KEY_EXPIRY, System.currentTimeMillis() + SESSION_LENGTH)
                .apply();
    }

    public String getToken() {
        return preferences.getValue().getString(KEY_TOKEN, null);
    }

    public void saveExpiryTime(long expiryTime) {
        preferences.getValue().edit().putLong(KEY_EXPIRY, expiryTime).apply();
    }

    /** True while the saved expiry time lies ahead. */
    public boolean isLoggedIn() {
        // A missing expiry reads as 0, so a session that was never saved, or was cleared, is never
        // logged in; an expiry equal to now already counts as ended.
        return System.currentTimeMillis() < preferences.getValue().getLong(KEY_EXPIRY, 0L);
    }

    public boolean isActive() {
        return isLoggedIn();
    }

    public void clear() {
        preferences.getValue().edit().clear().apply();
    }
}
