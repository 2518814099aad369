/*
 * Robolectric tests for the change-password screen opened from the dashboard's navigation menu
 * after a stub-server login. setUp logs in, selects the menu item and keeps the fragment. fill()
 * waits for a new captcha and types the form, using the store to learn the captcha's answer, and
 * submitToast() catches the local validation messages. The tests cover a successful change and the
 * return to the profile, the checks that reject a form before any request, the audio captcha, and
 * the server's refusal and session-expiry paths.
 */
package app.otp2;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.auth.CaptchaOtpViewModel;
import app.auth.StubServerRule;
import com.google.android.material.navigation.NavigationView;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivityTest;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import session.SessionPreferences;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragment2Test {
    private static final String OTR = "22220000001111";
    private StubServer server;
    private Context context;
    private DashboardActivity activity;
    private ChangePasswordFragment2 fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(true);
        context = RuntimeEnvironment.getApplication();
        server.store().addAccount(OTR, "Secret@123", false);
        // The shadow media player needs media info for every data source; each source is reported
        // as 3000 ms long with no preparation delay, so the audio captcha can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = DashboardActivityTest.open(DashboardActivityTest.loginIntent(server, OTR));
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.changePasswordMenuItem, 0);
        // The menu action swaps the shown fragment at once, so it can be cast right after.
        fragment = (ChangePasswordFragment2) DashboardActivityTest.shown(activity);
    }

    /** Waits for a captcha other than the one before, then fills the form with its text. */
    private String fill(String previousTxn, String current, String next, String confirm) {
        CaptchaOtpViewModel vm = fragment.getViewModel();
        // Comparing with previousTxn makes callers wait for a refreshed captcha rather than reuse
        // the one just spent; null accepts the first captcha that arrives.
        await(() -> vm.captchaTxnId != null && !vm.captchaTxnId.equals(previousTxn));
        String txn = vm.captchaTxnId;
        fragment.currentPasswordEditText.setText(current);
        fragment.newPasswordEditText.setText(next);
        fragment.confirmPasswordEditText.setText(confirm);
        // The answer comes from the stub store for this transaction id, so the captcha is always
        // correct unless a test overwrites the field.
        fragment.captchaEditText.setText(server.store().captchaText(txn));
        return txn;
    }

    /**
     * The toast list is reset first, so a null result means this click raised no toast. Idling the
     * main looper lets toasts posted from the click appear.
     */
    private String submitToast() {
        ShadowToast.reset();
        fragment.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; partial matches
     * do not count, and a null view yields false. DashboardScreensTest reuses it.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aValidChangeIsSavedAndOkReturnsToTheProfile() {
        // Passing null accepts whichever captcha loads first.
        fill(null, "Secret@123", "Newpass#456", "Newpass#456");
        fragment.nextButton.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.NP_OTP_002), shadowOf(done).getMessage().toString());
        assertTrue(server.store().checkPassword(OTR, "Newpass#456"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the success dialog swaps the profile back in and closes the dialog.
        assertTrue(DashboardActivityTest.shown(activity) instanceof ProfileFragment);
        assertFalse(done.isShowing());
        // The profile shown after OK is the first screen again: back asks before leaving.
        activity.onBackPressed();
        // Back on this profile raises the logout prompt instead of leaving.
        assertEquals(context.getString(R.string.alert_logout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(DashboardActivityTest.shown(activity) instanceof ProfileFragment);
    }

    @Test
    public void theRulesStopABadFormBeforeTheServer() {
        // Each step below fixes the previous fault and adds the next one, so the toast shows which
        // check runs first.
        String txn = fill(null, "", "Newpass#456", "Newpass#456");
        assertEquals(context.getString(R.string.toast_enter_current_password), submitToast());
        fragment.currentPasswordEditText.setText("Secret@123");
        fragment.confirmPasswordEditText.setText("");
        assertEquals(context.getString(R.string.toast_confirm_your_password), submitToast());
        fragment.confirmPasswordEditText.setText("Newpass#456");
        // A five-character captcha is rejected locally before the server sees it.
        fragment.captchaEditText.setText("12345");
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), submitToast());
        fragment.captchaEditText.setText(server.store().captchaText(txn));
        // Each candidate drops one trait of the accepted "Newpass#456": seven characters, no
        // uppercase, no lowercase, no digit, no special character.
        for (String weak : new String[] {"Np#4567", "newpass#456", "NEWPASS#456", "Newpass#abc", "Newpass4567"}) {
            fragment.newPasswordEditText.setText(weak);
            fragment.confirmPasswordEditText.setText(weak);
            // The weak password is the assertion message, so a failure names the candidate that
            // got through.
            assertEquals(weak, context.getString(R.string.toast_password_does_not_meet_criteria), submitToast());
        }
        fragment.newPasswordEditText.setText("Newpass#456");
        fragment.confirmPasswordEditText.setText("Newpass#457");
        assertEquals(context.getString(R.string.toast_password_do_not_match), submitToast());
        // None of these reached the server: the captcha is still unused.
        assertTrue(server.store().captchaText(txn) != null);
        assertTrue(server.store().checkPassword(OTR, "Secret@123"));

        // The audio captcha replaces the image, and refresh asks for a new one of the same kind.
        assertEquals(View.VISIBLE, fragment.captchaImageView.getVisibility());
        // Picking audio loads a new captcha, and fill waits for its new transaction id before the
        // visibility checks.
        fragment.getView().findViewById(R.id.audioRadioButton).performClick();
        txn = fill(txn, "", "", "");
        assertEquals(View.VISIBLE, fragment.captchaAudioPlayer.getVisibility());
        assertEquals(View.GONE, fragment.captchaImageView.getVisibility());
        // Refresh must give yet another transaction id, and the type must stay "audio" rather than
        // fall back to image.
        fragment.refreshCaptchaButton.performClick();
        fill(txn, "", "", "");
        assertEquals("audio", fragment.getViewModel().captchaTypeLive.getValue());
    }

    @Test
    public void aWrongCurrentPasswordIsShownAndAnExpiredSessionLogsOut() {
        // Only the current password is wrong; the captcha is the right one.
        String txn = fill(null, "Wrong@1234", "Newpass#456", "Newpass#456");
        fragment.nextButton.performClick();
        String wrong = context.getString(R.string.NP_OTP_011);
        // The search starts at the root view, so the error counts wherever it is drawn in the
        // window.
        await(() -> shows(fragment.getView().getRootView(), wrong));
        assertTrue(shows(fragment.getView().getRootView(), wrong));
        assertTrue(server.store().checkPassword(OTR, "Secret@123"));
        // No success dialog may appear after a refusal.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A fresh captcha replaces the used one.
        fill(txn, "Secret@123", "Newpass#456", "Newpass#456");

        // The session expiry is set one millisecond in the past, so the next submit finds the
        // session expired.
        new SessionPreferences(context, 1).saveExpiryTime(System.currentTimeMillis() - 1);
        fragment.nextButton.performClick();
        // Idling runs the logout, which finishes the dashboard and starts MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Half a second of real time passes before the last check, so a request still in flight
        // would already have changed the password.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(server.store().checkPassword(OTR, "Secret@123"));
    }
}
