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
    public final int kind;
    public final LoginFragment fragment;

    public LoginObserver(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    DashboardDataResponse response = (DashboardDataResponse) obj;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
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
                    Activity activity = loginFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
                case 1: {
                    String str = (String) obj;
                    LoginFragment loginFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    if (str != null) {
                        loginFragment.showToast(str);
                    }
                    return;
                }
                case 2: {
                    String captchaType = (String) obj;
                    LoginFragment loginFragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
                    if (Intrinsics.areEqual(captchaType, "image")) {
                        ImageView imageView = loginFragment2.captchaImageView;
                        if (imageView != null) {
                            imageView.setVisibility(0);
                            View view = loginFragment2.captchaAudioPlayer;
                            if (view != null) {
                                view.setVisibility(8);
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
                        ImageView imageView2 = loginFragment2.captchaImageView;
                        if (imageView2 != null) {
                            imageView2.setVisibility(8);
                            View view2 = loginFragment2.captchaAudioPlayer;
                            if (view2 != null) {
                                view2.setVisibility(0);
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
                    Bitmap bitmap = (Bitmap) obj;
                    LoginFragment loginFragment3 = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment3, "this$0");
                    View view3 = loginFragment3.captchaProgressBar;
                    if (view3 != null) {
                        view3.setVisibility(8);
                        ImageView imageView3 = loginFragment3.captchaImageView;
                        if (imageView3 != null) {
                            imageView3.setImageBitmap(bitmap);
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
                    byte[] audio = (byte[]) obj;
                    LoginFragment loginFragment4 = this.fragment;
                    Intrinsics.checkNotNullParameter(loginFragment4, "this$0");
                    View progress = loginFragment4.captchaProgressBar;
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captchaProgress");
                        throw null;
                    }
                    progress.setVisibility(8);
                    Intrinsics.checkNotNullExpressionValue(audio, "audio");
                    File tempAudioFile = File.createTempFile("temp_audio", ".mp3", loginFragment4.requireActivity().getCacheDir());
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
                        mediaPlayer.setDataSource(tempAudioFile.getPath());
                        tempAudioFile.delete();
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (loginFragment4.mediaPlayer != null) loginFragment4.mediaPlayer.release();
                    loginFragment4.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(8, loginFragment4));
                    View playPauseButton = loginFragment4.playPauseButton;
                    if (playPauseButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playPauseButton");
                        throw null;
                    }
                    playPauseButton.setOnClickListener(new LoginClickListener(loginFragment4, 2));
                    MediaPlayer mediaPlayer2 = loginFragment4.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.setOnCompletionListener(new PlaybackCompletionListener(8, loginFragment4));
                    SeekBar seekBar = loginFragment4.seekBar;
                    if (seekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(8, loginFragment4));
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the file writes without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
