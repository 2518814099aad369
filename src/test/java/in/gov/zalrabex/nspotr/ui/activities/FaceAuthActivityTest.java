/*
 * Drives FaceAuthActivity under Robolectric through the face eKYC flow and reads the outcome from
 * its views, its session preferences and the stub store's profile. A registered profile is shown
 * first. Consent then opens the RD capture intent, and the RD answer is handed back with
 * receiveResult. The helpers are meant to run in order: start, then consent or capture. capture
 * clicks the face button and expects the consent dialog to lead straight to a started activity,
 * then clears that queue so the next call finds only its own intent.
 */
package in.gov.zalrabex.nspotr.ui.activities;

import static app.captcha.OtpLoginFragmentTest.OTR;
import static app.captcha.OtpLoginFragmentTest.REF;
import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.auth.StubServerRule;
import app.captcha.OtpLoginFragmentTest;
import in.gov.zalrabex.nspotr.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import session.SessionPreferences;
import stub.FaceRdService;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthActivityTest {
    /**
     * Application context, used in this class only to look up expected string resources.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServerRule.fresh(false);
        context = RuntimeEnvironment.getApplication();
    }

    /** FaceAuthActivity as the OTP login by reference number opens it. */
    static FaceAuthActivity start() {
        // Builds the activity from the session intent of the OTP login and runs it to resumed;
        // idling the main looper lets posted work finish before the test reads the views.
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class, OtpLoginFragmentTest.session()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything started during setup, so later getNextStartedActivity calls see only what
        // the test triggers.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Face authentication's consent dialog, answered yes. */
    static void consent(FaceAuthActivity activity) {
        activity.faceAuthButton.performClick();
        // The yes control is found by id in the dialog rather than as a standard button, so the
        // consent dialog's layout must contain R.id.yes.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
    }

    static Intent capture(FaceAuthActivity activity) {
        consent(activity);
        // getNextStartedActivityForResult is null when nothing was started, so this throws unless
        // FaceRdService.install ran first.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        return capture;
    }

    static String dialogMessage() {
        // Reads only the most recent dialog, so callers check right after the dialog they expect
        // has appeared.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theProfileShowsAndFaceAuthenticationCompletesTheEkycWithTheOtr() {
        StubStore.Profile profile = OtpLoginFragmentTest.register();
        profile.name = "Asha Kumari";
        profile.dob = "12-03-2004";
        profile.maskAadhar = "XXXX XXXX 0123";
        // Taken before start so the expiry can be bounded from both sides.
        long opened = System.currentTimeMillis();
        FaceAuthActivity activity = start();
        assertEquals("Asha Kumari", text(activity.nameTextView));
        assertEquals("Reference No.:- " + REF, text(activity.refNumberTextView));
        assertEquals("12-03-2004", text(activity.dobTextView));
        assertEquals(context.getString(R.string.filter_male), text(activity.genderTextView));
        assertEquals("XXXX XXXX 0123", text(activity.aadhaarTextView));
        assertEquals(context.getString(R.string.son), text(activity.aadhaarHolderTextView));
        assertEquals(context.getString(R.string.ekyc_pending), text(activity.ekycStatusTextView));
        assertEquals(View.GONE, activity.congratsLayout.getVisibility());
        // The session runs 15 minutes from the screen's start.
        long expiry = activity.sessionManager.preferences.getValue().getLong(SessionPreferences.KEY_EXPIRY, 0);
        // Both bounds allow for the clock moving while the activity starts: opened at t and
        // checked at t+50 ms, any expiry from t+900000 to t+900050 passes.
        assertTrue(expiry >= opened + 900000 && expiry <= System.currentTimeMillis() + 900000);

        FaceRdService.install();
        Intent capture = capture(activity);
        assertEquals(FaceRdService.ACTION, capture.getAction());
        // The activity finishes the eKYC asynchronously after this result, hence the await on the
        // congrats layout.
        shadowOf(activity).receiveResult(capture, FaceRdService.RESULT, FaceRdService.capture(capture));
        await(() -> activity.congratsLayout.getVisibility() == View.VISIBLE);
        assertEquals(OTR, text(activity.otrNumberTextView));
        assertEquals(context.getString(R.string.ekyc_done), text(activity.ekycStatusTextView));
        assertEquals(View.GONE, activity.faceAuthButton.getVisibility());
        // The same profile object ends with ekycStatus C once the eKYC is accepted.
        assertEquals("C", profile.ekycStatus);

        activity.logoutButton.performClick();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.face_auth_logout_message), dialogMessage());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK must be set so the logged-out screen is not left on the back stack under
        // home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(activity.sessionManager.isLoggedIn());
    }

    @Test
    public void aFailedOrRefusedFaceAuthenticationLeavesTheEkycPendingAndBackAsksFirst() {
        StubStore.Profile profile = OtpLoginFragmentTest.register();
        FaceAuthActivity activity = start();
        consent(activity);
        // Without install, consent starts no capture activity and a snackbar reports the missing
        // RD service instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        String noRdService = context.getString(R.string.text_no_aadhaar_face_rd_service_installed);
        // The snackbar appears only after posted work runs, so the test waits for its text view.
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(noRdService, text(activity.findViewById(com.google.android.material.R.id.snackbar_text)));

        FaceRdService.install();
        Intent capture = capture(activity);
        // The failed-capture dialog is already showing when receiveResult returns, so no await is
        // needed here.
        shadowOf(activity).receiveResult(capture, FaceRdService.RESULT, FaceRdService.fail(capture, "730", "Capture timed out"));
        assertEquals(context.getString(R.string.msg_capture_failed), dialogMessage());

        // Done meanwhile elsewhere: the server refuses a second eKYC.
        profile.ekycStatus = "C";
        capture = capture(activity);
        shadowOf(activity).receiveResult(capture, FaceRdService.RESULT, FaceRdService.capture(capture));
        String refused = context.getString(R.string.NP_OTP_055);
        // The refusal arrives later, so the test waits for the latest dialog to carry NP_OTP_055;
        // the status view must stay pending.
        await(() -> refused.equals(dialogMessage()));
        assertEquals(refused, dialogMessage());
        assertEquals(context.getString(R.string.ekyc_pending), text(activity.ekycStatusTextView));

        // Back does not leave at once: it asks with the close-app dialog, and only the positive
        // button finishes the activity.
        activity.onBackPressed();
        AlertDialog close = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.alert_close_app), dialogMessage());
        close.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
