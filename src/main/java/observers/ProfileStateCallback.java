package observers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.otp2.EmailVerificationFragment;
import app.otp2.FaceAuthFragment;
import app.otp2.ProfileFragment;
import crypto.CryptoUtils;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the logged-in OTR's profile (DashboardDataResponse) on the dashboard's profile screen:
 * the decrypted personal fields, eKYC and email status, and the buttons that open the email
 * verification and face eKYC screens. kind is the screen's observer index.
 */
public final class ProfileStateCallback extends runtime.Lambda implements Function1<Object, Object> {
    public final ProfileFragment fragment;
    public final int kind;
    public final DashboardActivity activity;

    public ProfileStateCallback(ProfileFragment fragment, int kind, DashboardActivity activity) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        DashboardDataResponse profile = (DashboardDataResponse) obj;
        if (profile == null || !fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        ProfileFragment f = fragment;
        f.nameTextView.setText(decrypt(profile.getName()));
        f.otrNumberTextView.setText(profile.getOtrId());
        f.dobTextView.setText(decrypt(profile.getDob()));
        String gender = decrypt(profile.getGender());
        f.genderTextView.setText("M".equalsIgnoreCase(gender) ? f.getString(R.string.text_male)
                : "F".equalsIgnoreCase(gender) ? f.getString(R.string.text_female) : gender);
        f.mobileTextView.setText(profile.getMobileNo());
        f.emailTextView.setText(profile.getEmailId());
        f.fatherTextView.setText(decrypt(profile.getFatherName()));
        f.motherTextView.setText(decrypt(profile.getMotherName()));
        f.aadhaarTextView.setText(profile.getMaskAadhar());
        f.aadhaarHolderTextView.setText(decrypt(profile.getName()));
        boolean ekycDone = "C".equalsIgnoreCase(profile.getEkycStatus());
        f.eKycStatusTextView.setText(f.getString(ekycDone ? R.string.ekyc_done : R.string.ekyc_pending));
        f.doFaceAuthButton.setVisibility(ekycDone ? View.GONE : View.VISIBLE);
        f.aadhaarSeedingTextView.setText(profile.getNpciSeedingStatus());
        String image = profile.getImage();
        if (image != null && !image.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    f.profileImageView.setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException ignored) {
                // Not an image: the placeholder stays.
            }
        }
        String verified = profile.getEmailVerified();
        boolean emailVerified = "true".equalsIgnoreCase(verified) || "Y".equalsIgnoreCase(verified);
        f.emailVerifyNowButton.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
        View.OnClickListener openEmail = v -> {
            Bundle args = new Bundle();
            args.putString("email", profile.getEmailId());
            EmailVerificationFragment target = new EmailVerificationFragment();
            target.setArguments(args);
            show(target);
        };
        f.editEmailButton.setOnClickListener(openEmail);
        f.emailVerifyNowButton.setOnClickListener(openEmail);
        f.doFaceAuthButton.setOnClickListener(v -> show(new FaceAuthFragment()));
        return Unit.INSTANCE;
    }

    private static String decrypt(String value) {
        return value == null ? "" : CryptoUtils.decrypt(value);
    }

    /** Opens a dashboard screen in the dashboard's container; Back returns to the profile. */
    private void show(Fragment target) {
        activity.replaceFragmentUpdate(target, null);
    }
}
