/*
 * LiveData observers that apply LoginViewModel results to the login screen, with kind saying what
 * the value is. It can be a profile after a successful login, a message to toast, the captcha type
 * to display, a captcha image, or captcha audio bytes. The audio branch writes the bytes to a
 * cache file and builds a new MediaPlayer on it. It swaps that player into the fragment and wires
 * the play/pause button, completion and seek bar listeners, so LoginClickListener kind 2 later
 * drives the player. The fragment's views must be bound before any value arrives, since an unbound
 * view throws.
 */
package app.otp2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.auth.LoginViewModel;
import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import session.SessionPreferences;

import in.gov.zalrabex.nspotr.model.Login.DashboardDataResponse;
import in.gov.zalrabex.nspotr.ui.activities.DashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import kotlin.io.CloseableKt;

public final class LoginObserver implements Observer<Object> {
    /**
     * 0 handles login success, 1 a toast, 2 the captcha type, 3 a captcha image, and any other
     * value captcha audio.
     */
    public final int kind;
    public final LoginFragment fragment;

    public LoginObserver(LoginFragment loginFragment, int kind) {
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (this.kind) {
                case 0: {
                    DashboardDataResponse response = (DashboardDataResponse) value;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    // The token saved here and passed to the dashboard below is the view model's
                    // mobileNumber field, read twice.
                    SessionPreferences sessionPreferences = new SessionPreferences(loginFragment.requireContext(), 1);
                    LoginViewModel loginViewModel = loginFragment.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    sessionPreferences.saveToken(loginViewModel.mobileNumber);
                    Intent intent = new Intent(loginFragment.getContext(), DashboardActivity.class);
                    intent.putExtra("profileDetails", response);
                    LoginViewModel loginViewModel2 = loginFragment.viewModel;
                    if (loginViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    intent.putExtra("token", loginViewModel2.mobileNumber);
                    loginFragment.startActivity(intent);
                    // Finishing the host activity removes the login screen, so back from the
                    // dashboard does not return here.
                    Activity activity = loginFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
                case 1: {
                    String message = (String) value;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    // A null message is ignored instead of shown.
                    if (message != null) {
                        loginFragment.showToast(message);
                    }
                    return;
                }
                case 2: {
                    String captchaType = (String) value;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    // Only image and audio switch the views; any other string leaves both as they
                    // are.
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView captchaImageView = loginFragment.captchaImageView;
                        if (captchaImageView != null) {
                            captchaImageView.setVisibility(View.VISIBLE);
                            View captchaAudioPlayer = loginFragment.captchaAudioPlayer;
                            if (captchaAudioPlayer != null) {
                                captchaAudioPlayer.setVisibility(View.GONE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                    } else if (Intrinsics.areEqual(captchaType, "audio")) {
                        ImageView captchaImageView = loginFragment.captchaImageView;
                        if (captchaImageView != null) {
                            captchaImageView.setVisibility(View.GONE);
                            View captchaAudioPlayer = loginFragment.captchaAudioPlayer;
                            if (captchaAudioPlayer != null) {
                                captchaAudioPlayer.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("captchaAudioPlayer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                    } else {
                        return;
                    }
                }
                case 3: {
                    Bitmap bitmap = (Bitmap) value;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    // The spinner is hidden before the bitmap is set; a null bitmap clears the
                    // image.
                    View captchaProgressBar = loginFragment.captchaProgressBar;
                    if (captchaProgressBar != null) {
                        captchaProgressBar.setVisibility(View.GONE);
                        ImageView captchaImageView = loginFragment.captchaImageView;
                        if (captchaImageView != null) {
                            captchaImageView.setImageBitmap(bitmap);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("captchaImage");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                }
                default: {
                    byte[] audio = (byte[]) value;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    View progress = loginFragment.captchaProgressBar;
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    progress.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    // Creates a uniquely named file in the activity's cache directory; failure to
                    // create it throws IOException, which leaves through rethrow.
                    File tempAudioFile = File.createTempFile("temp_audio", ".mp3", loginFragment.requireActivity().getCacheDir());
                    FileOutputStream stream = new FileOutputStream(tempAudioFile);
                    try {
                        stream.write(audio);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(stream, e);
                        }
                    }
                    stream.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // The file path is given to the player before the file is deleted, and
                        // prepareAsync returns at once with readiness reported to the prepared
                        // listener.
                        mediaPlayer.setDataSource(tempAudioFile.getPath());
                        tempAudioFile.delete();
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The previous player is released before the field is overwritten, so each new
                    // audio captcha frees the last player's resources.
                    if (loginFragment.mediaPlayer != null) loginFragment.mediaPlayer.release();
                    loginFragment.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(8, loginFragment));
                    View playPauseButton = loginFragment.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    // The button gets its listener only once audio has arrived; LoginClickListener
                    // kind 2 toggles whatever player the fragment holds at click time.
                    playPauseButton.setOnClickListener(new LoginClickListener(loginFragment, 2));
                    MediaPlayer storedPlayer = loginFragment.mediaPlayer;
                    Intrinsics.checkNotNull(storedPlayer);
                    storedPlayer.setOnCompletionListener(new PlaybackCompletionListener(8, loginFragment));
                    SeekBar seekBar = loginFragment.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(8, loginFragment));
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Any exception from the switch, checked or not, leaves onChanged unwrapped through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the file writes without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
