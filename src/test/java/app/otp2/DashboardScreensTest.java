/*
 * Each test creates an account whose live profile object and Aadhaar resident record the tests
 * edit before opening the dashboard and read again after the server acts. A screen is opened from
 * the menu or from a profile button. The test fills it, using the stub store to learn captcha
 * answers and OTPs, and waits on the main looper with await. A successful update finishes the
 * dashboard and starts a fresh one, which reopened() opens so the tests can read the values shown.
 * Failures are checked through alerts, toasts or text found anywhere in the window.
 */
package app.otp2;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import app.auth.CaptchaOtpViewModel;
import app.auth.StubServerRule;
import com.google.android.material.navigation.NavigationView;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivityTest;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.FaceRdService;
import stub.StubServer;
import stub.StubStore;

/** The dashboard's profile update, email verification and eKYC (Aadhaar OTP, face) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {
    private static final String OTR = "33330000001111";
    /**
     * Twelve digits whose last four match maskAadhar, and also the key of the resident record.
     */
    private static final String AADHAAR = "234567890123";
    private StubServer server;
    private Context context;
    /**
     * The store's own profile object: fields set here are what the server returns, and tests read
     * it afterwards to see what the server saved.
     */
    private StubStore.Profile profile;
    private StubStore.Resident resident;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(true);
        context = RuntimeEnvironment.getApplication();
        profile = server.store().addAccount(OTR, "Secret@123", false);
        profile.fatherName = "Ravi Rao";
        profile.motherName = "Sita Rao";
        // Starts at "P"; the eKYC tests expect "C" only after a successful verification.
        profile.ekycStatus = "P";
        profile.aadhaar = AADHAAR;
        profile.maskAadhar = "XXXXXXXX0123";
        resident = server.store().addResident(AADHAAR);
        resident.name = "Asha Rao";
        resident.dob = "05-06-2004";
        resident.gender = "F";
        // The resident's mobile is where the Aadhaar OTP goes, so lastOtp is read under this
        // number.
        resident.mobile = "9876500011";
    }

    /**
     * A menuItem of 0 stays on the dashboard's first screen, the profile.
     */
    private DashboardActivity open(int menuItem) throws Exception {
        DashboardActivity activity = DashboardActivityTest.open(DashboardActivityTest.loginIntent(server, OTR));
        if (menuItem != 0) ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(menuItem, 0);
        return activity;
    }

    /** The dashboard that a screen reopens with fresh data once its update went through. */
    private static DashboardActivity reopened(DashboardActivity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started; // not a face capture
            return next[0] != null;
        });
        assertTrue(activity.isFinishing());
        return DashboardActivityTest.open(next[0]);
    }

    /**
     * Reads a TextView from whichever fragment the dashboard shows now.
     */
    private static String text(DashboardActivity activity, int id) {
        return ((TextView) DashboardActivityTest.shown(activity).getView().findViewById(id)).getText().toString();
    }

    /** Waits for a captcha other than the one before and types its text. */
    private String captcha(CaptchaOtpViewModel vm, String previous, EditText field) {
        // Also waits until the store knows the new captcha's text, so the typed answer is never
        // null.
        await(() -> vm.captchaTxnId != null && !vm.captchaTxnId.equals(previous) && server.store().captchaText(vm.captchaTxnId) != null);
        field.setText(server.store().captchaText(vm.captchaTxnId));
        return vm.captchaTxnId;
    }

    private static void type(List<EditText> boxes, String otp) {
        // One character per box; otp must have at least as many characters as there are boxes.
        for (int i = 0; i < boxes.size(); i++) boxes.get(i).setText(otp.substring(i, i + 1));
    }

    private AlertDialog awaitAlert(String message) {
        // Waits for a dialog with exactly this message, not just any dialog, since earlier dialogs
        // may still be the latest.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void awaitShown(DashboardActivity activity, String text) {
        // Searches the whole window, so a snackbar outside the fragment's view is found too.
        await(() -> ChangePasswordFragment2Test.shows(activity.getWindow().getDecorView(), text));
        assertTrue(text, ChangePasswordFragment2Test.shows(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void profileUpdateSavesTheEditsAndTheReopenedProfileShowsThem() throws Exception {
        // Mode 2 leaves name, date of birth and gender editable, unlike the mode-1 account of the
        // next test.
        profile.otrMode = 2;
        DashboardActivity activity = open(R.id.updateProfileMenuItem);
        ProfileUpdateFragment edit = (ProfileUpdateFragment) DashboardActivityTest.shown(activity);
        // These are the store's default name and gender for a new account.
        assertEquals("Test Applicant", edit.applicantNameEditText.getText().toString());
        assertEquals("Male", edit.genderTextView.getText().toString());
        edit.applicantNameEditText.setText("Asha Rao");
        edit.dobDatePicker.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePickerDialog months start at 0, so (2004, 5, 5) is 5 June 2004, shown as
        // "05-06-2004".
        date.updateDate(2004, 5, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date's listener update the form before gender is picked.
        shadowOf(Looper.getMainLooper()).idle();
        edit.genderTextView.performClick();
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) gender.findViewById(R.id.genderRadioGroup)).check(R.id.other);
        gender.findViewById(R.id.okButton).performClick();
        edit.motherNameEditText.setText("Sita Devi");
        edit.updateButton.performClick();

        // OK on the success dialog leads to the reopened dashboard.
        awaitAlert(context.getString(R.string.success_message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DashboardActivity again = reopened(activity);
        assertEquals("Asha Rao", text(again, R.id.nameTextView));
        assertEquals("05-06-2004", text(again, R.id.dobTextView));
        assertEquals(context.getString(R.string.otp2_other), text(again, R.id.genderTextView));
        assertEquals("Sita Devi", text(again, R.id.motherTextView));
        // The father's name was not touched, so the server keeps it.
        assertEquals("Ravi Rao", text(again, R.id.fatherTextView));
    }

    @Test
    public void profileUpdateKeepsLockedFieldsAndEmptyFieldsFromTheServer() throws Exception {
        DashboardActivity activity = open(R.id.updateProfileMenuItem);
        ProfileUpdateFragment edit = (ProfileUpdateFragment) DashboardActivityTest.shown(activity);
        // An OTR made with the applicant's Aadhaar (mode 1) fixes name, date of birth and gender.
        edit.applicantNameEditText.performClick();
        assertEquals(View.VISIBLE, edit.nameNotEditableTextView.getVisibility());
        // The current dialog is kept to show that clicking gender opens no picker.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        edit.genderTextView.performClick();
        assertEquals(View.VISIBLE, edit.genderNotEditableTextView.getVisibility());
        // Only one not-editable hint shows at a time, and focusing an editable field hides it.
        assertEquals(View.GONE, edit.nameNotEditableTextView.getVisibility());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        edit.fatherNameEditText.performClick();
        assertEquals(View.GONE, edit.genderNotEditableTextView.getVisibility());

        edit.updateButton.performClick();
        // Submitting with no edits is stopped locally with a toast.
        assertEquals(context.getString(R.string.toast_you_haven_t_updated_any_details), ShadowToast.getTextOfLatestToast());
        // A name of a single space counts as empty.
        edit.fatherNameEditText.setText(" ");
        edit.updateButton.performClick();
        assertEquals(context.getString(R.string.toast_father_name_can_t_be_empty), ShadowToast.getTextOfLatestToast());
        // The server refuses what the OTR's mode fixes, even when the screen sends it.
        edit.fatherNameEditText.setText("Ravi Rao");
        edit.applicantNameEditText.setText("Someone Else");
        edit.updateButton.performClick();
        // The server answers with NP_OTP_999, and the store's name stays the same.
        awaitShown(activity, context.getString(R.string.NP_OTP_999));
        assertEquals("Test Applicant", profile.name);
    }

    @Test
    public void emailVerificationByOtpMarksTheEmailVerified() throws Exception {
        profile.emailId = "asha@example.com";
        DashboardActivity activity = open(0);
        ((ProfileFragment) DashboardActivityTest.shown(activity)).emailVerifyNowButton.performClick();
        EmailVerificationFragment email = (EmailVerificationFragment) DashboardActivityTest.shown(activity);
        CaptchaOtpViewModel vm = email.getViewModel();
        assertEquals("as**@example.com", email.emailEditText.getText().toString());
        // The captcha is typed before requesting the OTP, and its id is kept to detect the refresh
        // after a failure.
        String captchaTxn = captcha(vm, null, email.captchaEditText);
        email.emailGetOTPButton.performClick();
        // Both the code in the store and the transaction id in the view model must exist before
        // the sent label is checked.
        await(() -> server.store().lastOtp("asha@example.com") != null && vm.emailTxnId != null);
        String first = server.store().lastOtp("asha@example.com");
        assertEquals(context.getString(R.string.otp_sent_to_email), email.emailSentOTPTextView.getText().toString());
        // The resend must produce a code different from the first.
        email.emailGetOTPButton.performClick();
        await(() -> !first.equals(server.store().lastOtp("asha@example.com")));

        // The first code no longer holds after the resend.
        type(email.otpInputs, first);
        email.updateButton.performClick();
        // The old code gives NP_OTP_003.
        awaitShown(activity, context.getString(R.string.NP_OTP_003));
        // The spent captcha is replaced, so the retry waits for a new one before typing.
        captcha(vm, captchaTxn, email.captchaEditText);
        type(email.otpInputs, server.store().lastOtp("asha@example.com"));
        email.updateButton.performClick();
        DashboardActivity again = reopened(activity);
        assertEquals("asha@example.com", text(again, R.id.emailTextView));
        // Once the email is verified, the profile hides its verify button.
        assertEquals(View.GONE, ((ProfileFragment) DashboardActivityTest.shown(again)).emailVerifyNowButton.getVisibility());
    }

    @Test
    public void ekycByAadhaarOtpAddsTheAadhaarDetails() throws Exception {
        // The profile's pending eKYC status leads to the eKYC screen (an OTR of mode 1).
        DashboardActivity activity = open(0);
        ((ProfileFragment) DashboardActivityTest.shown(activity)).eKycStatusTextView.performClick();
        // The masked Aadhaar on file fills the field, not the full number.
        AadhaarVerificationFragment ekyc = (AadhaarVerificationFragment) DashboardActivityTest.shown(activity);
        CaptchaOtpViewModel vm = ekyc.getViewModel();
        assertEquals("XXXXXXXX0123", ekyc.aadhaarEditText.getText().toString());
        // Declining the consent sends nothing; accepting asks for the OTP.
        ekyc.aadhaarGetOTPButton.performClick();
        // Cancelling the consent dialog must send no OTP to the resident's mobile.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelButton).performClick();
        assertNull(server.store().lastOtp(resident.mobile));
        ekyc.aadhaarGetOTPButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.acceptButton).performClick();
        // otpRequestCount reaching 1 shows that only the accepted request counted.
        await(() -> server.store().lastOtp(resident.mobile) != null && vm.otpRequestCount == 1);
        assertEquals(context.getString(R.string.otp_sent_to_aadhaar_mobile), ekyc.aadhaarSentOtpTextView.getText().toString());
        String first = server.store().lastOtp(resident.mobile);
        ekyc.aadhaarGetOTPButton.performClick();
        // The resend replaces the first code.
        await(() -> !first.equals(server.store().lastOtp(resident.mobile)));

        // The stale code with a valid captcha must fail verification.
        type(ekyc.editTexts, first);
        String captchaTxn = captcha(vm, null, ekyc.captchaEditText);
        ekyc.nextButton.performClick();
        awaitShown(activity, context.getString(R.string.toast_aadhaar_verification_failed));
        type(ekyc.editTexts, server.store().lastOtp(resident.mobile));
        // The failure used up the captcha, so a new one is awaited before the retry.
        captcha(vm, captchaTxn, ekyc.captchaEditText);
        ekyc.nextButton.performClick();
        DashboardActivity again = reopened(activity);
        assertEquals(context.getString(R.string.ekyc_done), text(again, R.id.eKycStatusTextView));
        // The reopened profile takes name and date of birth from the resident record.
        assertEquals("Asha Rao", text(again, R.id.nameTextView));
        assertEquals("05-06-2004", text(again, R.id.dobTextView));
        // The store records the finished eKYC as "C".
        assertEquals("C", profile.ekycStatus);
    }

    @Test
    public void faceEkycCapturesAndAddsTheEkycAndAFailedCaptureShowsTheAlert() throws Exception {
        // The stub face capture service is installed before the screen starts any capture.
        FaceRdService.install();
        DashboardActivity activity = open(R.id.faceAuthMenuItem);
        FaceAuthFragment face = (FaceAuthFragment) DashboardActivityTest.shown(activity);
        face.aadhaarEditText.setText(AADHAAR);
        face.nextButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no).performClick();
        // Answering no starts no capture.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        face.nextButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The capture is started by action, which is why reopened() skips intents without a
        // component.
        assertEquals(FaceRdService.ACTION, capture.intent.getAction());

        // A failed capture result is fed back as the activity result for that request.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.fail(capture.intent, "730", "Capture timed out"));
        AlertDialog failed = awaitAlert(context.getString(R.string.msg_capture_failed));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A failed capture leaves the stored eKYC status as it was.
        assertEquals("P", profile.ekycStatus);

        // Each capture is a new request.
        face.nextButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        capture = shadowOf(activity).getNextStartedActivityForResult();
        // The second capture uses the new request's intent and succeeds.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.capture(capture.intent));
        DashboardActivity again = reopened(activity);
        assertEquals(context.getString(R.string.ekyc_done), text(again, R.id.eKycStatusTextView));
        // After face eKYC, the holder field shows the resident's name from the Aadhaar record.
        assertEquals("Asha Rao", text(again, R.id.aadhaarHolderTextView));
    }

    @Test
    public void theProfilesFaceAuthenticationUsesTheAadhaarOnFile() throws Exception {
        FaceRdService.install();
        DashboardActivity activity = open(0);
        ((ProfileFragment) DashboardActivityTest.shown(activity)).doFaceAuthButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The profile starts its capture with request code 123, which the results below answer.
        assertEquals(123, capture.requestCode);

        // A capture without a face is refused by the server, and the profile shows why.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.fail(capture.intent, "730", "Capture timed out"));
        // The server's refusal is shown as the error_300 alert, and the dashboard stays open
        // afterwards.
        awaitAlert(context.getString(R.string.error_300)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());

        // A second result for the same capture intent is accepted and completes the eKYC.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.capture(capture.intent));
        DashboardActivity again = reopened(activity);
        assertEquals(context.getString(R.string.ekyc_done), text(again, R.id.eKycStatusTextView));
        // The reopened profile shows the masked Aadhaar on file.
        assertEquals("XXXXXXXX0123", text(again, R.id.aadhaarTextView));
    }
}
