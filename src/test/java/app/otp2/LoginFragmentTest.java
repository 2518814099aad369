/*
 * Drives MainActivity's login screen under Robolectric against a StubServer whose store holds
 * accounts, failed-attempt counts, captchas and sessions. The static helpers open the login
 * fragment once keys and salt have arrived, fill and submit the form, and poll for the next
 * started activity, toast or snackbar. Other test classes reuse open, demoAccount and login. The
 * tests cover password login, the captcha shown past the free attempts, a missing salt, a demo
 * login that signs its own token, the captcha's image and audio controls, navigation links and
 * field checks. Because activity is static, shown, awaitStarted and snackbar always act on the
 * activity opened last.
 */
package app.otp2;

import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.aadhaar.RegisterActivityTest;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * setUp resets this id's failed-attempt count on the stub to zero, so every test starts below
     * the captcha threshold.
     */
    static final String OTR = "11112222333344";
    /**
     * Static so the static helpers can reach it; each call to open, and each test that builds its
     * own MainActivity, replaces it.
     */
    static MainActivity activity;
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The accounts, attempt counts and the down flag used below all belong to the server
        // returned here.
        server = StubServerRule.fresh(false);
        // Every media source reports a 6000 ms duration to the shadow player, which is where the
        // audio captcha's "00:06" label and its seek bar maximum of 6000 come from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        context = RuntimeEnvironment.getApplication();
        server.store().setLoginAttempts(OTR, 0);
    }

    /** MainActivity on the login screen, with the signing keys and the salt fetched. */
    static LoginFragment open() {
        // A static method has no test instance, so it takes the server from
        // StubServerRule.server() rather than from the field.
        StubServer server = StubServerRule.server();
        Context context = RuntimeEnvironment.getApplication();
        // The "fragment" extra set to "login" makes MainActivity start on the login screen instead
        // of its first screen.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("fragment", "login")).setup().get();
        // Waits until the key saved in PrefsStore.k equals the stub's key, so the signing keys are
        // in place before any login is sent.
        await(() -> server.seceretK().equals(PrefsStore.k));
        LoginFragment login = (LoginFragment) shown();
        // The salt starts empty and is filled in by a request. A login sent before it arrives is
        // refused with the not-ready message, as the salt tests show.
        await(() -> !login.viewModel.salt.isEmpty());
        return login;
    }

    static Fragment shown() {
        // Idling the main looper runs pending fragment transactions, so the nav host's current
        // fragment is read only after navigation has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static Intent awaitStarted() {
        // The one-element array lets the polling lambda keep the intent it found.
        // getNextStartedActivity hands out each started intent only once, so the intent has to be
        // captured on the poll that finds it.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so an expected toast that is followed by another one
        // before a poll is never seen.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Sets (or, with nulls, clears) the demo account's setting. */
    public static void demoAccount(String otr, String password) {
        // Each pair is a system property name and its value. A null value clears the property, so
        // demoAccount(null, null) restores the default, in which the demo account is an ordinary
        // login. System properties outlive a single test, so callers clear them again.
        for (String[] p : new String[][] {{"nspotr.demoOtr", otr}, {"nspotr.demoPassword", password}}) {
            if (p[1] == null) System.clearProperty(p[0]); else System.setProperty(p[0], p[1]);
        }
    }

    static void login(LoginFragment login, String otr, String password) {
        login.otrEditText.setText(otr);
        login.passwordEditText.setText(password);
        login.loginButton.performClick();
    }

    static String snackbar() {
        // Finds the Material snackbar's text in the window's decor view. It returns null when no
        // snackbar is showing, which lets tests assert that none is shown.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Past the free attempts a login shows the captcha and loads its first image. */
    LoginFragment showCaptcha(LoginFragment login) {
        // Recording three failures beforehand puts the next attempt past the free ones, so the
        // correct password still gets the captcha prompt instead of a session.
        server.store().setLoginAttempts(OTR, 3);
        login(login, OTR, "Secret@123");
        awaitToast(context.getString(R.string.alert_failed_login_enter_captcha));
        assertEquals(View.VISIBLE, login.enterCaptchaLayout.getVisibility());
        // Waits both for the stub to hold a captcha under the view model's refNo and for its image
        // to load, so callers can read the expected answer from the store.
        await(() -> server.store().captchaText(login.viewModel.refNo) != null && login.captchaImageView.getDrawable() != null);
        return login;
    }

    @Test
    public void otrAndPasswordLoginOpensTheDashboardAndPastTheLimitNeedsTheCaptcha() {
        server.store().addAccount(OTR, "Secret@123", false);
        LoginFragment login = open();
        login(login, OTR, "Wrong@123");
        awaitToast("Invalid OTR ID or password");
        // The single failure is counted but stays under the limit, so the captcha layout remains
        // hidden.
        assertEquals(1, server.store().loginAttempts(OTR));
        assertEquals(View.GONE, login.enterCaptchaLayout.getVisibility());
        login(login, OTR, "Secret@123");
        Intent dashboard = awaitStarted();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(OTR, ((DashboardDataResponse) dashboard.getSerializableExtra("profileDetails")).getOtrId());
        String token = dashboard.getStringExtra("token");
        assertEquals(OTR, server.store().sessionOtrId(token));
        // The token is also saved under "token" in the "session" shared preferences, and it is the
        // same token the stub's session maps to the OTR id.
        assertEquals(token, context.getSharedPreferences("session", 0).getString("token", null));
        assertEquals(0, server.store().loginAttempts(OTR));
        // MainActivity finishes itself after starting the dashboard.
        assertTrue(activity.isFinishing());

        // Second round: a new login screen with three recorded failures. Answering with the
        // captcha text taken from the stub still logs in and resets the count to zero.
        login = showCaptcha(open());
        login.captchaEditText.setText(server.store().captchaText(login.viewModel.refNo));
        login.loginButton.performClick();
        dashboard = awaitStarted();
        assertEquals(OTR, server.store().sessionOtrId(dashboard.getStringExtra("token")));
        assertEquals(0, server.store().loginAttempts(OTR));
    }

    @Test
    public void aLoginWithoutTheSessionSaltSaysSoAndLeavesNoLoadingDialog() {
        // The first opening stores the signing keys, so the second activity needs the server only
        // for its salt, and that is the request that fails while the server is down.
        open();
        // The salt request of a later opening fails; the signing keys are stored by then.
        server.down = true;
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("fragment", "login")).setup().get();
        LoginFragment login = (LoginFragment) shown();
        await(() -> context.getString(R.string.salt_failed).equals(snackbar()));
        // Bringing the server back does not make the login fetch the missing salt. The attempt is
        // refused locally as not ready.
        server.down = false;
        login(login, OTR, "Secret@123");
        await(() -> context.getString(R.string.toast_app_not_ready).equals(snackbar()));
        assertEquals(context.getString(R.string.toast_app_not_ready), snackbar());
        // The refused attempt must not leave the loading dialog showing.
        RegisterActivityTest.assertNoLoadingDialog();
    }

    @Test
    public void theDemoLoginOpensTheDashboardWithALocallySignedTokenAndNoServer() throws Exception {
        LoginFragment login = open();
        // Unset by default: the demo account is then an ordinary login, which the server refuses.
        login(login, "99990000009999", "Password@123");
        awaitToast("Invalid OTR ID or password");
        assertNull(shadowOf(activity).getNextStartedActivity());
        demoAccount("99990000009999", "Password@123");
        // With the properties set, the demo login succeeds even while the server is down, so the
        // token cannot have come from the stub.
        server.down = true;
        login(login, "99990000009999", "Password@123");
        Intent dashboard = awaitStarted();
        demoAccount(null, null);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("99990000009999", ((DashboardDataResponse) dashboard.getSerializableExtra("profileDetails")).getOtrId());
        // The token has three dot-separated parts: header, payload and signature.
        String[] token = dashboard.getStringExtra("token").split("\\.");
        assertEquals(3, token.length);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("dummysecret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is recomputed as HMAC-SHA256 over "header.payload" with the key given
        // above. It is then compared in URL-safe Base64 without padding, which is how the token's
        // third part is encoded.
        byte[] signature = mac.doFinal((token[0] + "." + token[1]).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(signature), token[2]);
        // The decoded payload must name the subject "dummy".
        assertTrue(new String(Base64.getUrlDecoder().decode(token[1]), StandardCharsets.UTF_8).contains("\"sub\":\"dummy\""));
        // No snackbar, so the offline demo login reports no network error.
        assertNull(snackbar());
    }

    @Test
    public void theCaptchaShowsAnImagePlaysAudioAndRefreshes() {
        server.store().addAccount(OTR, "Secret@123", false);
        LoginFragment login = showCaptcha(open());
        assertEquals(View.VISIBLE, login.captchaImageView.getVisibility());
        String first = login.viewModel.refNo;
        login.refreshCaptchaButton.performClick();
        // A refresh asks for a new captcha, which replaces the view model's refNo.
        await(() -> !first.equals(login.viewModel.refNo));
        assertNotEquals(first, login.viewModel.refNo);

        login.captchaTypeRadioGroup.check(R.id.audioRadioButton);
        // Choosing audio creates the media player and swaps the image for the audio controls.
        await(() -> login.mediaPlayer != null);
        assertEquals(View.GONE, login.captchaImageView.getVisibility());
        assertEquals(View.VISIBLE, login.captchaAudioPlayer.getVisibility());
        // The 6000 ms duration from setUp is formatted as minutes and seconds, "00:06".
        assertEquals("00:06", login.totalDuration.getText().toString());
        assertEquals(6000, login.seekBar.getMax());

        login.playPauseButton.performClick();
        // Playing switches the button to the pause icon; pausing later switches it back to the
        // volume icon.
        assertTrue(login.mediaPlayer.isPlaying());
        assertEquals(R.drawable.baseline_pause_24, shadowOf(login.playPauseButton.getDrawable()).getCreatedFromResId());
        // Advancing 2100 ms of looper time lets the periodic progress updates move the seek bar to
        // at least 1000. The played label then shows formatTime of that progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(login.seekBar.getProgress() >= 1000);
        assertEquals(LoginFragment.formatTime(login.seekBar.getProgress()), login.playedDuration.getText().toString());
        // A change marked as coming from the user (fromUser true) to 4000 seeks the player to the
        // same position.
        shadowOf(login.seekBar).getOnSeekBarChangeListener().onProgressChanged(login.seekBar, 4000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, login.mediaPlayer.getCurrentPosition());
        login.playPauseButton.performClick();
        assertFalse(login.mediaPlayer.isPlaying());
        assertEquals(R.drawable.baseline_volume_up_24, shadowOf(login.playPauseButton.getDrawable()).getCreatedFromResId());

        login.captchaTypeRadioGroup.check(R.id.imageRadioButton);
        // Switching back to image shows the picture and hides the audio player.
        await(() -> login.captchaImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.captchaAudioPlayer.getVisibility());
    }

    @Test
    public void theLinksOpenTheirScreensAndAPickedOtrFillsTheField() {
        LoginFragment login = open();
        login.registerButton.performClick();
        // Register opens a separate activity, while forgot-password replaces the fragment in the
        // nav host. Popping the back stack returns to the login screen.
        assertEquals(RegisterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        login.forgotPasswordButton.performClick();
        assertTrue(shown() instanceof CaptchaOtpFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        ((LoginFragment) shown()).tabLayout.getTabAt(1).select();
        assertTrue(shown() instanceof AadhaarLoginFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();

        ((LoginFragment) shown()).forgotIdButton.performClick();
        AadhaarKycFragment kyc = (AadhaarKycFragment) shown();
        // The test adds its own choice to the KYC fragment's radio group. The OTR id is carried in
        // the button's tag, so when Next is pressed with that button checked, the tag value is
        // copied into the login screen's OTR field.
        RadioButton otr = new RadioButton(context);
        otr.setId(View.generateViewId());
        otr.setTag("12345678901234");
        kyc.otrNumsRadioGroup.addView(otr);
        otr.setChecked(true);
        kyc.nextKYOTRButton.performClick();
        assertEquals("12345678901234", ((LoginFragment) shown()).otrEditText.getText().toString());
    }

    @Test
    public void loginChecksItsFieldsAndReportsFailures() {
        server.store().addAccount(OTR, "Secret@123", false);
        LoginFragment login = open();
        login(login, "", "Secret@123");
        // An empty OTR id is refused locally with a toast before any request is sent.
        assertEquals(context.getString(R.string.toast_enter_otr_number), ShadowToast.getTextOfLatestToast());
        // A password of a single space is treated as missing.
        login(login, OTR, " ");
        assertEquals(context.getString(R.string.toast_please_enter_your_password), ShadowToast.getTextOfLatestToast());
        server.down = true;
        // With the server down, the failed request is reported in a snackbar rather than a toast.
        login(login, OTR, "Secret@123");
        await(() -> snackbar() != null);
        assertEquals(context.getString(R.string.login_failed), snackbar());
        server.down = false;

        // showCaptcha runs on the same fragment, so its fields still hold the earlier values until
        // login overwrites them.
        showCaptcha(login);
        login.captchaEditText.setText("");
        login(login, OTR, "Secret@123");
        // An empty captcha is refused locally before any request is sent.
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next assertion cannot pass on the previous toast.
        ShadowToast.reset();
        login.captchaEditText.setText("abc12");
        login(login, OTR, "Secret@123");
        // "abc12" is refused locally in the same way, whereas "wrong1" passes the local check and
        // is rejected by the stub with "Invalid captcha".
        assertEquals(context.getString(R.string.toast_enter_correct_captcha), ShadowToast.getTextOfLatestToast());
        login.captchaEditText.setText("wrong1");
        login(login, OTR, "Secret@123");
        awaitToast("Invalid captcha");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutASaltTheLoginAsksToTryAgain() {
        // Writing the stub's k and v straight into the "prefs" preferences means the new activity
        // does not need the server for them, so only its salt request fails.
        context.getSharedPreferences("prefs", 0).edit().putString("k", server.seceretK()).putString("v", server.seceretV()).commit();
        server.down = true;
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("fragment", "login")).setup().get();
        await(() -> context.getString(R.string.salt_failed).equals(snackbar()));
        assertEquals(context.getString(R.string.salt_failed), snackbar());
        // Five seconds of looper time are enough for the salt-failure snackbar to go away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(snackbar());
        server.down = false;
        login((LoginFragment) shown(), OTR, "Secret@123");
        await(() -> context.getString(R.string.toast_app_not_ready).equals(snackbar()));
        assertEquals(context.getString(R.string.toast_app_not_ready), snackbar());
        // Without a salt, no login is sent and no dashboard starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
