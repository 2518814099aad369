/*
 * Robolectric tests that drive RegisterActivity end to end against the stub server. The flow runs
 * through the terms, the mobile OTP with its captcha, and the Aadhaar step by own OTP, a parent's
 * OTP, an enrolment ID or a face capture. It continues through the profile or details form to the
 * OTR result, which leads to login or the dashboard. The helpers chain, each returning the next
 * step's fragment. They read OTPs, captcha answers and passwords from the server's store instead
 * of from the screen, and compare texts against string resources.
 */
package app.aadhaar;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.auth.StubServerRule;
import app.otp2.ChangePasswordFragment;
import app.otp2.LoginFragment;
import com.shuhart.stepview.StepView;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import stub.FaceRdService;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private Context context;
    private RegisterActivity activity;
    /**
     * Kept so a test can recreate the activity through the same controller.
     */
    private ActivityController<RegisterActivity> controller;
    /** The applicant's own Aadhaar holder record. */
    private StubStore.Resident resident;
    /** A mobile and an Aadhaar number that no other test (the server outlives each test) uses. */
    private final String mobile = "9" + (100000000 + ThreadLocalRandom.current().nextInt(900000000));
    /**
     * The number always has twelve digits: nextLong gives 0 to 899999999999, so the sum runs from
     * 100000000000 to 999999999999. The mobile likewise is 9 followed by nine digits.
     */
    private final String aadhaar = String.valueOf(100000000000L + ThreadLocalRandom.current().nextLong(900000000000L));

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(true);
        // Every media source reports a 6000 ms duration, which the audio captcha later shows as
        // 00:06.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        context = RuntimeEnvironment.getApplication();
        // The resident is keyed by the random Aadhaar. The mobile, name, date of birth, gender and
        // photo set here are what the profile screens are expected to show.
        resident = server.store().addResident(aadhaar);
        resident.mobile = mobile;
        resident.name = "Asha Devi";
        resident.dob = "12-03-2006";
        resident.gender = "F";
        // The photo is a Base64 PNG drawn by StubCaptcha, enough for the avatar view to get a
        // drawable.
        resident.photo = java.util.Base64.getEncoder().encodeToString(stub.StubCaptcha.png(stub.StubCaptcha.newText(6)));
    }

    private Fragment shown() {
        // Draining the main looper first lets pending fragment transactions commit before the nav
        // host's current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private void awaitToast(int id) {
        String text = context.getString(id);
        // The wait ends once the latest toast carries the resource's text; the assert reports the
        // two texts if it never did.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private String snackbar() {
        // Null when no snackbar is in the window; otherwise the text of material's snackbar_text
        // view.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Fails while a loading dialog (dialog_progress_loading: a ProgressBar alone) still shows. */
    public static void assertNoLoadingDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog fails the check only while showing with a content root whose first child is
            // a ProgressBar. A dismissed one, or one with other content, passes.
            View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertFalse("a loading dialog still shows", dialog.isShowing() && root instanceof ViewGroup && ((ViewGroup) root).getChildAt(0) instanceof ProgressBar);
        }
    }

    private static void type(String digits, EditText... boxes) {
        // Box i gets character i. For example, "123456" over six boxes puts 1 in the first box and
        // 6 in the last. digits must be at least as long as the boxes, or substring throws.
        for (int i = 0; i < boxes.length; i++) boxes[i].setText(digits.substring(i, i + 1));
    }

    private TermsFragment start() {
        // setup runs create, start and resume and makes the activity visible, so the first
        // fragment is attached when shown reads it. Each call replaces activity and controller.
        controller = Robolectric.buildActivity(RegisterActivity.class, new Intent(context, RegisterActivity.class)).setup();
        activity = controller.get();
        return (TermsFragment) shown();
    }

    private OtpCaptchaFragment mobileStep() {
        TermsFragment terms = start();
        // Both terms boxes must be ticked before Next moves on.
        terms.checkbox1.setChecked(true);
        terms.checkbox2.setChecked(true);
        terms.getView().findViewById(R.id.nextButton).performClick();
        OtpCaptchaFragment otp = (OtpCaptchaFragment) shown();
        // Returns only once the captcha image has a drawable, so the step's first captcha has
        // loaded.
        await(() -> otp.captchaImageView.getDrawable() != null);
        return otp;
    }

    private static void sendMobileOtp(OtpCaptchaFragment otp, String mobile) {
        otp.mobileEditText.setText(mobile);
        otp.getOTPButton.performClick();
        // attemptCount above zero marks the send as answered; the sent-to text is then checked.
        await(() -> otp.getViewModel().attemptCount > 0);
        assertEquals(otp.getString(R.string.otp_sent_to_entered_mobile), otp.sentOTPTextView.getText().toString());
    }

    private void enterMobileOtp(OtpCaptchaFragment otp, String code) {
        type(code, otp.otpInput1, otp.otpInput2, otp.otpInput3, otp.otpInput4, otp.otpInput5, otp.otpInput6);
        // The captcha answer is taken from the store under the view model's transaction id, not
        // read from the image.
        otp.captchaEditText.setText(server.store().captchaText(otp.getViewModel().transactionId));
        otp.nextButton.performClick();
    }

    private AadhaarFormFragment aadhaarStep() {
        // Runs the terms and the mobile OTP with the store's latest code for the test mobile, then
        // waits for the Aadhaar form.
        OtpCaptchaFragment otp = mobileStep();
        sendMobileOtp(otp, mobile);
        enterMobileOtp(otp, server.store().lastOtp(mobile));
        await(() -> shown() instanceof AadhaarFormFragment);
        AadhaarFormFragment form = (AadhaarFormFragment) shown();
        // The mobile step's captcha is used up; the form's own one replaces it in the shared view model.
        await(() -> form.captchaImageView.getDrawable() != null && server.store().captchaText(form.getViewModel().transactionId) != null);
        // Returns with the own-Aadhaar option selected, which sendAadhaarOtp and the tests build
        // on.
        form.aadhaarTypeRadioGroup.check(R.id.aadhaarRadio);
        return form;
    }

    /** Own Aadhaar, Get OTP and its consent; returns the OTP sent to the resident's mobile. */
    private String sendAadhaarOtp(AadhaarFormFragment form) {
        // Kept so the wait below can tell a new code from the mobile step's one; both go to the
        // same mobile.
        String before = server.store().lastOtp(mobile);
        form.aadhaarEditText.setText(aadhaar);
        form.aadhaarGetOtpButton.performClick();
        // Get OTP first opens a consent dialog; only its proceed button sends the request.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.findViewById(R.id.proceed_button).performClick();
        // retryCount == 1 holds only after the first Aadhaar send, so this helper expects a form
        // that has not sent one yet.
        await(() -> !server.store().lastOtp(mobile).equals(before) && form.getViewModel().retryCount == 1);
        assertEquals(context.getString(R.string.otp_sent_to_aadhaar_mobile), form.aadhaarSentOtpTextView.getText().toString());
        return server.store().lastOtp(mobile);
    }

    private AadhaarProfileFragment profile() {
        AadhaarFormFragment form = aadhaarStep();
        String code = sendAadhaarOtp(form);
        // The code goes into the form's six Aadhaar OTP boxes, with a captcha answer from the
        // store.
        type(code, form.aadhaarOtpInput1, form.aadhaarOtpInput2, form.aadhaarOtpInput3, form.aadhaarOtpInput4, form.aadhaarOtpInput5, form.aadhaarOtpInput6);
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        await(() -> shown() instanceof AadhaarProfileFragment);
        return (AadhaarProfileFragment) shown();
    }

    /**
     * Fills both parent names and taps Next; each caller waits for the outcome it expects.
     */
    private void register(AadhaarProfileFragment profile) {
        profile.motherNameEditText.setText("Sunita Devi");
        profile.fatherNameEditText.setText("Ramesh Kumar");
        profile.nextButton.performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void termsNeedBothBoxesBeforeTheMobileStepAndCancelLeaves() throws Exception {
        TermsFragment terms = start();
        // StepView keeps its step labels in a private field, read by reflection to check the four
        // step titles in order.
        java.lang.reflect.Field steps = StepView.class.getDeclaredField("steps");
        steps.setAccessible(true);
        assertEquals(List.of(context.getString(R.string.stepNo1), context.getString(R.string.stepNo2), context.getString(R.string.stepNo3), context.getString(R.string.stepNo4)),
                steps.get(activity.findViewById(R.id.stepView)));

        View next = terms.getView().findViewById(R.id.nextButton);
        terms.checkbox1.setChecked(true);
        // With only one box ticked, Next keeps the terms step.
        next.performClick();
        assertTrue(shown() instanceof TermsFragment);
        terms.checkbox2.setChecked(true);
        next.performClick();
        // The device id reaches the steps' shared view model.
        assertEquals("test-device", ((OtpCaptchaFragment) shown()).getViewModel().deviceId);

        // A second activity from start checks Cancel on its own; the activity must be finishing
        // afterwards.
        terms = start();
        terms.getView().findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMobileOtpIsSentResentAfterTheTimerAndVerifiedWithTheCaptcha() {
        OtpCaptchaFragment otp = mobileStep();
        // Choosing audio should create the media player and swap the image for the player.
        otp.captchaTypeRadioGroup.check(R.id.audioRadioButton);
        await(() -> otp.mediaPlayer != null);
        assertEquals(View.VISIBLE, otp.captchaAudioPlayer.getVisibility());
        assertEquals(View.GONE, otp.captchaImageView.getVisibility());
        // The 6000 ms duration from setUp's media info shows as 00:06.
        await(() -> "00:06".equals(otp.totalDuration.getText().toString()));
        otp.playPauseButton.performClick();
        assertTrue(otp.mediaPlayer.isPlaying());
        otp.playPauseButton.performClick();
        assertFalse(otp.mediaPlayer.isPlaying());
        otp.captchaTypeRadioGroup.check(R.id.imageRadioButton);
        await(() -> otp.captchaImageView.getVisibility() == View.VISIBLE);

        sendMobileOtp(otp, mobile);
        String first = server.store().lastOtp(mobile);
        assertNotNull(first);
        // After a send the mobile field locks, the OTP boxes open, and Get OTP stays disabled
        // while the timer runs.
        assertFalse(otp.mobileEditText.isEnabled());
        assertTrue(otp.otpInput6.isEnabled());
        assertFalse(otp.getOTPButton.isEnabled());
        assertEquals(View.VISIBLE, otp.otpTimerTextView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds the timer reads 01:30, so it started at two minutes.
        assertTrue(otp.otpTimerTextView.getText().toString().endsWith("01:30"));

        // Two minutes on, Get OTP sends a new code for the same transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // 30 + 91 = 121 seconds, past the two-minute timer, so Get OTP is enabled again.
        assertTrue(otp.getOTPButton.isEnabled());
        otp.getOTPButton.performClick();
        // attemptCount 2 marks the resend; the store's latest code must differ from the first.
        await(() -> otp.getViewModel().attemptCount == 2);
        String second = server.store().lastOtp(mobile);
        assertNotEquals(first, second);

        enterMobileOtp(otp, second);
        await(() -> shown() instanceof AadhaarFormFragment);
        // The verified mobile reaches the Aadhaar step through the shared view model.
        assertEquals(mobile, ((AadhaarFormFragment) shown()).getViewModel().mobileNumber);
    }

    @Test
    public void theMobileStepChecksItsFieldsAndShowsTheServersRefusal() {
        OtpCaptchaFragment otp = mobileStep();
        // An empty mobile gets a toast and sends nothing.
        otp.getOTPButton.performClick();
        awaitToast(R.string.toast_please_enter_mobile_number);
        // Nine digits, one short of a mobile number, get the correct-number toast.
        otp.mobileEditText.setText("912345678");
        otp.getOTPButton.performClick();
        awaitToast(R.string.toast_enter_correct_mobile_number);

        sendMobileOtp(otp, mobile);
        // Five of six boxes: the missing digit is reported before the captcha is looked at.
        type("12345", otp.otpInput1, otp.otpInput2, otp.otpInput3, otp.otpInput4, otp.otpInput5);
        otp.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_otp);
        otp.otpInput6.setText("6");
        // With all six digits in, a captcha the fragment rejects gets its toast before any
        // request.
        otp.captchaEditText.setText("ABC12");
        otp.nextButton.performClick();
        awaitToast(R.string.toast_enter_correct_captcha);

        // A wrong code is refused by the server and the step stays.
        String wrong = server.store().lastOtp(mobile).equals("111111") ? "222222" : "111111";
        // Any code but the real one will do: 111111, or 222222 when the real code happens to be
        // 111111.
        enterMobileOtp(otp, wrong);
        // OtpErrorMessages maps the server's error code to a string resource; the snackbar must
        // show that text.
        String refused = context.getString(ui.otp.OtpErrorMessages.getMessageResId(StubServer.INVALID_OTP));
        await(() -> refused.equals(snackbar()));
        assertTrue(shown() instanceof OtpCaptchaFragment);

        // Resends stop at the code's limit of two.
        for (int sent = 2; sent <= 3; sent++) {
            // Each round first passes the two-minute timer. After the first send, two resends
            // bring attemptCount to 2 and then 3.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            otp.getOTPButton.performClick();
            // Copied into an effectively final local so the lambda can read it.
            int count = sent;
            await(() -> otp.getViewModel().attemptCount == count);
        }
        // A fourth send, again after the timer, is refused in the app with the limit toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        otp.getOTPButton.performClick();
        awaitToast(R.string.toast_otp_limit);
    }

    @Test
    public void ownAadhaarByOtpShowsTheDecryptedProfileAndBankSeeding() {
        AadhaarFormFragment form = aadhaarStep();
        // A five-digit number gets the twelve-digit toast before any consent.
        form.aadhaarEditText.setText("12345");
        form.aadhaarGetOtpButton.performClick();
        awaitToast(R.string.toast_aadhaar_12_digit);
        String first = sendAadhaarOtp(form);
        // After a send, Get OTP becomes a disabled Resend OTP button.
        assertFalse(form.aadhaarGetOtpButton.isEnabled());
        assertEquals(context.getString(R.string.btn_resend_otp), form.aadhaarGetOtpButton.getText().toString());

        // After the two-minute timer the OTP can be sent again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // After the timer, a resend makes retryCount 2, and the store holds a new code.
        form.aadhaarGetOtpButton.performClick();
        await(() -> form.getViewModel().retryCount == 2);
        String second = server.store().lastOtp(mobile);
        assertNotEquals(first, second);

        type(second, form.aadhaarOtpInput1, form.aadhaarOtpInput2, form.aadhaarOtpInput3, form.aadhaarOtpInput4, form.aadhaarOtpInput5, form.aadhaarOtpInput6);
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        // A second tap while the first loads leaves no loading dialog behind.
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap comes before the first request has finished.
        form.nextButton.performClick();
        // Also waits for loadingFlag to turn false, so the loading dialog has had its chance to
        // close before the check.
        await(() -> shown() instanceof AadhaarProfileFragment && Boolean.FALSE.equals(form.getViewModel().loadingFlag.getValue()));
        AadhaarProfileFragment profile = (AadhaarProfileFragment) shown();
        assertNoLoadingDialog();
        // Name, date of birth and gender come from setUp's resident; gender F is expected to show
        // as Female.
        assertEquals("Asha Devi", profile.nameTextView.getText().toString());
        assertEquals("12-03-2006", profile.dobTextView.getText().toString());
        assertEquals("Female", profile.genderTextView.getText().toString());
        assertEquals("12, Main Road, Central, New Delhi, New Delhi, Delhi, India, 110001", profile.addressTextView.getText().toString());
        // Only the last four digits stay visible: eight X characters, then aadhaar.substring(8).
        assertEquals("XXXXXXXX" + aadhaar.substring(8), profile.aadhaarTextView.getText().toString());
        assertNotNull(profile.avatarImageView.getDrawable());
        assertEquals(context.getString(R.string.infoText_npci_mapped), profile.npciStatusTextView.getText().toString());
        assertEquals("State Bank", profile.bankNameTextView.getText().toString());
        // The bank-seeding status dialog is expected to open by itself under the
        // NpciStatusFragment tag.
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NpciStatusFragment")).getDialog().isShowing());
    }

    @Test
    public void theAadhaarStepChecksItsFieldsConsentAndTheServersRefusal() {
        AadhaarFormFragment form = aadhaarStep();
        // An empty Aadhaar field gets a toast.
        form.aadhaarGetOtpButton.performClick();
        awaitToast(R.string.toast_please_enter_your_aadhaar_number);

        // Without consent nothing is sent; an Aadhaar the server does not know is refused.
        form.aadhaarEditText.setText("999988887777");
        form.aadhaarGetOtpButton.performClick();
        // Cancel on the consent dialog sends nothing, so otpFlagSelf stays false.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelButton).performClick();
        assertFalse(form.otpFlagSelf);
        form.aadhaarGetOtpButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.proceed_button).performClick();
        // The number was never added to the store. The server's refusal shows as the
        // UNKNOWN_AADHAAR message, and retryCount stays 0.
        String unknown = context.getString(ui.otp.OtpErrorMessages.getMessageResId(StubServer.UNKNOWN_AADHAAR));
        await(() -> unknown.equals(snackbar()));
        assertEquals(0, form.getViewModel().retryCount);

        String code = sendAadhaarOtp(form);
        // With only five boxes filled, the OTP toast comes first.
        type(code.substring(0, 5), form.aadhaarOtpInput1, form.aadhaarOtpInput2, form.aadhaarOtpInput3, form.aadhaarOtpInput4, form.aadhaarOtpInput5);
        form.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_otp);
        // The sixth digit becomes the real one plus one, mod 10, so a real final 9 becomes 0 and
        // the code is always wrong.
        form.aadhaarOtpInput6.setText(String.valueOf((code.charAt(5) - '0' + 1) % 10));
        // A two-character captcha is refused by the app's own check.
        form.captchaEditText.setText("AB");
        form.nextButton.performClick();
        awaitToast(R.string.toast_enter_correct_captcha);
        // With a correct captcha the wrong code reaches the server, whose refusal shows as
        // error_biometrics while the form stays.
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        String refused = context.getString(R.string.error_biometrics);
        await(() -> refused.equals(snackbar()));
        assertTrue(shown() instanceof AadhaarFormFragment);
    }

    @Test
    public void registeringFromTheProfileShowsTheOtrWhichLogsIn() {
        AadhaarProfileFragment profile = profile();
        // With both names empty, the mother's name is asked for first, then the father's.
        profile.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_mother_s_name);
        profile.motherNameEditText.setText("Sunita Devi");
        profile.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_father_s_name);

        register(profile);
        await(() -> shown() instanceof OtrResultFragment);
        assertNoLoadingDialog();
        View result = shown().getView();
        String otr = ((TextView) result.findViewById(R.id.otrNumberTextView)).getText().toString();
        // The issued OTR number shown on the result screen has 14 characters.
        assertEquals(14, otr.length());
        assertEquals(View.VISIBLE, result.findViewById(R.id.passwordMessageTextView).getVisibility());

        result.findViewById(R.id.loginButton).performClick();
        // The login button starts MainActivity with fragment=login and finishes this activity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("fragment"));
        assertTrue(activity.isFinishing());
        // A MainActivity is built from that same intent to carry on with the login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        LoginFragment loginFragment = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The login is tried only once the login view model's salt is non-empty.
        await(() -> !loginFragment.viewModel.salt.isEmpty());
        loginFragment.otrEditText.setText(otr);
        // The password is the one the store recorded as sent to the mobile.
        loginFragment.passwordEditText.setText(server.store().lastPassword(mobile));
        loginFragment.loginButton.performClick();
        // The password sent to the mobile is temporary: the first login asks for a new one.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof ChangePasswordFragment);
        // The first login must land on ChangePasswordFragment, with the store still flagging the
        // account.
        assertTrue(server.store().mustChangePassword(otr));
    }

    @Test
    public void anAlreadyRegisteredMobileShowsItsReferenceNumberWhichATapCopies() {
        // An existing account on the test mobile. Its id is 7, the mobile's last nine digits and
        // 0000: 1 + 9 + 4 = 14 characters, the length of an OTR number.
        StubStore.Profile known = server.store().addAccount("7" + mobile.substring(1) + "0000", "Secret@123", false);
        known.mobileNo = mobile;
        known.referenceNo = "REF" + mobile;
        // Registering the same mobile again must bring the dialog with the reference number
        // instead of a result screen.
        register(profile());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.refNumText) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView reference = dialog.findViewById(R.id.refNumText);
        assertEquals("REF" + mobile, reference.getText().toString());
        // This dialog shows no transaction row.
        assertEquals(View.GONE, dialog.findViewById(R.id.transactionLayout).getVisibility());
        // A tap copies the reference to the clipboard, shows the clipboard toast, and leaves the
        // profile step in place.
        reference.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("REF" + mobile, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast(R.string.text_clipboard);
        assertTrue(shown() instanceof AadhaarProfileFragment);

        // reloadPageText starts an intent with fragment=faceAuth.
        dialog.findViewById(R.id.reloadPageText).performClick();
        Intent faceAuth = shadowOf(activity).getNextStartedActivity();
        assertEquals("faceAuth", faceAuth.getStringExtra("fragment"));
    }

    @Test
    public void backOnEachStepDoesWhatTheHostRoutesItTo() {
        start();
        // On the first step Back starts MainActivity directly, without asking.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The host's login button starts MainActivity with fragment=login.
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("login", shadowOf(activity).getNextStartedActivity().getStringExtra("fragment"));

        // aadhaarStep calls start again, which replaces activity and controller with new ones.
        aadhaarStep();
        // A recreation (a rotation, say) keeps the step the applicant is on.
        activity = controller.recreate().get();
        assertTrue(shown() instanceof AadhaarFormFragment);
        // On the Aadhaar step Back asks for confirmation; its positive button leaves for
        // MainActivity.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.exit_confirmation_message), shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // profile() builds yet another activity from the start.
        AadhaarProfileFragment profile = profile();
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.download_kyc_dialog_text), shadowOf(confirm).getMessage().toString());
        // The negative button on the profile step's dialog keeps the profile on screen.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof AadhaarProfileFragment);

        register(profile);
        await(() -> shown() instanceof OtrResultFragment);
        // On the result screen Back offers the dashboard. Yes opens DashboardActivity with
        // aadhaar_verification set to the string true.
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.alert_proceed_to_dashboard), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("true", dashboard.getStringExtra("aadhaar_verification"));
    }

    // ------------------------------ registration by a parent's Aadhaar, an EID or a face capture

    /** Picks a date in the date picker that the click opened. */
    private static void pickDate(View picker, int year, int month, int day) {
        // month is zero-based as in DatePickerDialog, so month 4 is the fifth month. The final
        // idle lets the date listener update the view.
        picker.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The registration the result screen shows. */
    private StubStore.Profile registered() {
        // Waits for the result screen, then looks up the stored profile by the OTR number it
        // shows.
        await(() -> shown() instanceof OtrResultFragment);
        return server.store().profile(((TextView) shown().getView().findViewById(R.id.otrNumberTextView)).getText().toString());
    }

    /** A father with his own Aadhaar number and mobile; his Aadhaar OTP is sent from the guardian choice. */
    private StubStore.Resident father() {
        // The father gets his own random twelve-digit Aadhaar. His mobile replaces the test
        // mobile's leading 9 with 8, so codes sent to him are kept apart from the applicant's.
        StubStore.Resident father = server.store().addResident(String.valueOf(100000000000L + ThreadLocalRandom.current().nextLong(900000000000L)));
        father.mobile = "8" + mobile.substring(1);
        father.name = "Ramesh Kumar";
        father.dob = "01-07-1978";
        return father;
    }

    @Test
    public void aFathersAadhaarOtpFillsTheDetailsOfAMinorWhoRegisters() {
        StubStore.Resident father = father();
        AadhaarFormFragment form = aadhaarStep();
        // Guardian mode; the male relation makes the holder label read father.
        form.aadhaarTypeRadioGroup.check(R.id.guardianAadhaarRadio);
        form.aadhaarRelationRadioGroup.check(R.id.maleRadio);
        assertEquals(context.getString(R.string.father), form.aadhaarHolderTextView.getText().toString());
        form.parentAadhaarEditText.setText(father.aadhaar);
        form.getParentAadhaarOTPButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.proceed_button).performClick();
        // parentOtpRequestCount 1 marks the first parent send, answered with the parent sent-to
        // text.
        await(() -> form.getViewModel().parentOtpRequestCount == 1);
        assertEquals(context.getString(R.string.otp_sent_to_parent_aadhaar_mobile), form.parentAadhaarSentOtpTextView.getText().toString());
        // The code is the one the store sent to the father's mobile, not the applicant's.
        type(server.store().lastOtp(father.mobile), form.parentAadhaarOtpInput1, form.parentAadhaarOtpInput2, form.parentAadhaarOtpInput3,
                form.parentAadhaarOtpInput4, form.parentAadhaarOtpInput5, form.parentAadhaarOtpInput6);
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        await(() -> shown() instanceof AadhaarDetailsFragment);
        AadhaarDetailsFragment details = (AadhaarDetailsFragment) shown();
        assertNoLoadingDialog();
        assertEquals("Ramesh Kumar", details.aadhaarHolderNameTextView.getText().toString());
        assertEquals("Ramesh Kumar", details.fatherNameEditText.getText().toString());
        // The father's name is filled from his Aadhaar and locked; the mother's name stays
        // editable.
        assertFalse(details.fatherNameEditText.isEnabled());
        assertTrue(details.motherNameEditText.isEnabled());
        assertEquals("State Bank", details.bankNameTextView.getText().toString());
        assertTrue(((DialogFragment) details.getChildFragmentManager().findFragmentByTag("NpciStatusFragment")).getDialog().isShowing());

        details.applicantNameEditText.setText("Ravi Kumar");
        details.applicantGenderRadioGroup.check(R.id.male);
        // Month 4 is the fifth month. The picker text is day/month/year without padding, and the
        // store is expected to get the padded day-month-year form.
        pickDate(details.dobDatePicker, 2012, 4, 9);
        assertEquals("9/5/2012", details.dobDatePicker.getText().toString());
        ((EditText) details.getView().findViewById(R.id.addressEditText)).setText("4 Lake View, Pune");
        details.motherNameEditText.setText("Sunita Devi");
        details.nextButton.performClick();
        StubStore.Profile p = registered();
        assertNoLoadingDialog();
        assertEquals("Ravi Kumar", p.name);
        assertEquals("09-05-2012", p.dob);
        assertEquals("Ramesh Kumar", p.fatherName);
        // The stored relation is F and otrMode is 3; the address and mobile come through as
        // entered.
        assertEquals("F", p.relation);
        assertEquals(Integer.valueOf(3), p.otrMode);
        assertEquals("4 Lake View, Pune", p.address);
        assertEquals(mobile, p.mobileNo);
    }

    @Test
    public void aWrongParentOtpIsRefusedAResentOneOpensTheDetailsWhichRefuseAnAdult() {
        StubStore.Resident father = father();
        // An empty seeding status for the father is expected to show as unknown on the details.
        father.npciStatus = "";
        AadhaarFormFragment form = aadhaarStep();
        form.aadhaarTypeRadioGroup.check(R.id.guardianAadhaarRadio);
        form.aadhaarRelationRadioGroup.check(R.id.transgenderRadio);
        form.parentAadhaarEditText.setText(father.aadhaar);
        form.getParentAadhaarOTPButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.proceed_button).performClick();
        await(() -> form.getViewModel().parentOtpRequestCount == 1);
        String first = server.store().lastOtp(father.mobile);
        EditText[] boxes = {form.parentAadhaarOtpInput1, form.parentAadhaarOtpInput2, form.parentAadhaarOtpInput3,
                form.parentAadhaarOtpInput4, form.parentAadhaarOtpInput5, form.parentAadhaarOtpInput6};
        // A box left empty stops at its toast: nothing is sent, so the captcha stays unused.
        type(first.substring(0, 5), java.util.Arrays.copyOf(boxes, 5));
        // The transaction id before the incomplete attempt, used to check its captcha is not
        // consumed.
        String txn = form.getViewModel().transactionId;
        form.captchaEditText.setText(server.store().captchaText(txn));
        form.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_otp);
        // Waits half a second of real time, so a request, had one been sent, would have reached
        // the store.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        // The captcha is still in the store and no snackbar shows, so nothing reached the server.
        assertNotNull(server.store().captchaText(txn));
        assertNull(snackbar());
        // The test then waits for the view model to move to another transaction id before
        // answering.
        await(() -> !txn.equals(form.getViewModel().transactionId));
        // The last digit is the real one plus one, mod 10, so the code is wrong.
        type(first.substring(0, 5) + (first.charAt(5) - '0' + 1) % 10, boxes);
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        String refused = context.getString(ui.otp.OtpErrorMessages.getMessageResId(StubServer.INVALID_OTP));
        await(() -> refused.equals(snackbar()));
        assertTrue(shown() instanceof AadhaarFormFragment);

        // Two minutes on, Get OTP sends the parent a new code for the same transaction.
        assertFalse(form.getParentAadhaarOTPButton.isEnabled());
        // Get OTP stays disabled from the first send until two minutes have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        form.getParentAadhaarOTPButton.performClick();
        await(() -> form.getViewModel().parentOtpRequestCount == 2);
        String second = server.store().lastOtp(father.mobile);
        assertNotEquals(first, second);
        type(second, boxes);
        // The captcha answer is read only after the store has one for the current transaction id.
        await(() -> server.store().captchaText(form.getViewModel().transactionId) != null);
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        form.nextButton.performClick();
        await(() -> shown() instanceof AadhaarDetailsFragment);
        AadhaarDetailsFragment details = (AadhaarDetailsFragment) shown();
        assertEquals(context.getString(R.string.infoText_npci_unknown), details.npciStatusTextView.getText().toString());
        // An empty child name gets a toast that joins text_please_enter and text_enter_child_name.
        details.nextButton.performClick();
        assertEquals(context.getString(R.string.text_please_enter) + context.getString(R.string.text_enter_child_name), ShadowToast.getTextOfLatestToast());
        details.applicantNameEditText.setText("Ravi Kumar");
        details.applicantGenderRadioGroup.check(R.id.male);
        details.motherNameEditText.setText("Sunita Devi");
        details.fatherNameEditText.setText("Ramesh Kumar");
        details.nextButton.performClick();
        // A missing date of birth gets the same pattern with the child date-of-birth text.
        assertEquals(context.getString(R.string.text_please_enter) + context.getString(R.string.text_enter_child_dob), ShadowToast.getTextOfLatestToast());
        // The first day of the year 18 years back makes the applicant at least 18 today, so the
        // over-18 dialog shows and nothing registers.
        pickDate(details.dobDatePicker, LocalDate.now().getYear() - 18, 0, 1);
        details.nextButton.performClick();
        assertEquals(context.getString(R.string.dialog_text_over18), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown() instanceof AadhaarDetailsFragment);
        // No password was sent to the mobile, so no registration took place.
        assertNull(server.store().lastPassword(mobile));
        // A minor registers, with the guardian's name from the guardian's Aadhaar.
        pickDate(details.dobDatePicker, 2012, 4, 9);
        details.nextButton.performClick();
        // The stored guardian name is the father's, taken from his Aadhaar.
        assertEquals("Ramesh Kumar", registered().gurdianName);
    }

    /** The EID step with an enrolment ID, its date (15 Jan 2024) and time (10:30:05) and a captcha. */
    private AadhaarFormFragment eidStep(String eid, int hour) {
        AadhaarFormFragment form = aadhaarStep();
        form.aadhaarTypeRadioGroup.check(R.id.eidRadio);
        form.eidEditText.setText(eid);
        // Month 0 is the first month; the picker text is day/month/year without padding.
        pickDate(form.eidDatePicker, 2024, 0, 15);
        assertEquals("15/1/2024", form.eidDatePicker.getText().toString());
        form.eidTimePicker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is a DialogFragment tagged timePicker on the form's child manager; its
        // three NumberPickers set hour, minute and second.
        android.app.Dialog time = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("timePicker")).getDialog();
        ((NumberPicker) time.findViewById(R.id.hourPicker)).setValue(hour);
        ((NumberPicker) time.findViewById(R.id.minutePicker)).setValue(30);
        ((NumberPicker) time.findViewById(R.id.secondPicker)).setValue(5);
        time.findViewById(R.id.setButton).performClick();
        // %02d pads the hour to two digits, so 9 would read 09:30:05.
        assertEquals(String.format("%02d:30:05", hour), form.eidTimePicker.getText().toString());
        form.captchaEditText.setText(server.store().captchaText(form.getViewModel().transactionId));
        return form;
    }

    private String newEid() {
        // 1, the mobile's last nine digits and 0042 give a 14-character id unique to this test.
        // The store records it with the timestamp that eidStep enters when the hour is 10.
        String eid = "1" + mobile.substring(1) + "0042";
        server.store().addEnrolment(eid, "15012024103005");
        return eid;
    }

    @Test
    public void anEnrolmentIdWithItsDateAndTimeOpensTheEidFormWhichRegisters() {
        String eid = newEid();
        eidStep(eid, 10).nextButton.performClick();
        // A known enrolment with a matching date and time opens VerifyEidFragment.
        await(() -> shown() instanceof VerifyEidFragment);
        VerifyEidFragment form = (VerifyEidFragment) shown();
        form.applicantNameEditText.setText("Meena Sharma");
        form.genderRadioGroup.check(R.id.female);
        pickDate(form.dobDatePicker, 2010, 10, 3);
        form.motherNameEditText.setText("Geeta Sharma");
        form.fatherNameEditText.setText("Mohan Sharma");
        form.nextButton.performClick();
        // Without the two declaration boxes, Next leaves the form in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof VerifyEidFragment);
        form.firstCheckBox.setChecked(true);
        form.secondCheckBox.setChecked(true);
        form.nextButton.performClick();
        StubStore.Profile p = registered();
        assertEquals(eid, p.eid);
        assertEquals("Meena Sharma", p.name);
        assertEquals("03-11-2010", p.dob);
        assertEquals("F", p.gender);
        // This path stores otrMode 2 and eKYC status P; the result screen asks for face
        // authentication with otr_pass_msg.
        assertEquals(Integer.valueOf(2), p.otrMode);
        assertEquals("P", p.ekycStatus);
        TextView faceAuth = shown().getView().findViewById(R.id.faceAuthMessageTextView);
        assertEquals(View.VISIBLE, faceAuth.getVisibility());
        assertEquals(context.getString(R.string.otr_pass_msg), faceAuth.getText().toString());
    }

    @Test
    public void theEidStepNeedsItsDateAndTimeAndTheServerRefusesAnotherTime() {
        String eid = newEid();
        AadhaarFormFragment form = aadhaarStep();
        form.aadhaarTypeRadioGroup.check(R.id.eidRadio);
        form.eidEditText.setText(eid);
        // Without a date, Next gets the date toast; with a date but no time, it gets the time
        // toast.
        form.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_eid_date);
        pickDate(form.eidDatePicker, 2024, 0, 15);
        form.nextButton.performClick();
        awaitToast(R.string.toast_please_enter_eid_time);

        // Hour 11 does not match the stored time, so the server refuses with the UNKNOWN_EID
        // message, and the step stays.
        eidStep(eid, 11).nextButton.performClick();
        String refused = context.getString(ui.otp.OtpErrorMessages.getMessageResId(StubServer.UNKNOWN_EID));
        await(() -> refused.equals(snackbar()));
        assertTrue(shown() instanceof AadhaarFormFragment);
    }

    /** Own Aadhaar by face: the number, Next and the consent start the capture that the RD service answers. */
    private ShadowActivity.IntentForResult faceCapture(String number) {
        AadhaarFormFragment form = aadhaarStep();
        // Face eKYC with the number. Next and consent start the capture, and the helper returns
        // null when no activity for a result was started.
        form.ekycModeRadioGroup.check(R.id.faceAuthRadioButton);
        form.aadhaarEditText.setText(number);
        form.nextButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.proceed_button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aFaceCaptureVerifiesTheAadhaarHolderWhoRegistersFromTheProfile() {
        // Installs the fake RD service so the capture intent finds an activity.
        FaceRdService.install();
        ShadowActivity.IntentForResult capture = faceCapture(aadhaar);
        assertEquals(FaceRdService.ACTION, capture.intent.getAction());
        // FaceRdService's capture is delivered back as the activity's result.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.capture(capture.intent));
        await(() -> shown() instanceof AadhaarProfileFragment);
        AadhaarProfileFragment profile = (AadhaarProfileFragment) shown();
        assertEquals("Asha Devi", profile.nameTextView.getText().toString());
        assertNotNull(profile.avatarImageView.getDrawable());
        assertEquals("State Bank", profile.bankNameTextView.getText().toString());
        register(profile);
        StubStore.Profile p = registered();
        assertEquals(aadhaar, p.aadhaar);
        assertEquals(mobile, p.mobileNo);
        assertEquals("A", p.npciSeedingStatus);
    }

    @Test
    public void aFailedCaptureAnUnknownHolderAndAMissingRdServiceShowTheirMessages() {
        // With no RD service installed nothing starts, and the snackbar reports the missing
        // package.
        assertNull(faceCapture(aadhaar));
        await(() -> context.getString(R.string.face_rd_package_not_found).equals(snackbar()));

        FaceRdService.install();
        ShadowActivity.IntentForResult capture = faceCapture(aadhaar);
        // A failure result from the service brings the msg_capture_failed dialog.
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.fail(capture.intent, "730", "Capture timed out"));
        assertEquals(context.getString(R.string.msg_capture_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A capture for an Aadhaar not in the store fails validation with validate_otp_failed, and
        // the form stays.
        capture = faceCapture("999988887777");
        shadowOf(activity).receiveResult(capture.intent, FaceRdService.RESULT, FaceRdService.capture(capture.intent));
        String failed = context.getString(R.string.validate_otp_failed);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(shown() instanceof AadhaarFormFragment);
    }

    @Test
    public void theProfileAndItsStatusDialogShowANotSeededAndAnUnknownBankSeeding() {
        // With status N the profile reads not seeded and hides the bank name; the status dialog
        // shows the same text and keeps the bank row invisible.
        resident.npciStatus = "N";
        AadhaarProfileFragment profile = profile();
        assertEquals(context.getString(R.string.infoText_npci_not_seeded), profile.npciStatusTextView.getText().toString());
        assertEquals(View.GONE, profile.npciBankNameLayout.getVisibility());
        android.app.Dialog status = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NpciStatusFragment")).getDialog();
        assertEquals(context.getString(R.string.infoText_npci_not_seeded), ((TextView) status.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(View.INVISIBLE, status.findViewById(R.id.bankNameLayout).getVisibility());

        // The same resident record is changed and the flow rerun from a new activity. An empty
        // status shows no_npci_status, hides the icon and opens no status dialog.
        resident.npciStatus = "";
        profile = profile();
        assertEquals(context.getString(R.string.no_npci_status), profile.npciStatusTextView.getText().toString());
        assertEquals(View.GONE, profile.npciStatusImageView.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NpciStatusFragment"));
    }
}
