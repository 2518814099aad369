/*
 * Robolectric tests for the forgot-password screen that sends an OTP to the account's registered
 * mobile and checks it together with a captcha, run against the stub server. Each test reaches the
 * screen through the login screen with open(). It requests a code with getOtp(), which reads the
 * code back from the stub store under the account's mobile number. Then it types the code and a
 * captcha with next(). The success path ends at a new password that logs in to the change-password
 * screen; the failure path checks the error text for each bad input and that the stored password
 * is left alone.
 */
package app.otp2;

import static app.otp2.LoginFragmentTest.shown;
import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaOtpFragmentTest {
    static final String OTR = "44440000111101";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        // The mobile number is set because the stub store keys sent OTPs and sent passwords by it,
        // and lastOtp and lastPassword later read them back under the same string.
        server.store().addAccount(OTR, "Secret@123", false).mobileNo = "9876500002";
    }

    /**
     * Static so other tests can reach this screen too. It waits until the captcha image has a
     * drawable, so a returned screen already has a captcha reference for the store lookups.
     */
    static CaptchaOtpFragment open() {
        LoginFragmentTest.open().forgotPasswordButton.performClick();
        CaptchaOtpFragment screen = (CaptchaOtpFragment) shown();
        await(() -> screen.captchaImageView.getDrawable() != null);
        return screen;
    }

    /**
     * The wait on retryCount reaching 1 assumes this is the first request on the screen. It
     * returns the newest code the store recorded for the mobile number, not one read from the UI.
     */
    private String getOtp(CaptchaOtpFragment screen) {
        screen.otrEditText.setText(OTR);
        screen.getOTPButton.performClick();
        await(() -> screen.viewModel.retryCount == 1);
        assertEquals(screen.getString(R.string.otp_sent_label), screen.sentOtpTextView.getText().toString());
        return server.store().lastOtp("9876500002");
    }

    /**
     * Spreads the code one character per box, so otp needs at least six characters: for "482913",
     * box 1 gets "4" and box 6 gets "3".
     */
    private void next(CaptchaOtpFragment screen, String otp, String captcha) {
        EditText[] boxes = {screen.otpInput1, screen.otpInput2, screen.otpInput3, screen.otpInput4, screen.otpInput5, screen.otpInput6};
        for (int i = 0; i < 6; i++) boxes[i].setText(otp.substring(i, i + 1));
        screen.captchaEditText.setText(captcha);
        screen.nextButton.performClick();
    }

    @Test
    public void aVerifiedOtpResetsThePasswordAndTheNewOneLogsIn() {
        CaptchaOtpFragment screen = open();
        String first = getOtp(screen);
        // Moves the main looper's clock two minutes forward so delayed tasks posted after the
        // first send run before the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        screen.getOTPButton.performClick();
        await(() -> screen.viewModel.retryCount == 2);
        // After the second send the store holds a different code, so the value typed next can only
        // be the resent one.
        assertTrue(!first.equals(server.store().lastOtp("9876500002")));
        // The captcha's answer comes from the store through the view model's refNo, so it always
        // matches the captcha currently on screen.
        next(screen, server.store().lastOtp("9876500002"), server.store().captchaText(screen.viewModel.refNo));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_password_sent_to_registered_mobile), shadowOf(done).getMessage().toString());
        // The new password only exists in the store's record of what was sent to the mobile, so it
        // is read from there and checked before it is used.
        String password = server.store().lastPassword("9876500002");
        assertTrue(server.store().checkPassword(OTR, password));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging in with the sent password leads to the change-password screen rather than
        // further in.
        LoginFragmentTest.login((LoginFragment) shown(), OTR, password);
        await(() -> shown() instanceof ChangePasswordFragment);
        assertTrue(shown() instanceof ChangePasswordFragment);
    }

    @Test
    public void aBadOtpOrCaptchaIsReportedAndThePasswordStays() {
        CaptchaOtpFragment screen = open();
        String otp = getOtp(screen);
        // The right OTP with a wrong captcha must give the captcha error, NP_OTP_010.
        next(screen, otp, "wrong1");
        String badCaptcha = RuntimeEnvironment.getApplication().getString(R.string.NP_OTP_010);
        await(() -> badCaptcha.equals(LoginFragmentTest.snackbar()));
        assertEquals(badCaptcha, LoginFragmentTest.snackbar());
        // Five minutes of looper time are not needed; five seconds let the screen's delayed work
        // run, and the wait after it holds until the store knows the text of the captcha now on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> server.store().captchaText(screen.viewModel.refNo) != null);
        // Picks whichever of "111111" and "222222" differs from the real code, so the OTP is
        // always wrong while the captcha is right.
        next(screen, otp.equals("111111") ? "222222" : "111111", server.store().captchaText(screen.viewModel.refNo));
        String badOtp = RuntimeEnvironment.getApplication().getString(R.string.NP_OTP_003);
        await(() -> badOtp.equals(LoginFragmentTest.snackbar()));
        assertEquals(badOtp, LoginFragmentTest.snackbar());
        // Neither failure may change the original password.
        assertTrue(server.store().checkPassword(OTR, "Secret@123"));
    }
}
