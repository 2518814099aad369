/*
 * Handles every click on the login screen, with the kind given to the constructor choosing the
 * action: go back, submit the login, play or pause the audio captcha, reload the captcha, open
 * registration, or open one of two other fragments. All state lives on the shared LoginFragment,
 * which holds its views, the media player and the LoginViewModel, so each instance is a thin
 * dispatcher and many instances can point at the same fragment. The submit path checks the form in
 * order. It then either opens the dashboard for the configured demo account or hands the
 * credentials to the view model, with or without a captcha, where a coroutine does the work off
 * the main thread. Views read here must be bound before any click arrives, or the click throws.
 */
package app.otp2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import algorithms.JwtAlgorithm;
import app.auth.LoginAttemptCheck;
import app.auth.LoginRequest2;
import app.auth.LoginViewModel;
import crypto.CryptoUtils;
import exceptions.JwtException;
import jwt.JwtEncoder;
import mapping.JsonMapper;
import app.otp.OtpUtils;
import signing.JwtSigner;

import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;
import in.gov.zalrabex.nspotr.ui.activities.RegisterActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 goes back, 1 submits, 2 plays or pauses, 3 reloads the
     * captcha, 4 registers and 5 opens Aadhaar KYC; any other value opens CaptchaOtpFragment.
     */
    public final int kind;
    /**
     * Owner of every view and the view model touched here; each branch fails at once with an
     * exception if it is null.
     */
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment, int kind) {
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        // Default for the reload branch, which switches it to image unless the audio button is the
        // one checked.
        String captchaType = "audio";
        switch (this.kind) {
            case 0: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Pops the parent manager's back stack, so whatever sat beneath this screen shows
                // again.
                fragment.getParentFragmentManager().popBackStack();
                return;
            }
            case 1: {
                LoginFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The OTR field is checked before the password field, so with both blank only the
                // OTR toast appears; blank means empty or whitespace only, e.g. "   ".
                EditText otrEditText = fragment.otrEditText;
                if (otrEditText != null) {
                    Editable otrText = otrEditText.getText();
                    if (otrText == null || StringsKt.isBlank(otrText)) {
                        String message = fragment.getString(R.string.toast_enter_otr_number);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_otr_number)");
                        fragment.showToast(message);
                        return;
                    }
                    EditText passwordEditText = fragment.passwordEditText;
                    if (passwordEditText != null) {
                        Editable passwordText = passwordEditText.getText();
                        if (passwordText == null || StringsKt.isBlank(passwordText)) {
                            String message = fragment.getString(R.string.toast_please_enter_your_password);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast…ease_enter_your_password)");
                            fragment.showToast(message);
                            return;
                        }
                        // Read again after the blank checks; a null here throws
                        // UninitializedPropertyAccessException instead of reaching the login.
                        EditText otrEditText2 = fragment.otrEditText;
                        if (otrEditText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                            throw null;
                        }
                        String otr = OtpUtils.getTrimmedText(otrEditText2);
                        EditText passwordEditText2 = fragment.passwordEditText;
                        if (passwordEditText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                            throw null;
                        }
                        String password = OtpUtils.getTrimmedText(passwordEditText2);
                        // The demo account is a setting (system properties nspotr.demoOtr and
                        // nspotr.demoPassword), unset by default, so no account is built in.
                        if (Intrinsics.areEqual(otr, System.getProperty("nspotr.demoOtr")) && Intrinsics.areEqual(password, System.getProperty("nspotr.demoPassword"))) {
                            // On this path the profile is built locally rather than returned by a
                            // server; three of its fields pass through CryptoUtils.encrypt before
                            // being stored in it.
                            DashboardDataResponse profileDetails = new DashboardDataResponse("NP_OTP_001", "Success", "99990000009999", "", CryptoUtils.encrypt("Dummy user"), CryptoUtils.encrypt("01-01-2000"), CryptoUtils.encrypt("M"), "XXXX XXXX 1234", "S", "", "", "", "C", "", "", "", 1, Boolean.TRUE, "", "", "N", "", "", "", "", "true");
                            // Supplies the header's alg name, the JCA MAC name and the secret that
                            // the signing block below uses.
                            JwtAlgorithm alg = new JwtAlgorithm(16);
                            // Reads the encoder's shared mapper; the value itself is not used
                            JsonMapper mapper = JwtEncoder.mapper;
                            HashMap payloadData = new HashMap<>();
                            HashMap headerData = new HashMap<>();
                            payloadData.put("iss", "dummyissuer");
                            payloadData.put("sub", "dummy");
                            // Expiry is 86,400,000 ms after now, which is 24 hours.
                            payloadData.put("exp", new Date(System.currentTimeMillis() + 86400000));
                            headerData.put("alg", alg.name);
                            // headerData is a fresh map holding only alg, so typ is always set to
                            // JWT on this path.
                            if (!headerData.containsKey("typ")) {
                                headerData.put("typ", "JWT");
                            }
                            // Only the encoder's headerJson and payloadJson strings are used; the
                            // encoding and signing below are done by hand.
                            JwtEncoder jwt = new JwtEncoder(alg, headerData, payloadData);
                            // Base64url without '=' padding, as compact JWTs use; e.g. 10 bytes of
                            // JSON become 14 characters instead of 16.
                            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                            Charset charset = StandardCharsets.UTF_8;
                            String encodedHeader = encoder.encodeToString(jwt.headerJson.getBytes(charset));
                            String encodedPayload = Base64.getUrlEncoder().withoutPadding().encodeToString(jwt.payloadJson.getBytes(charset));
                            // The MAC covers the ASCII text of the encoded parts, not the raw JSON
                            // bytes.
                            byte[] headerBytes = encodedHeader.getBytes(charset);
                            byte[] payloadBytes = encodedPayload.getBytes(charset);
                            byte[] signature;
                            try {
                                JwtSigner signer = alg.signer;
                                String jcaName = alg.jcaName;
                                byte[] secret = alg.secret;
                                // Fails on a missing signer before signing
                                signer.getClass();
                                // getInstance throws NoSuchAlgorithmException if the platform has
                                // no MAC by that name, and init throws InvalidKeyException for an
                                // unusable secret; both are wrapped in JwtException with the
                                // algorithm in the message.
                                Mac mac = Mac.getInstance(jcaName);
                                mac.init(new SecretKeySpec(secret, jcaName));
                                mac.update(headerBytes);
                                // '.' between header and payload
                                mac.update((byte) 46);
                                // doFinal feeds the payload last, so the signed input reads
                                // header.payload.
                                signature = mac.doFinal(payloadBytes);
                            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                                throw new JwtException("The Token's Signature couldn't be generated when signing using the Algorithm: " + alg, e);
                            }
                            // The token is the three base64url parts joined by dots.
                            String token = encodedHeader + "." + encodedPayload + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
                            // The demo path opens the dashboard without touching the view model or
                            // SessionPreferences, and no captcha is asked for.
                            Intent intent = new Intent(fragment.getContext(), DashboardActivity.class);
                            intent.putExtra("profileDetails", profileDetails);
                            intent.putExtra("token", token);
                            fragment.startActivity(intent);
                            return;
                        }
                        LoginViewModel loginViewModel = fragment.viewModel;
                        if (loginViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Read as a plain value, so null and false both take the no-captcha
                        // branch.
                        Object captchaState = loginViewModel.captchaRequired.getValue();
                        if (Intrinsics.areEqual(captchaState, Boolean.TRUE)) {
                            EditText captchaEditText = fragment.captchaEditText;
                            if (captchaEditText != null) {
                                Editable captchaText = captchaEditText.getText();
                                // A blank captcha and one shorter than six characters get the same
                                // toast.
                                if (captchaText == null || StringsKt.isBlank(captchaText)) {
                                    String message = fragment.getString(R.string.toast_enter_correct_captcha);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                                    fragment.showToast(message);
                                    return;
                                }
                                EditText captchaEditText2 = fragment.captchaEditText;
                                if (captchaEditText2 != null) {
                                    // The length counts the raw field text, spaces included; e.g.
                                    // "A1b2C" has 5 characters and is refused, while "A1b2C3" has
                                    // 6 and passes.
                                    if (captchaEditText2.getText().length() >= 6) {
                                        EditText captchaEditText3 = fragment.captchaEditText;
                                        if (captchaEditText3 != null) {
                                            String captcha = OtpUtils.getTrimmedText(captchaEditText3);
                                            LoginViewModel captchaViewModel = fragment.viewModel;
                                            if (captchaViewModel != null) {
                                                Intrinsics.checkNotNullParameter(otr, "otr");
                                                Intrinsics.checkNotNullParameter(password, "pass");
                                                Intrinsics.checkNotNullParameter(captcha, "captcha");
                                                // isVerifying goes true before the salt check, so
                                                // the busy state starts at once; with an empty salt
                                                // it is set back to false, and errorEvents carries
                                                // the string id to show.
                                                captchaViewModel.isVerifying.postValue(true);
                                                String salt = captchaViewModel.salt;
                                                // An empty salt means the view model cannot build a
                                                // request yet, so no request is launched.
                                                if (Intrinsics.areEqual(salt, "")) {
                                                    captchaViewModel.errorEvents.postValue(R.string.toast_app_not_ready);
                                                    captchaViewModel.isVerifying.postValue(false);
                                                } else {
                                                    // Launched in the view model's scope on the IO
                                                    // dispatcher, so the request does not block the main
                                                    // thread and is cancelled when the view model is
                                                    // cleared.
                                                    BuildersKt.launch(ViewModelKt.getViewModelScope(captchaViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginRequest2(captchaViewModel, otr, password, captcha, null));
                                                }
                                                // Unlike the plain path, this branch does not return
                                                // after the request: it always asks for a new
                                                // captcha of the checked type, even when the salt
                                                // was empty, so the captcha just typed is replaced.
                                                // With neither button checked, no new captcha is
                                                // loaded.
                                                RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                                                if (radioGroup != null) {
                                                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                                                    if (checkedRadioButtonId == R.id.imageRadioButton) {
                                                        LoginViewModel imageViewModel = fragment.viewModel;
                                                        if (imageViewModel != null) {
                                                            imageViewModel.loadCaptcha("image");
                                                            return;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    } else if (checkedRadioButtonId == R.id.audioRadioButton) {
                                                        LoginViewModel audioViewModel = fragment.viewModel;
                                                        if (audioViewModel != null) {
                                                            audioViewModel.loadCaptcha("audio");
                                                            return;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    } else {
                                                        return;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                            throw null;
                                        }
                                    } else {
                                        String message = fragment.getString(R.string.toast_enter_correct_captcha);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_enter_correct_captcha)");
                                        fragment.showToast(message);
                                        return;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("captchaEditText");
                                throw null;
                            }
                        } else {
                            // Without a captcha the same salt gate applies, and LoginAttemptCheck
                            // is launched with only the OTR and the password.
                            LoginViewModel plainViewModel = fragment.viewModel;
                            if (plainViewModel != null) {
                                Intrinsics.checkNotNullParameter(otr, "otr");
                                Intrinsics.checkNotNullParameter(password, "pass");
                                plainViewModel.isVerifying.postValue(true);
                                String salt = plainViewModel.salt;
                                if (Intrinsics.areEqual(salt, "")) {
                                    plainViewModel.errorEvents.postValue(R.string.toast_app_not_ready);
                                    plainViewModel.isVerifying.postValue(false);
                                    return;
                                }
                                BuildersKt.launch(ViewModelKt.getViewModelScope(plainViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginAttemptCheck(plainViewModel, otr, password, null));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otrEditText");
                    throw null;
                }
            }
            case 2: {
                LoginFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // mediaPlayer is set only once audio captcha bytes have arrived; a click before
                // that fails this null check with an exception.
                MediaPlayer mediaPlayer = fragment.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer);
                // Toggles on the player's current state and sets the icon to match: the volume
                // icon after pausing, the pause icon after starting.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer playingPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(playingPlayer);
                    playingPlayer.pause();
                    ImageView playPauseButton = fragment.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.baseline_volume_up_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                } else {
                    MediaPlayer pausedPlayer = fragment.mediaPlayer;
                    Intrinsics.checkNotNull(pausedPlayer);
                    pausedPlayer.start();
                    ImageView playPauseButton = fragment.playPauseButton;
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.baseline_pause_24);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                }
            }
            case 3: {
                LoginFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RadioGroup radioGroup = fragment.captchaTypeRadioGroup;
                if (radioGroup != null) {
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // Resolves to image unless the audio button is checked; e.g. with nothing
                    // checked the id is -1 and the result is image.
                    if (checkedRadioButtonId == R.id.imageRadioButton || checkedRadioButtonId != R.id.audioRadioButton) {
                        captchaType = "image";
                    }
                    LoginViewModel loginViewModel = fragment.viewModel;
                    if (loginViewModel != null) {
                        loginViewModel.loadCaptcha(captchaType);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("captchaTypeRadioGroup");
                    throw null;
                }
            }
            case 4: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Registration opens as a new activity, and this fragment stays beneath it.
                fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
                return;
            }
            case 5: {
                LoginFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 5 and default differ only in the fragment they hand to showFragment.
                fragment.showFragment(new AadhaarKycFragment());
                return;
            }
            default: {
                LoginFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reached by any kind outside 0 to 5.
                fragment.showFragment(new CaptchaOtpFragment());
                return;
            }
        }
    }
}
