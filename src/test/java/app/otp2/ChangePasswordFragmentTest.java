/*
 * Robolectric tests for the change-password screen that a first login with a temporary password
 * opens from the login screen. firstLogin() creates the account with its change flag set, logs in,
 * and waits until the store has a captcha for the screen's refNo. submit() fills all four fields
 * and clicks next. The tests check the arguments the screen gets and the restart of MainActivity
 * with a cleared task after a change. They also check the local form checks in order and the
 * server's refusal of a wrong current password.
 */
package app.otp2;

import static app.otp2.LoginFragmentTest.OTR;
import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import ui.otp.OtpErrorMessages;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        context = RuntimeEnvironment.getApplication();
        // Each test starts with zero recorded login attempts for the OTR it shares with
        // LoginFragmentTest.
        server.store().setLoginAttempts(OTR, 0);
    }

    /** A first login with the temporary password: the change-password screen opens, no dashboard. */
    ChangePasswordFragment firstLogin() {
        // The third argument sets the flag the store later reports through mustChangePassword.
        server.store().addAccount(OTR, "Temp@1234", true);
        LoginFragment login = LoginFragmentTest.open();
        LoginFragmentTest.login(login, OTR, "Temp@1234");
        await(() -> LoginFragmentTest.shown() instanceof ChangePasswordFragment);
        ChangePasswordFragment change = (ChangePasswordFragment) LoginFragmentTest.shown();
        // The screen must have fetched a captcha before tests can read its answer through
        // captcha().
        await(() -> server.store().captchaText(change.viewModel.refNo) != null);
        return change;
    }

    /**
     * No toast reset happens here, so callers reading the latest toast see this submit's toast
     * only if one was raised.
     */
    static void submit(ChangePasswordFragment change, String current, String next, String confirm, String captcha) {
        change.currentPasswordEditText.setText(current);
        change.newPasswordEditText.setText(next);
        change.confirmPasswordEditText.setText(confirm);
        change.captchaEditText.setText(captcha);
        change.nextButton.performClick();
    }

    String captcha(ChangePasswordFragment change) {
        return server.store().captchaText(change.viewModel.refNo);
    }

    @Test
    public void aFirstLoginChangesThePasswordAndGoesBackToTheStart() {
        ChangePasswordFragment change = firstLogin();
        // The screen gets the OTR and a session token that the store maps back to the same OTR,
        // and no activity has been started yet.
        assertEquals(OTR, change.requireArguments().getString("otr"));
        assertEquals(OTR, server.store().sessionOtrId(change.requireArguments().getString("token")));
        assertEquals(null, shadowOf(LoginFragmentTest.activity).getNextStartedActivity());

        submit(change, "Temp@1234", "Better@2024", "Better@2024", captcha(change));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.password_changed), shadowOf(done).getMessage().toString());
        assertTrue(server.store().checkPassword(OTR, "Better@2024"));
        assertFalse(server.store().mustChangePassword(OTR));

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the OK handler start MainActivity so the intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(LoginFragmentTest.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The restart clears the task, so nothing of the login flow stays on the back stack.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(LoginFragmentTest.activity.isFinishing());
    }

    @Test
    public void theFormChecksThePasswordRulesAndShowsTheServersRefusal() {
        ChangePasswordFragment change = firstLogin();
        // A single space counts as an empty current password.
        submit(change, " ", "Better@2024", "Better@2024", "abc123");
        assertEquals(context.getString(R.string.toast_enter_current_password), ShadowToast.getTextOfLatestToast());
        submit(change, "Temp@1234", "", "Better@2024", "abc123");
        assertEquals(context.getString(R.string.toast_enter_new_password), ShadowToast.getTextOfLatestToast());
        submit(change, "Temp@1234", "Better@2024", "", "abc123");
        assertEquals(context.getString(R.string.toast_confirm_your_password), ShadowToast.getTextOfLatestToast());
        // "abc12" is rejected while "abc123" passes in later submits, so this check looks at
        // length, not at the server's text.
        submit(change, "Temp@1234", "Better@2024", "Better@2024", "abc12");
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), ShadowToast.getTextOfLatestToast());
        // Each candidate drops one trait of "Better@2024": seven characters, no uppercase, no
        // lowercase, no digit, no special character. The reset makes each check read this
        // candidate's toast.
        for (String weak : new String[] {"Bet@202", "better@2024", "BETTER@2024", "Better@abcd", "Better2024"}) {
            ShadowToast.reset();
            submit(change, "Temp@1234", weak, weak, "abc123");
            assertEquals(weak, context.getString(R.string.toast_password_does_not_meet_criteria), ShadowToast.getTextOfLatestToast());
        }
        submit(change, "Temp@1234", "Better@2024", "Better@2025", "abc123");
        assertEquals(context.getString(R.string.toast_password_do_not_match), ShadowToast.getTextOfLatestToast());

        // With the real captcha the form reaches the server, whose NP_OTP_011 code is mapped to
        // its message and shown in a snackbar.
        submit(change, "Wrong@1234", "Better@2024", "Better@2024", captcha(change));
        String refused = context.getString(OtpErrorMessages.getMessageResId("NP_OTP_011"));
        await(() -> refused.equals(LoginFragmentTest.snackbar()));
        assertEquals(refused, LoginFragmentTest.snackbar());
        assertTrue(server.store().checkPassword(OTR, "Temp@1234"));

        // Cancel goes back to MainActivity without a change.
        change.cancelButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(LoginFragmentTest.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
