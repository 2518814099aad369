/*
 * Checks DashboardActivity under Robolectric against a StubServer set up fresh for each test.
 * loginIntent builds the intent the way the login does: it opens a session on the stub's store,
 * fetches the dashboard data through ApiRequestHandler, and attaches both the data and the token.
 * The tests cover the profile shown from that data (including the demo login's profile), the
 * drawer's screens and the title bar, the session check on resume and on start, and the back
 * button's logout dialog. settle advances the drawer animation by hand, and shown idles the main
 * looper before reading the nav host's fragment.
 */
package in.gov.zalrabex.nspotr.ui.activities;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import app.nspotr.request.ApiRequestHandler;
import app.otp2.AadhaarVerificationFragment;
import app.otp2.ChangePasswordFragment2;
import app.otp2.LoginFragmentTest;
import app.otp2.ProfileFragment;
import app.otp2.ProfileUpdateFragment;
import com.google.android.material.navigation.NavigationView;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.network.ApiClient;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import session.SessionPreferences;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(true);
        context = RuntimeEnvironment.getApplication();
    }

    /** Logs otrId in on the stub and asks it for the dashboard data, as the login does; returns the intent extras. */
    public static Intent loginIntent(StubServer server, String otrId) throws Exception {
        // The token returned by openSession is the one the stub accepts for this OTR id, and the
        // same token is put in the intent.
        String token = server.store().openSession(otrId);
        ApiRequestHandler repo = new ApiRequestHandler(ApiClient.INSTANCE.getService(null));
        // runBlocking runs the suspend function synchronously from Java. The lambda receives the
        // continuation c and passes it as the last argument, which is the form a suspend function
        // takes when called from Java.
        DashboardDataResponse data = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.getDashboardData2(otrId, token, "test-device", c));
        return new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("profileDetails", data).putExtra("token", token);
    }

    public static DashboardActivity open(Intent intent) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // setup() takes the activity through resume, and idling then runs posted work so the first
        // fragment is in place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Fragment shown(DashboardActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Runs the drawer's slide animation to its end (nothing draws under Robolectric). */
    private static void settle(DashboardActivity activity) {
        // Thirty steps of 50 ms give 1.5 s of looper time. computeScroll advances the drawer's
        // scroller at each step, which drawing would otherwise do.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void afterLoginTheProfileShowsTheDecryptedDashboardData() throws Exception {
        StubStore.Profile p = server.store().addAccount("11110000001111", "Secret@123", false);
        // The profile fields are set on the stub before loginIntent, so the fetched dashboard data
        // carries them.
        p.name = "Asha Rao";
        p.dob = "05-06-2004";
        p.gender = "F";
        p.emailId = "asha@example.com";
        p.ekycStatus = "P";
        p.npciSeedingStatus = "A";
        DashboardActivity activity = open(loginIntent(server, "11110000001111"));
        ProfileFragment profile = (ProfileFragment) shown(activity);
        View v = profile.getView();
        assertEquals("Asha Rao", text(v, R.id.nameTextView));
        assertEquals("05-06-2004", text(v, R.id.dobTextView));
        assertEquals(context.getString(R.string.text_female), text(v, R.id.genderTextView));
        assertEquals("XXXXXXXX1234", text(v, R.id.aadhaarTextView));
        assertEquals(context.getString(R.string.ekyc_pending), text(v, R.id.eKycStatusTextView));
        // A pending eKYC shows the face-auth button, and the unverified email shows the verify
        // button.
        assertEquals(View.VISIBLE, v.findViewById(R.id.doFaceAuthButton).getVisibility());
        assertEquals("asha@example.com", text(v, R.id.emailTextView));
        assertEquals(View.VISIBLE, v.findViewById(R.id.emailVerifyNowButton).getVisibility());
        assertEquals("A", text(v, R.id.aadhaarSeedingTextView));
        assertEquals(context.getString(R.string.drawer_item_profile_detail), activity.fragmentTitleTextView.getText().toString());

        // The demo login opens the dashboard on its dummy profile, with no server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.seceretK().equals(PrefsStore.k));
        // MainActivity opened without the "fragment" extra has its own loginButton. That first
        // click leads to the login screen, whose fields and login button are found by the later
        // lookups.
        main.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.otrEditText)).setText("99990000009999");
        ((EditText) main.findViewById(R.id.passwordEditText)).setText("Password@123");
        LoginFragmentTest.demoAccount("99990000009999", "Password@123");
        // The demo properties are set only around this click. The dashboard intent is already
        // recorded when the click returns, so clearing the properties first does not lose it.
        main.findViewById(R.id.loginButton).performClick();
        LoginFragmentTest.demoAccount(null, null);
        Intent demo = shadowOf(main).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), demo.getComponent().getClassName());
        View d = shown(open(demo)).getView();
        // The demo login's profile is a dummy male user with eKYC done and no email verify button.
        assertEquals("Dummy user", text(d, R.id.nameTextView));
        assertEquals(context.getString(R.string.text_male), text(d, R.id.genderTextView));
        assertEquals(context.getString(R.string.ekyc_done), text(d, R.id.eKycStatusTextView));
        assertEquals(View.GONE, d.findViewById(R.id.emailVerifyNowButton).getVisibility());
    }

    @Test
    public void theDrawerOpensItsScreensAndTheTitleFollows() throws Exception {
        server.store().addAccount("11110000002222", "Secret@123", false);
        // The controller is kept so that a new intent can be delivered to the same activity later.
        ActivityController<DashboardActivity> controller =
                Robolectric.buildActivity(DashboardActivity.class, loginIntent(server, "11110000002222")).setup();
        DashboardActivity activity = controller.get();
        activity.findViewById(R.id.menuButton).performClick();
        // isDrawerOpen becomes true only after settle has run the open animation to its end.
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.navigation_view);

        nav.getMenu().performIdentifierAction(R.id.changePasswordMenuItem, 0);
        assertTrue(shown(activity) instanceof ChangePasswordFragment2);
        assertEquals(context.getString(R.string.otp2_change_password), activity.fragmentTitleTextView.getText().toString());
        // Choosing a menu item shows its fragment, sets the title and closes the drawer.
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerVisible(GravityCompat.START));
        // One drawer screen opening another keeps the new one's title.
        nav.getMenu().performIdentifierAction(R.id.updateProfileMenuItem, 0);
        assertTrue(shown(activity) instanceof ProfileUpdateFragment);
        // When one drawer screen opens another, the title is the new menu item's title.
        assertEquals(nav.getMenu().findItem(R.id.updateProfileMenuItem).getTitle().toString(), activity.fragmentTitleTextView.getText().toString());

        activity.findViewById(R.id.profileButton).performClick();
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals(context.getString(R.string.drawer_item_profile_detail), activity.fragmentTitleTextView.getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_ekyc_menu, 0);
        assertTrue(shown(activity) instanceof AadhaarVerificationFragment);
        // The eKYC screen receives the masked Aadhaar number as its "maskaadhaar" argument.
        assertEquals("XXXXXXXX1234", shown(activity).getArguments().getString("maskaadhaar"));
        assertEquals(context.getString(R.string.callbacks_drawer_ekyc), activity.fragmentTitleTextView.getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_register_otr_menu, 0);
        // Registering an OTR starts RegisterActivity but leaves the current fragment and title
        // unchanged.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof AadhaarVerificationFragment);
        assertEquals(context.getString(R.string.callbacks_drawer_ekyc), activity.fragmentTitleTextView.getText().toString());
        // With the eKYC done, the profile's eKYC status leads to registering an OTR.
        activity.onBackPressed();
        ((ProfileFragment) shown(activity)).eKycStatusTextView.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The registration result comes back to this dashboard, which shows the profile again.
        controller.newIntent(new Intent(context, DashboardActivity.class).putExtra("aadhaar_verification", "true"));
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals("11110000002222", ((TextView) shown(activity).getView().findViewById(R.id.otrNumberTextView)).getText().toString());
    }

    @Test
    public void aLiveSessionKeepsTheDashboardAndAnExpiredOneLogsOut() throws Exception {
        server.store().addAccount("11110000003333", "Secret@123", false);
        Intent intent = loginIntent(server, "11110000003333");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        DashboardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity saved the intent's token in these session preferences.
        SessionPreferences session = new SessionPreferences(context, 1);
        assertEquals(intent.getStringExtra("token"), session.getToken());
        // A pause and resume while the session is still live keeps the dashboard open and starts
        // nothing.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back from another app after the session ran out: the profile logs out at once.
        session.saveExpiryTime(System.currentTimeMillis() - 1);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(session.getToken());

        // The same token again does not revive an expired session.
        session.saveToken(intent.getStringExtra("token"));
        session.saveExpiryTime(System.currentTimeMillis() - 1);
        // A new activity with a saved token but an expiry in the past finishes as soon as it
        // opens.
        DashboardActivity again = open(intent);
        assertTrue(again.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndYesLogsOut() throws Exception {
        server.store().addAccount("11110000004444", "Secret@123", false);
        DashboardActivity activity = open(loginIntent(server, "11110000004444"));
        // The drawer is opened without animation. Back still asks about logging out, and the
        // negative button dismisses the dialog, closes the drawer and keeps the activity open.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.alert_logout), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(activity);
        assertFalse(ask.isShowing());
        assertFalse(activity.drawerLayout.isDrawerVisible(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // Screens opened from the drawer, one after another, go back to the profile without asking.
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.changePasswordMenuItem, 0);
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.updateProfileMenuItem, 0);
        // Idling commits both drawer transactions before back is pressed.
        shown(activity);
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof ProfileFragment);
        // The latest dialog is still the first one, so going back from a drawer screen to the
        // profile asked nothing.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());

        // On the profile, back asks again. The positive button finishes the activity, clears the
        // saved token and starts MainActivity.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(new SessionPreferences(context, 1).getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
