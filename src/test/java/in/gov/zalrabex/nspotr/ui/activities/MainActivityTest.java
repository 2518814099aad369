/*
 * Exercises MainActivity under Robolectric across several areas. Startup either takes values from
 * the stub server or falls back to stored preferences. Two dialogs cover a failed start and
 * running on an emulator. The home buttons swap fragments in nav_host_fragment or start
 * RegisterActivity, alongside the language picker and the "fragment" intent extra. Each test gets
 * a server from StubServerRule.fresh(false), and tearDown clears its down flag, so a simulated
 * outage does not reach the next test. The static await helper is shared with FaceAuthActivityTest
 * for conditions that become true later.
 */
package in.gov.zalrabex.nspotr.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import app.captcha.HomeFragment;
import app.captcha.OtpLoginFragment;
import app.otp.OtpFragment;
import app.otp2.LoginFragment;
import in.gov.zalrabex.nspotr.R;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can read the values it serves and toggle its down flag.
     */
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Reset here rather than inside the tests, so an assertion failing after down = true still
        // leaves the server up for the next test.
        server.down = false;
    }

    /**
     * Polls for at most 30 seconds, idling the main looper between 10 ms sleeps so results posted
     * from other threads run. It never fails on timeout by itself: it returns, and the caller's
     * next assertion fails. An interrupt becomes an AssertionError.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling after setup lets posted fragment transactions and dialogs appear before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // Idles first because fragment transactions are committed asynchronously; without it
        // findFragmentById could still return the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void startShowsHomeInTheSavedLanguageAndKeepsTheKeys() {
        // The language is saved before start so MainActivity applies it on creation, as the locale
        // assertion checks.
        context.getSharedPreferences("prefs", 0).edit().putString("language", "hi").commit();
        MainActivity activity = start(new Intent(context, MainActivity.class));
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // On a good start the server's values end up both in PrefsStore and in the prefs file,
        // with no dialog shown.
        await(() -> server.seceretK().equals(PrefsStore.k));
        assertEquals(server.seceretV(), context.getSharedPreferences("prefs", 0).getString("v", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Second start with the server down and values already stored: they are loaded into
        // PrefsStore with no dialog, unlike aFailedStartShowsTheErrorAndOkClosesTheApp, where the
        // error dialog appears.
        context.getSharedPreferences("prefs", 0).edit().putString("k", "stored-k").putString("v", "stored-v").commit();
        server.down = true;
        start(new Intent(context, MainActivity.class));
        await(() -> "stored-k".equals(PrefsStore.k));
        assertEquals("stored-v", PrefsStore.v);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedStartShowsTheErrorAndOkClosesTheApp() {
        // Down from the very first start, the init error dialog appears and its OK button finishes
        // the activity.
        server.down = true;
        MainActivity activity = start(new Intent(context, MainActivity.class));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.init_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEmulatorWarningShowsOnlyOnAnEmulator() {
        start(new Intent(context, MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first start used the default Robolectric fingerprint and showed no dialog; an
        // emulator-style fingerprint alone brings up the warning.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        MainActivity activity = start(new Intent(context, MainActivity.class));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        assertEquals(context.getString(R.string.dialog_root_warning), shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Kept as a controller so the activity can be recreated below.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        app.get().findViewById(R.id.loginButton).performClick();
        assertTrue(shown(app.get()) instanceof LoginFragment);
        // A recreation (a rotation, say) keeps the screen the user opened.
        assertTrue(shown(app.recreate().get()) instanceof LoginFragment);
        MainActivity activity;

        // Each button is tried on a fresh activity so one click's navigation does not affect the
        // next.
        activity = start(new Intent(context, MainActivity.class));
        activity.findViewById(R.id.faceauthButton).performClick();
        assertTrue(shown(activity) instanceof OtpLoginFragment);

        activity = start(new Intent(context, MainActivity.class));
        activity.findViewById(R.id.changeMobileButton).performClick();
        // Change mobile and register both start RegisterActivity, yet one opens OtpFragment and
        // the other TermsFragment, so each intent must carry what tells them apart.
        Intent changeMobile = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), changeMobile.getComponent().getClassName());
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class, changeMobile).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof OtpFragment);

        activity = start(new Intent(context, MainActivity.class));
        activity.findViewById(R.id.registerButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof app.aadhaar.TermsFragment);

        // Uses the last activity built; item 1 of the language list is stored as "hi".
        activity.findViewById(R.id.changeLanguageButton).performClick();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(languages).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", context.getSharedPreferences("prefs", 0).getString("language", null));
    }

    /** Picks a language in the home screen's dialog; the activity is recreated in it. */
    private static MainActivity choose(ActivityController<MainActivity> app, int language) {
        app.get().findViewById(R.id.changeLanguageButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(language);
        shadowOf(Looper.getMainLooper()).idle();
        return app.get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hindiShowsHomeAndLoginInHindiStaysForTheNextStartAndEnglishComesBack() {
        // The default locale and saved language are captured so the finally block can restore them
        // and later tests do not start in Hindi.
        Locale locale = Locale.getDefault();
        String saved = context.getSharedPreferences("prefs", 0).getString("language", null);
        try {
            MainActivity hindi = choose(Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup(), 1);
            assertEquals("भाषा बदलें", text(hindi, R.id.changeLanguageButton));
            assertEquals("फेस प्रमाणीकरण द्वारा eKYC", text(hindi, R.id.faceauthButton));
            hindi.findViewById(R.id.loginButton).performClick();
            assertTrue(shown(hindi) instanceof LoginFragment);
            assertEquals("पासवर्ड भूल गए?", text(hindi, R.id.forgotPasswordButton));

            // A new controller reads the stored "hi", so home starts in Hindi without choosing
            // again.
            ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
            assertEquals("लॉगिन", text(later.get(), R.id.loginButton));
            MainActivity english = choose(later, 0);
            assertEquals("Change language", text(english, R.id.changeLanguageButton));
            assertEquals("en", context.getSharedPreferences("prefs", 0).getString("language", null));
        } finally {
            Locale.setDefault(locale);
            // When no language was saved, saved is null, and putString with null removes the key.
            context.getSharedPreferences("prefs", 0).edit().putString("language", saved).commit();
        }
    }

    @Test
    public void theFragmentExtraOpensLoginOrFaceAuthAndBackGoesHome() {
        // The "login" extra opens LoginFragment directly; Back then starts a new MainActivity
        // without the extra and with CLEAR_TASK, instead of popping back inside this activity.
        MainActivity login = start(new Intent(context, MainActivity.class).putExtra("fragment", "login"));
        assertTrue(shown(login) instanceof LoginFragment);
        login.onBackPressed();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNull(home.getStringExtra("fragment"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The "faceAuth" extra opens OtpLoginFragment.
        MainActivity faceAuth = start(new Intent(context, MainActivity.class).putExtra("fragment", "faceAuth"));
        assertTrue(shown(faceAuth) instanceof OtpLoginFragment);
    }
}
