/*
 * Observer body that fills the profile screen's views from a DashboardDataResponse each time it is
 * invoked, and wires that screen's buttons. Encrypted fields pass through decrypt, the photo is
 * Base64-decoded into a bitmap, and the email and eKYC statuses decide which buttons show. The
 * click handlers capture this response. The dashboard-updated observer registered at the end
 * navigates with the same response through DashboardNavigator.
 */
package observers;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.otp2.DashboardNavigator;
import app.otp2.EmailVerificationFragment;
import app.otp2.ProfileFragment;
import app.ui.callbacks.ClickDispatcher;
import app.ui.callbacks.FunctionObserverAdapter;
import app.ui.callbacks.MultiClickListener;
import crypto.CryptoUtils;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the logged-in OTR's profile (DashboardDataResponse) on the dashboard's profile screen:
 * the decrypted personal fields, eKYC and email status, and the buttons that open the email
 * verification, the face capture and the eKYC screens. kind is the screen's observer index.
 */
public final class ProfileStateCallback extends Lambda<Object> implements Function1<Object, Object> {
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
    public Object invoke(Object value) {
        DashboardDataResponse profile = (DashboardDataResponse) value;
        // A null value, or a fragment that is no longer added, returns at once, before getString
        // or the view lifecycle owner is touched.
        if (profile == null || !fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        fragment.nameTextView.setText(decrypt(profile.getName()));
        fragment.otrNumberTextView.setText(profile.getOtrId());
        fragment.dobTextView.setText(decrypt(profile.getDob()));
        // Gender codes compare ignoring case: M, F and O become the localized male, female and
        // other labels. Any other decrypted value is shown as it is, including the empty string
        // that decrypt returns for null.
        String gender = decrypt(profile.getGender());
        fragment.genderTextView.setText("M".equalsIgnoreCase(gender) ? fragment.getString(R.string.text_male)
                : "F".equalsIgnoreCase(gender) ? fragment.getString(R.string.text_female)
                : "O".equalsIgnoreCase(gender) ? fragment.getString(R.string.otp2_other) : gender);
        fragment.mobileTextView.setText(profile.getMobileNo());
        fragment.emailTextView.setText(profile.getEmailId());
        fragment.fatherTextView.setText(decrypt(profile.getFatherName()));
        fragment.motherTextView.setText(decrypt(profile.getMotherName()));
        fragment.aadhaarTextView.setText(profile.getMaskAadhar());
        // The Aadhaar holder line shows the same decrypted name as the name field.
        fragment.aadhaarHolderTextView.setText(decrypt(profile.getName()));
        // Only C, in either case, counts as done. Done hides the face-auth button; any other
        // status, null included, shows pending and keeps the button visible.
        boolean ekycDone = "C".equalsIgnoreCase(profile.getEkycStatus());
        fragment.eKycStatusTextView.setText(fragment.getString(ekycDone ? R.string.ekyc_done : R.string.ekyc_pending));
        fragment.doFaceAuthButton.setVisibility(ekycDone ? View.GONE : View.VISIBLE);
        fragment.aadhaarSeedingTextView.setText(profile.getNpciSeedingStatus());
        String image = profile.getImage();
        // A null or empty image leaves whatever the image view already shows.
        if (image != null && !image.isEmpty()) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, which is
                // caught below. decodeByteArray returns null for bytes that are not an image,
                // which is checked next.
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    fragment.profileImageView.setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException ignored) {
                // Not an image: the placeholder stays.
            }
        }
        String verified = profile.getEmailVerified();
        // Either true or Y, ignoring case, counts as verified and hides verify-now. A null or any
        // other value keeps it visible.
        boolean emailVerified = "true".equalsIgnoreCase(verified) || "Y".equalsIgnoreCase(verified);
        fragment.emailVerifyNowButton.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
        // One listener serves both the edit and the verify-now buttons. It passes this response's
        // email id under the email key to a new EmailVerificationFragment.
        View.OnClickListener openEmail = v -> {
            Bundle args = new Bundle();
            args.putString("email", profile.getEmailId());
            EmailVerificationFragment target = new EmailVerificationFragment();
            target.setArguments(args);
            show(target);
        };
        fragment.editEmailButton.setOnClickListener(openEmail);
        fragment.emailVerifyNowButton.setOnClickListener(openEmail);
        // Face authentication of the Aadhaar on file: the capture question, whose yes starts the
        // capture (ClickDispatcher 0); the dashboard reopens with the new data once it is added.
        fragment.doFaceAuthButton.setOnClickListener(v -> {
            // Inflated with no parent because the AlertDialog supplies the window; yes and no are
            // wired before show.
            View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_capture_lng_lat, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
            dialogView.findViewById(R.id.yes).setOnClickListener(new ClickDispatcher(activity, 0, dialog));
            dialogView.findViewById(R.id.no).setOnClickListener(new MultiClickListener(dialog, 7));
            dialog.show();
        });
        // Tied to the view's lifecycle owner, so LiveData drops this observer when the view is
        // destroyed. The navigator captures this profile, fragment and activity.
        fragment.getViewModel().dashboardUpdated.observe(fragment.getViewLifecycleOwner(), new FunctionObserverAdapter(new DashboardNavigator(profile, fragment, activity), 8));
        // The eKYC status leads to completing the eKYC, or to registering an OTR (ClickDispatcher 4).
        fragment.eKycStatusTextView.setOnClickListener(new ClickDispatcher(activity, 4, profile));
        return Unit.INSTANCE;
    }

    private static String decrypt(String value) {
        // Null becomes an empty string without calling CryptoUtils; any other value goes to
        // CryptoUtils.decrypt.
        return value == null ? "" : CryptoUtils.decrypt(value);
    }

    /** Opens a dashboard screen in the dashboard's container; Back returns to the profile. */
    private void show(Fragment target) {
        activity.replaceFragmentUpdate(target, null);
    }
}
