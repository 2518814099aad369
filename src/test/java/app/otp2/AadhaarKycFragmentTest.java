/*
 * Drives the forgot-id screen, opened from the login screen's forgot-id button, against a stub
 * server seeded with one resident and its mobile. An Aadhaar number, accepted consent, the OTP
 * sent to the resident's mobile and the captcha answer go into a search. The search lists the OTRs
 * linked to that Aadhaar with masked names, and picking one fills the login's OTR field. A second
 * test walks through each failing input.
 */
package app.otp2;

import static app.otp2.LoginFragmentTest.shown;
import static in.gov.zalrabex.nspotr.ui.activities.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import java.time.Duration;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import stub.StubStore;

@RunWith(RobolectricTestRunner.class)
public class AadhaarKycFragmentTest {
    private StubServer server;
    private StubStore.Resident resident;

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.fresh(false);
        resident = server.store().addResident("567890123456");
        resident.mobile = "9876500001";
    }

    static AadhaarKycFragment open() {
        LoginFragmentTest.open().forgotIdButton.performClick();
        AadhaarKycFragment kyc = (AadhaarKycFragment) shown();
        // Waits for the captcha image, since the captcha answer used by search only exists once
        // one has loaded.
        await(() -> kyc.captchaImageView.getDrawable() != null);
        return kyc;
    }

    private String getOtp(AadhaarKycFragment kyc) {
        // Finishing the send is detected by resendAttempts rising above this snapshot.
        int sent = kyc.viewModel.resendAttempts;
        kyc.aadhaarNumberEditText.setText(resident.aadhaar);
        kyc.aadhaarGetOTPButton.performClick();
        // The acceptButton in the latest dialog gives consent; the cancelButton in the other test
        // sends nothing.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.acceptButton).performClick();
        await(() -> kyc.viewModel.resendAttempts > sent);
        assertEquals(kyc.getString(R.string.otp_sent_to_aadhaar_mobile), kyc.aadhaarSentOTPTextView.getText().toString());
        return server.store().lastOtp(resident.mobile);
    }

    private void search(AadhaarKycFragment kyc, String otp) {
        EditText[] boxes = {kyc.aadhaarOtpInput1, kyc.aadhaarOtpInput2, kyc.aadhaarOtpInput3,
                kyc.aadhaarOtpInput4, kyc.aadhaarOtpInput5, kyc.aadhaarOtpInput6};
        for (int i = 0; i < 6; i++) boxes[i].setText(otp.substring(i, i + 1));
        // The captcha answer is looked up in the store by the view model's refNo.
        kyc.captchaEditText.setText(server.store().captchaText(kyc.viewModel.refNo));
        kyc.searchButton.performClick();
    }

    @Test
    public void theOtrsOfTheAadhaarAreListedMaskedAndThePickedOneFillsTheLogin() {
        StubStore.Profile p = server.store().addAccount("33330000111101", "Secret@123", false);
        p.aadhaar = resident.aadhaar;
        p.name = "Asha Kumari";
        AadhaarKycFragment kyc = open();
        search(kyc, getOtp(kyc));
        // One radio button per linked OTR, here exactly one.
        await(() -> kyc.otrNumsRadioGroup.getChildCount() == 1);
        RadioButton otr = (RadioButton) kyc.otrNumsRadioGroup.getChildAt(0);
        assertTrue(otr.getText().toString().contains("33330000111101"));
        // The name is masked at every odd index: "Asha Kumari" becomes "A*h* *u*a*i", so the space
        // at index 4 is kept.
        assertTrue(otr.getText().toString().endsWith("A*h* *u*a*i"));
        otr.setChecked(true);
        kyc.nextKYOTRButton.performClick();
        assertEquals("33330000111101", ((LoginFragment) shown()).otrEditText.getText().toString());
    }

    @Test
    public void anInvalidNumberNoConsentAWrongOtpOrNoOtrAreReported() {
        // A second resident with no linked account, so a correct OTP still finds no OTR.
        resident = server.store().addResident("345678901234");
        resident.mobile = "9876500003";
        AadhaarKycFragment kyc = open();
        // A number shorter than 12 digits is refused with a toast.
        kyc.aadhaarNumberEditText.setText("12345");
        kyc.aadhaarGetOTPButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_aadhaar_12_digit), ShadowToast.getTextOfLatestToast());
        kyc.aadhaarNumberEditText.setText(resident.aadhaar);
        kyc.aadhaarGetOTPButton.performClick();
        String before = server.store().lastOtp(resident.mobile);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        // Declining consent leaves the last OTP in the store unchanged.
        assertEquals(before, server.store().lastOtp(resident.mobile));

        String otp = getOtp(kyc);
        // Uses 111111 as the wrong OTP unless that is the real one, in which case it uses 222222.
        search(kyc, otp.equals("111111") ? "222222" : "111111");
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.aadhaar_error).equals(LoginFragmentTest.snackbar()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aadhaar_error), LoginFragmentTest.snackbar());
        // After the failed search, a new captcha image and answer must be ready before the next
        // search can carry them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> kyc.captchaImageView.getDrawable() != null && server.store().captchaText(kyc.viewModel.refNo) != null);
        // The right OTP now passes, but no OTR is linked, so invalid_otp_combination is shown and
        // the list stays hidden.
        search(kyc, otp);
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.invalid_otp_combination).equals(LoginFragmentTest.snackbar()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_otp_combination), LoginFragmentTest.snackbar());
        assertEquals(View.GONE, kyc.otrNumsRadioGroup.getVisibility());
    }
}
