/*
 * Drives the login screen's Aadhaar tab against a stub server seeded with one resident and its
 * mobile. Get OTP, accepted consent, the OTP read from the store and the captcha answer lead to
 * login. One linked OTR opens DashboardActivity directly, while several are shown as cards to pick
 * from. The static helpers open, getOtp and enter must run in that order: open loads the captcha
 * that enter answers, and getOtp sends the OTP that enter types.
 */
package app.otp2;

import static app.otp2.LoginFragmentTest.activity;
import static app.otp2.LoginFragmentTest.awaitStarted;
import static app.otp2.LoginFragmentTest.shown;
import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class AadhaarLoginFragmentTest {
    /** The Aadhaar number of the one-OTR login (each test uses its own holder). */
    static final String AADHAAR = "234567890111";
    private StubServer server;
    private StubStore.Resident resident;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        resident = server.store().addResident(AADHAAR);
        resident.mobile = "9876512345";
    }

    /** The login screen's Aadhaar tab, its captcha loaded. */
    static AadhaarLoginFragment open() {
        // Tab index 1 is the Aadhaar tab, and the captcha image must load before its answer exists
        // in the store.
        LoginFragmentTest.open().tabLayout.getTabAt(1).select();
        AadhaarLoginFragment screen = (AadhaarLoginFragment) shown();
        await(() -> screen.captchaImageView.getDrawable() != null);
        return screen;
    }

    /** Get OTP, accepting the consent dialog: the OTP goes to the Aadhaar holder's mobile. */
    static String getOtp(AadhaarLoginFragment screen, StubServer server, String mobile) {
        // Finishing the send is detected by resendAttempts rising above this snapshot.
        int sent = screen.viewModel.resendAttempts;
        screen.aadhaarGetOtpButton.performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.acceptButton).performClick();
        await(() -> screen.viewModel.resendAttempts > sent);
        return server.store().lastOtp(mobile);
    }

    static void enter(AadhaarLoginFragment screen, String otp, StubServer server) {
        // Only fills the six OTP boxes and the captcha, so the caller chooses which login button
        // to press. The OTP must have at least six characters.
        EditText[] boxes = {screen.aadhaarOtpInput1, screen.aadhaarOtpInput2, screen.aadhaarOtpInput3,
                screen.aadhaarOtpInput4, screen.aadhaarOtpInput5, screen.aadhaarOtpInput6};
        for (int i = 0; i < 6; i++) boxes[i].setText(otp.substring(i, i + 1));
        screen.captchaEditText.setText(server.store().captchaText(screen.viewModel.refNo));
    }

    @Test
    public void oneOtrOfTheAadhaarLogsInToTheDashboard() {
        // Exactly one account is linked to AADHAAR, so login skips the picker.
        server.store().addAccount("22220000111101", "Secret@123", false).aadhaar = AADHAAR;
        AadhaarLoginFragment screen = open();
        screen.aadhaarEditText.setText(AADHAAR);
        String otp = getOtp(screen, server, resident.mobile);
        // The OTP boxes become enabled once the send is done, and the timer text starts with the
        // resend-in title.
        await(() -> screen.aadhaarOtpInput1.isEnabled());
        assertEquals(View.VISIBLE, screen.aadhaarOtpTimerTextView.getVisibility());
        assertTrue(screen.aadhaarOtpTimerTextView.getText().toString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.title_resend_otp_in)));
        enter(screen, otp, server);
        screen.loginButton.performClick();
        android.content.Intent dashboard = awaitStarted();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The dashboard intent carries the profile for this OTR and a token that the stub store
        // maps back to the same OTR.
        assertEquals("22220000111101", ((DashboardDataResponse) dashboard.getSerializableExtra("profileDetails")).getOtrId());
        assertEquals("22220000111101", server.store().sessionOtrId(dashboard.getStringExtra("token")));
    }

    @Test
    public void severalOtrsAreListedAndThePickedOneLogsIn() {
        // Another resident with two linked accounts, so login shows the picker.
        resident = server.store().addResident("456789012345");
        resident.mobile = "9876512346";
        server.store().addAccount("22220000111102", "Secret@123", false).aadhaar = resident.aadhaar;
        StubStore.Profile second = server.store().addAccount("22220000111103", "Secret@123", false);
        second.aadhaar = resident.aadhaar;
        second.name = "Second Child";
        AadhaarLoginFragment screen = open();
        screen.aadhaarEditText.setText(resident.aadhaar);
        enter(screen, getOtp(screen, server, resident.mobile), server);
        screen.loginButton.performClick();
        await(() -> screen.multiOtrLayout.getVisibility() == View.VISIBLE);
        // The picker replaces the Aadhaar login layout rather than appearing beside it.
        assertEquals(View.GONE, screen.loginWithAadhaarLayout.getVisibility());
        // The order of the two cards is not fixed, so the test reads which card holds
        // 22220000111103. Its name "Second Child" masks to "S*c*n* *h*l*".
        String picked = screen.otrIdTextView1.getText().toString().equals("22220000111103") ? "1" : "2";
        android.widget.TextView name = picked.equals("1") ? screen.nameTextView1 : screen.nameTextView2;
        assertEquals("S*c*n* *h*l*", name.getText().toString());
        screen.login2Button.performClick();
        // Pressing login2 before a card is picked only shows a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_please_select_appropriate_otr_number), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        (picked.equals("1") ? screen.cardView1 : screen.cardView2).performClick();
        screen.login2Button.performClick();
        android.content.Intent dashboard = awaitStarted();
        assertEquals("22220000111103", ((DashboardDataResponse) dashboard.getSerializableExtra("profileDetails")).getOtrId());
    }

    @Test
    public void aWrongOtpIsReportedAndResendsStopAtTheLimit() {
        AadhaarLoginFragment screen = open();
        // A number shorter than 12 digits is refused with a toast and no dialog.
        screen.aadhaarEditText.setText("12345");
        screen.aadhaarGetOtpButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_12_digit_otp), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        screen.aadhaarEditText.setText(AADHAAR);
        String otp = getOtp(screen, server, resident.mobile);
        // A wrong OTP is answered with aadhaar_error, and Get OTP stays disabled because its timer
        // is still running.
        enter(screen, otp.equals("111111") ? "222222" : "111111", server);
        screen.loginButton.performClick();
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.aadhaar_error).equals(LoginFragmentTest.snackbar()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aadhaar_error), LoginFragmentTest.snackbar());
        assertTrue(!screen.aadhaarGetOtpButton.isEnabled());
        // A check the server cannot be reached for shows a message (its captcha reload fails too).
        server.down = true;
        enter(screen, otp, server);
        screen.loginButton.performClick();
        // Either message counts as the failure being shown.
        java.util.List<String> failed = java.util.List.of(RuntimeEnvironment.getApplication().getString(R.string.server_issue),
                RuntimeEnvironment.getApplication().getString(R.string.please_try_after_sometime));
        await(() -> failed.contains(LoginFragmentTest.snackbar()));
        assertTrue(failed.contains(LoginFragmentTest.snackbar()));
        server.down = false;
        // Each pass runs the two-minute timer out and resends, then waits for resendAttempts to
        // exceed the pass number. It checks that a new code was issued and that the button is
        // disabled again.
        for (int resend = 1; resend <= 2; resend++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
            assertTrue(screen.aadhaarGetOtpButton.isEnabled());
            String previous = server.store().lastOtp(resident.mobile);
            int sent = resend;
            screen.aadhaarGetOtpButton.performClick();
            await(() -> screen.viewModel.resendAttempts > sent);
            assertTrue(!previous.equals(server.store().lastOtp(resident.mobile)));
            assertTrue(!screen.aadhaarGetOtpButton.isEnabled());
        }
        // After the initial send and two resends, the next click is refused with toast_otp_limit.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        String last = server.store().lastOtp(resident.mobile);
        screen.aadhaarGetOtpButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_otp_limit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused click leaves the last OTP in the store unchanged.
        assertEquals(last, server.store().lastOtp(resident.mobile));
    }

    @Test
    public void registerCancelAndTheOtrTabOpenWhatTheyName() {
        AadhaarLoginFragment screen = open();
        screen.registerButton.performClick();
        // Register starts RegisterActivity.
        assertEquals(in.gov.zalrabex.nspotr.ui.activities.RegisterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Cancel returns to the OTR login screen.
        screen.cancelButton.performClick();
        assertTrue(shown() instanceof LoginFragment);
        ((LoginFragment) shown()).tabLayout.getTabAt(1).select();
        ((AadhaarLoginFragment) shown()).tabLayout.getTabAt(0).select();
        // Moving to tab 1 and back to tab 0 ends on LoginFragment again.
        assertTrue(shown() instanceof LoginFragment);
    }
}
