/*
 * Drives the face-auth login screens end to end against the shared stub server. A registration is
 * seeded in the stub store, MainActivity is launched, and its face-auth button opens
 * OtpLoginFragment; the tests then use the reference-number search in CaptchaFragment2, the OTP
 * request and entry, and the start of FaceAuthActivity. The static helpers keep the launched
 * activity in a shared field, so open() must run before shown(), snackbar() or awaitStarted().
 * Other test classes reuse register() and session(). Every asynchronous step is first waited on
 * with MainActivityTest.await, then asserted.
 */
package app.captcha;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.FaceAuth.FaceAuthUserModel;
import in.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class OtpLoginFragmentTest {
    /**
     * The seeded profile carries these values, and screen text and intent extras are compared to
     * them.
     */
    public static final String OTR = "55556666777788";
    public static final String REF = "R24-00000042";
    public static final String AADHAAR = "234567890222";
    public static final String MOBILE = "9876543210";
    static MainActivity activity;
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Passing false leaves the keys unfetched, so every open() goes through the key fetch
        // before the screen is used.
        server = StubServerRule.fresh(false);
        // Every audio captcha reports a 6000 ms duration, which the audio test expects to see
        // shown as 00:06.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        context = RuntimeEnvironment.getApplication();
    }

    /** A registration by reference number whose eKYC is pending (no OTR shown yet). */
    public static StubStore.Profile register() {
        StubStore.Profile p = StubServerRule.server().store().addAccount(OTR, "Secret@123", false);
        p.referenceNo = REF;
        p.aadhaar = AADHAAR;
        // With ekycStatus P and no OTR shown, the face-auth test expects this profile to arrive
        // with getEkycStatus false and a null OTR number.
        p.ekycStatus = "P";
        p.mobileNo = MOBILE;
        return p;
    }

    /** The home screen's face-auth button, once the signing keys are fetched. */
    static OtpLoginFragment open() {
        StubServer server = StubServerRule.server();
        Context context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // The face-auth button is tapped only after the app has stored the server's key, since
        // fresh(false) started the test with none.
        await(() -> server.seceretK().equals(PrefsStore.k));
        activity.findViewById(R.id.faceauthButton).performClick();
        return (OtpLoginFragment) shown();
    }

    static Fragment shown() {
        // The fragment change from a click runs on the main looper, so the looper is drained
        // before the nav host is asked for its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static String snackbar() {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void awaitSnackbar(String text) {
        await(() -> text.equals(snackbar()));
        assertEquals(text, snackbar());
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the OTP of the reference number and waits until it is sent. */
    static void getOtp(OtpLoginFragment login, String ref) {
        // attemptCount serves as the signal that the OTP was sent. Comparing it with the count
        // before the click waits for this request rather than an earlier one.
        int before = login.viewModel.attemptCount;
        login.registrationNoEditText.setText(ref);
        login.getOtpButton.performClick();
        await(() -> login.viewModel.attemptCount > before);
    }

    static void enterOtp(OtpLoginFragment login, String otp) {
        android.widget.EditText[] boxes = {login.otpInput1, login.otpInput2, login.otpInput3, login.otpInput4, login.otpInput5, login.otpInput6};
        // Each of the six boxes takes one digit, and an OTP shorter than six characters would
        // throw in substring.
        for (int i = 0; i < 6; i++) boxes[i].setText(otp.substring(i, i + 1));
        login.nextButton.performClick();
    }

    /** A face-auth session from the home screen: the OTP login of REF; returns FaceAuthActivity's intent. */
    public static Intent session() {
        OtpLoginFragment login = open();
        getOtp(login, REF);
        enterOtp(login, StubServerRule.server().store().lastOtp(MOBILE));
        return awaitStarted();
    }

    static Intent awaitStarted() {
        // The lambda can capture only effectively final locals, so a one-element array holds the
        // intent it finds. getNextStartedActivity consumes the intent, so it is kept from the same
        // call that saw it.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static CaptchaFragment2 openSearch() {
        open().findReferenceNoButton.performClick();
        CaptchaFragment2 search = (CaptchaFragment2) shown();
        // The search is ready only once a captcha transaction id exists and its image is drawn.
        await(() -> search.viewModel.captchaTxnId != null && search.captchaImageView.getDrawable() != null);
        return search;
    }

    void search(CaptchaFragment2 search, String aadhaar, String captcha) {
        // Clearing the toasts means an awaitToast after this search cannot pass on a toast left
        // over from an earlier one.
        ShadowToast.reset();
        search.aadhaarNumberEditText.setText(aadhaar);
        search.captchaEditText.setText(captcha);
        search.searchButton.performClick();
    }

    @Test
    public void theReferenceNumbersOfAnAadhaarNumberAreListedAndNextHandsOneBack() {
        register();
        CaptchaFragment2 search = openSearch();
        assertEquals(View.VISIBLE, search.captchaImageView.getVisibility());
        String first = search.viewModel.captchaTxnId;
        search.refreshCaptchaButton.performClick();
        await(() -> !first.equals(search.viewModel.captchaTxnId));
        assertNotEquals(first, search.viewModel.captchaTxnId);
        // A tap, as a user's: RadioGroup.check reports the change twice, and each report loads a captcha.
        search.getView().findViewById(R.id.audioRadioButton).performClick();
        await(() -> search.mediaPlayer != null);
        assertEquals(View.GONE, search.captchaImageView.getVisibility());
        assertEquals(View.VISIBLE, search.captchaAudioPlayer.getVisibility());
        assertEquals("00:06", search.totalDuration.getText().toString());

        String used = search.viewModel.captchaTxnId;
        // The stub store answers the current captcha, so the search passes the captcha check and
        // reaches the Aadhaar lookup.
        search(search, AADHAAR, server.store().captchaText(used));
        await(() -> search.referenceNumsRadioGroup.getChildCount() > 0);
        assertEquals(1, search.referenceNumsRadioGroup.getChildCount());
        RadioButton found = (RadioButton) search.referenceNumsRadioGroup.getChildAt(0);
        assertEquals(context.getString(R.string.label_reference_number) + REF + context.getString(R.string.label_otr_name) + "T*s* *p*l*c*n*",
                found.getText().toString());
        found.setChecked(true);
        // A second search lists the numbers afresh; Next then asks for a pick again.
        await(() -> !used.equals(search.viewModel.captchaTxnId));
        search(search, AADHAAR, server.store().captchaText(search.viewModel.captchaTxnId));
        // The list is rebuilt with new, unchecked buttons, which is why Next refuses until one is
        // picked.
        await(() -> search.referenceNumsRadioGroup.getChildAt(0) != found);
        search.nextButton.performClick();
        assertEquals(context.getString(R.string.toast_please_select_appropriate_reference_number), ShadowToast.getTextOfLatestToast());
        ((RadioButton) search.referenceNumsRadioGroup.getChildAt(0)).setChecked(true);
        search.nextButton.performClick();
        assertEquals(REF, ((OtpLoginFragment) shown()).registrationNoEditText.getText().toString());
    }

    @Test
    public void theSearchChecksItsFieldsTheCaptchaAndTheAadhaarNumber() {
        register();
        CaptchaFragment2 search = openSearch();
        // An empty Aadhaar number and then a blank captcha are refused at once. A wrong captcha
        // goes to the server and its error toast arrives later, hence awaitToast.
        search(search, "", "abc123");
        assertEquals(context.getString(R.string.toast_please_enter_aadhaar_number), ShadowToast.getTextOfLatestToast());
        search(search, AADHAAR, " ");
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), ShadowToast.getTextOfLatestToast());
        search(search, AADHAAR, "wrong1");
        awaitToast(context.getString(R.string.NP_OTP_010));

        String first = search.viewModel.captchaTxnId;
        // A failed search also replaces the captcha, so the next attempt needs the answer for the
        // new id.
        await(() -> !first.equals(search.viewModel.captchaTxnId));
        // An Aadhaar number with no registration gets the register prompt and leaves the list
        // hidden. Next then refuses, and the search screen stays.
        search(search, "999988887777", server.store().captchaText(search.viewModel.captchaTxnId));
        awaitToast(context.getString(R.string.please_register_text));
        assertEquals(View.GONE, search.referenceNumsRadioGroup.getVisibility());
        search.nextButton.performClick();
        assertEquals(context.getString(R.string.toast_please_select_appropriate_reference_number), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof CaptchaFragment2);
    }

    @Test
    public void theOtpOfAReferenceNumberOpensFaceAuthWithTheProfile() {
        register();
        OtpLoginFragment login = open();
        getOtp(login, REF);
        String first = server.store().lastOtp(MOBILE);
        // Once the OTP is sent, the number field locks, the OTP boxes open, and the button becomes
        // a disabled resend with a visible countdown.
        assertFalse(login.registrationNoEditText.isEnabled());
        assertTrue(login.otpInput6.isEnabled());
        assertFalse(login.getOtpButton.isEnabled());
        assertEquals(context.getString(R.string.btn_resend_otp), login.getOtpButton.getText().toString());
        assertEquals(View.VISIBLE, login.otpTimerTextView.getVisibility());

        // The resend opens when the two-minute countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(login.getOtpButton.isEnabled());
        // A resend issues a different OTP, and the lines below enter the latest one.
        getOtp(login, REF);
        assertNotEquals(first, server.store().lastOtp(MOBILE));

        enterOtp(login, server.store().lastOtp(MOBILE));
        Intent started = awaitStarted();
        assertEquals(FaceAuthActivity.class.getName(), started.getComponent().getClassName());
        // faUserModel carries the profile from register(), with its pending eKYC read as false and
        // no OTR number.
        FaceAuthUserModel user = (FaceAuthUserModel) started.getSerializableExtra("faUserModel");
        assertEquals(REF, user.getRefNum());
        assertFalse(user.getEkycStatus());
        assertNull(user.getOtrNumber());
        assertEquals(MOBILE, user.getMobileNo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOtpLoginChecksTheNumberTheOtpAndTheRequestLimit() {
        register();
        OtpLoginFragment login = open();
        login.getOtpButton.performClick();
        assertEquals(context.getString(R.string.text_enter_reference_number), ShadowToast.getTextOfLatestToast());
        login.registrationNoEditText.setText("R00-99999999");
        login.getOtpButton.performClick();
        // The server refuses an unknown number, and attemptCount stays 0, so a refusal does not
        // use up a request.
        awaitSnackbar(context.getString(R.string.NP_OTP_020));
        assertEquals(0, login.viewModel.attemptCount);
        // The refusal shows once: back from the reference search, the screen does not show it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        login.findReferenceNoButton.performClick();
        ((CaptchaFragment2) shown()).cancelButton.performClick();
        assertSame(login, shown());
        assertNull(snackbar());

        getOtp(login, REF);
        login.otpInput1.setText("1");
        login.nextButton.performClick();
        assertEquals(context.getString(R.string.toast_please_enter_otp), ShadowToast.getTextOfLatestToast());
        String otp = server.store().lastOtp(MOBILE);
        // Any six digits that differ from the real OTP will do; the fallback covers a real OTP of
        // 123456.
        enterOtp(login, otp.equals("123456") ? "654321" : "123456");
        awaitSnackbar(context.getString(R.string.NP_OTP_003));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The request above was the first. Each pass waits out the two-minute countdown and sends
        // another, making three, so the press after the next countdown is refused with the limit
        // toast.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            getOtp(login, REF);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        login.getOtpButton.performClick();
        assertEquals(context.getString(R.string.toast_otp_limit), ShadowToast.getTextOfLatestToast());
    }
}
