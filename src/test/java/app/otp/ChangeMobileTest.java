/*
 * Drives the change-mobile flow under Robolectric against a stub server that setUp seeds with one
 * account and its linked resident. The home screen's button starts RegisterActivity on
 * OtpFragment, where an OTR or reference number sends an OTP to the resident's mobile. Verifying
 * that OTP moves to OtpFragment2, where an OTP to the new mobile plus a captcha changes the
 * profile's mobile and shows SuccessFragment. Helpers wait on view state or the stub store, since
 * the replies arrive asynchronously, and read OTPs and captcha answers from the store.
 */
package app.otp;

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
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
    /**
     * The account's mobile (OLD_MOBILE) differs from the resident's (AADHAAR_MOBILE). This shows
     * that the first OTP goes to the resident's number and that only a full change writes
     * NEW_MOBILE to the profile.
     */
    static final String OTR = "22223333444455", REF = "20240000123", AADHAAR = "234567890444";
    static final String AADHAAR_MOBILE = "9876501111", OLD_MOBILE = "9876543210", NEW_MOBILE = "9123456780";
    private StubServer server;
    private Context context;
    private StubStore.Profile profile;
    private RegisterActivity host;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        context = RuntimeEnvironment.getApplication();
        // The account is linked to the reference number, the Aadhaar number and the old mobile. A
        // resident with its own mobile is then added under that same Aadhaar number.
        profile = server.store().addAccount(OTR, "Secret@123", false);
        profile.referenceNo = REF;
        profile.aadhaar = AADHAAR;
        profile.mobileNo = OLD_MOBILE;
        server.store().addResident(AADHAAR).mobile = AADHAAR_MOBILE;
    }

    /** The home screen's change-mobile button, and RegisterActivity as that button starts it. */
    private OtpFragment open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // The button is clicked only once PrefsStore.k holds the same value as the stub server's
        // key.
        await(() -> server.seceretK().equals(PrefsStore.k));
        home.findViewById(R.id.changeMobileButton).performClick();
        // RegisterActivity is built from the intent the home screen actually started, so it gets
        // whatever extras the button put there.
        host = Robolectric.buildActivity(RegisterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        OtpFragment otp = (OtpFragment) shown();
        assertNull(otp.dialog);
        return otp;
    }

    private Fragment shown() {
        // Idling the main looper first finishes pending fragment transactions, so the nav host
        // reports the fragment now on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private String snackbar() {
        TextView text = host.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null while no snackbar text view is in the window.
        return text == null ? null : text.getText().toString();
    }

    private void awaitSnackbar(int message) {
        // Awaits first, then asserts, so a timeout fails with the expected and actual text.
        await(() -> context.getString(message).equals(snackbar()));
        assertEquals(context.getString(message), snackbar());
    }

    /** Types the id, confirms the dialog that the first Get OTP opens, and waits for the OTP. */
    private void requestAadhaarOtp(OtpFragment otp, String id) {
        otp.otrOrRefEditText.setText(id);
        otp.getOTPButton.performClick();
        // Confirms the id in the dialog that the first Get OTP click opens.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();
        await(() -> otp.sentOtpTextView.getVisibility() == View.VISIBLE);
    }

    private static void type(List<EditText> boxes, String code) {
        // Puts one character in each box, so the code must be at least as long as the list of
        // boxes.
        for (int i = 0; i < boxes.size(); i++) boxes.get(i).setText(code.substring(i, i + 1));
    }

    /** Another six-digit code than the one sent. */
    private static String wrong(String code) {
        // Swaps only the first digit: "123456" becomes "923456" and "912345" becomes "112345", so
        // the result always differs from the code passed in.
        return (code.charAt(0) == '9' ? "1" : "9") + code.substring(1);
    }

    /** The countdown ends and the Get OTP button may be used again. */
    private static void waitOutTheTimer(TextView getOtpButton) {
        assertFalse(getOtpButton.isEnabled());
        // Idling two minutes of looper time runs the countdown out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(getOtpButton.isEnabled());
    }

    private OtpFragment2 verifyAadhaar(OtpFragment otp) {
        // The OTP sent to AADHAAR_MOBILE is read straight from the stub store.
        type(otp.getOtpInputs(), server.store().lastOtp(AADHAAR_MOBILE));
        otp.nextButton.performClick();
        await(() -> shown() instanceof OtpFragment2);
        OtpFragment2 mobile = (OtpFragment2) shown();
        // The new mobile's screen is usable only once its captcha image has loaded. Until a send,
        // its sent-OTP text stays hidden.
        await(() -> mobile.captchaImageView.getDrawable() != null);
        assertEquals(View.GONE, mobile.sentOtpTextView.getVisibility());
        assertNull(mobile.dialog);
        return mobile;
    }

    private void sendMobileOtp(OtpFragment2 mobile, String number) {
        mobile.newMobileEditText.setText(number);
        mobile.getOTPButton.performClick();
        await(() -> mobile.sentOtpTextView.getVisibility() == View.VISIBLE);
    }

    private void submit(OtpFragment2 mobile, String code) {
        type(mobile.getOtpInputs(), code);
        // The captcha transaction id is taken before the click, and the await treats a different
        // id as the sign that the submission was answered.
        String captchaTxnId = mobile.getViewModel().captchaTxnId;
        // The correct captcha text is looked up in the store by that transaction id.
        mobile.captchaEditText.setText(server.store().captchaText(captchaTxnId));
        mobile.nextButton.performClick();
        await(() -> !captchaTxnId.equals(mobile.getViewModel().captchaTxnId));
    }

    /** Sends, resends and verifies the new mobile's OTP with the captcha, which updates the mobile. */
    private SuccessFragment changeMobile(OtpFragment2 mobile) {
        sendMobileOtp(mobile, NEW_MOBILE);
        String first = server.store().lastOtp(NEW_MOBILE);
        waitOutTheTimer(mobile.getOTPButton);
        mobile.getOTPButton.performClick();
        await(() -> mobile.getViewModel().otpRequestCount == 2);
        // A resend issues a fresh code, and only the latest one is submitted.
        assertFalse(first.equals(server.store().lastOtp(NEW_MOBILE)));
        submit(mobile, server.store().lastOtp(NEW_MOBILE));
        await(() -> shown() instanceof SuccessFragment);
        return (SuccessFragment) shown();
    }

    /**
     * Covers the whole change by OTR: a resend of the first OTP after the timer, then the new
     * mobile's OTP and captcha, then the home button.
     */
    @Test
    public void byOtrTheAadhaarAndTheNewMobilesOtpsChangeTheMobileAndHomeReturnsToTheStart() {
        OtpFragment otp = open();
        requestAadhaarOtp(otp, OTR);
        // After a send, the Get OTP button is relabelled as resend.
        assertEquals(context.getString(R.string.btn_resend_otp), otp.getOTPButton.getText().toString());
        String first = server.store().lastOtp(AADHAAR_MOBILE);
        waitOutTheTimer(otp.getOTPButton);
        otp.getOTPButton.performClick();
        await(() -> otp.getViewModel().otpRequestCount == 2);
        assertFalse(first.equals(server.store().lastOtp(AADHAAR_MOBILE)));
        changeMobile(verifyAadhaar(otp));
        assertEquals(NEW_MOBILE, profile.mobileNo);
        ((SuccessFragment) shown()).requireView().findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void byReferenceNumberTheRadioRelabelsTheFieldAndTheMobileChanges() {
        OtpFragment otp = open();
        otp.otrOrRefEditText.setText(OTR);
        // Checking the reference radio clears the typed OTR and relabels the field, so the
        // reference number must be typed after the switch.
        otp.refNoRadioButton.setChecked(true);
        assertEquals(context.getString(R.string.text_enter_reference_number), otp.enterLabelTextView.getText().toString());
        assertEquals("", otp.otrOrRefEditText.getText().toString());
        requestAadhaarOtp(otp, REF);
        changeMobile(verifyAadhaar(otp));
        assertEquals(NEW_MOBILE, profile.mobileNo);
    }

    @Test
    public void theAadhaarStepReportsMissingUnknownAndWrongInputKeepsItsLimitAndCancelGoesHome() {
        OtpFragment otp = open();
        // With the field empty, the click only shows a toast.
        otp.getOTPButton.performClick();
        assertEquals(context.getString(R.string.toast_text_enter_otr_ref), ShadowToast.getTextOfLatestToast());

        otp.otrOrRefEditText.setText("99998888777766");
        otp.getOTPButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirm dialog closes it and leaves the id unconfirmed. The unknown OTR
        // is then confirmed and sent, the server answers with NP_OTP_020, and the field stays
        // editable.
        confirm.findViewById(R.id.cancelButton).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(otp.otrConfirmed);
        requestUnknown(otp);
        awaitSnackbar(R.string.NP_OTP_020);
        assertTrue(otp.otrOrRefEditText.isEnabled());

        otp.otrOrRefEditText.setText(OTR);
        otp.getOTPButton.performClick();
        await(() -> otp.getViewModel().otpRequestCount == 1);
        // A successful send locks the id field.
        assertFalse(otp.otrOrRefEditText.isEnabled());
        // Passes 1 and 2 raise otpRequestCount to 2 and then 3. The next click after the timer is
        // refused with toast_otp_limit, so three sends are allowed.
        for (int sent = 1; sent < 3; sent++) {
            int count = sent + 1;
            waitOutTheTimer(otp.getOTPButton);
            otp.getOTPButton.performClick();
            await(() -> otp.getViewModel().otpRequestCount == count);
        }
        String last = server.store().lastOtp(AADHAAR_MOBILE);
        waitOutTheTimer(otp.getOTPButton);
        otp.getOTPButton.performClick();
        assertEquals(context.getString(R.string.toast_otp_limit), ShadowToast.getTextOfLatestToast());

        // With only five of the six boxes filled, a toast asks for the OTP.
        type(otp.getOtpInputs().subList(0, 5), "12345");
        otp.nextButton.performClick();
        assertEquals(context.getString(R.string.toast_please_enter_otp), ShadowToast.getTextOfLatestToast());
        // A wrong code is answered with the NP_OTP_003 snackbar and leaves OtpFragment on screen.
        type(otp.getOtpInputs(), wrong(last));
        otp.nextButton.performClick();
        awaitSnackbar(R.string.NP_OTP_003);
        assertTrue(shown() instanceof OtpFragment);
        // A check the server cannot be reached for says so on this screen.
        server.down = true;
        otp.nextButton.performClick();
        awaitSnackbar(R.string.fetch_error);
        // Brings the server back up before cancelling.
        server.down = false;

        // Cancel on this step goes straight to MainActivity.
        otp.cancelButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private void requestUnknown(OtpFragment otp) {
        // Uses whatever id is already in the field and confirms it in the dialog.
        otp.getOTPButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void theNewMobileStepReportsABadMobileAWrongCaptchaOrOtpAndItsExitDialogGoesHome() {
        OtpFragment otp = open();
        requestAadhaarOtp(otp, OTR);
        OtpFragment2 mobile = verifyAadhaar(otp);
        // With the mobile field empty, the click only shows a toast.
        mobile.getOTPButton.performClick();
        assertEquals(context.getString(R.string.toast_please_enter_mobile_number), ShadowToast.getTextOfLatestToast());
        // A five-digit number is answered with the NP_OTP_999 snackbar. Nothing is marked as sent,
        // and the field stays editable for another try.
        mobile.newMobileEditText.setText("12345");
        mobile.getOTPButton.performClick();
        awaitSnackbar(R.string.NP_OTP_999);
        assertEquals(View.GONE, mobile.sentOtpTextView.getVisibility());
        assertTrue(mobile.newMobileEditText.isEnabled());

        sendMobileOtp(mobile, NEW_MOBILE);
        String code = server.store().lastOtp(NEW_MOBILE);
        type(mobile.getOtpInputs(), code);
        // "ABC" is answered with a toast. The six-letter wrong text "ABCDEF" is answered with the
        // NP_OTP_010 dialog after the captcha id changes.
        mobile.captchaEditText.setText("ABC");
        mobile.nextButton.performClick();
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), ShadowToast.getTextOfLatestToast());
        String captchaTxnId = mobile.getViewModel().captchaTxnId;
        mobile.captchaEditText.setText("ABCDEF");
        // The reset clears the last dialog, so the await cannot match a dialog shown earlier.
        ShadowAlertDialog.reset();
        mobile.nextButton.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !captchaTxnId.equals(mobile.getViewModel().captchaTxnId));
        assertEquals(context.getString(R.string.NP_OTP_010), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();
        // A correct captcha with a wrong OTP gives the NP_OTP_003 dialog. The profile keeps
        // OLD_MOBILE and the screen stays on OtpFragment2.
        submit(mobile, wrong(code));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context.getString(R.string.NP_OTP_003), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(OLD_MOBILE, profile.mobileNo);
        assertTrue(shown() instanceof OtpFragment2);

        mobile.cancelButton.performClick();
        // Cancel on this step opens an exit dialog with the amount_deduct message, and its
        // positive button leads home.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.amount_deduct), shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
