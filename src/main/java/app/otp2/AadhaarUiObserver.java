package app.otp2;

import in.gov.zalrabex.nspotr.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.auth.LoginViewModel;
import app.captcha.AudioPreparedListener;
import app.captcha.PlaybackCompletionListener;
import app.captcha.SeekBarListener;
import app.otp.OtpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.io.CloseableKt;
import androidx.core.content.ContextCompat;

/**
 * One observer class serves every value the fragment watches. kind picks the branch, and any kind
 * outside 0 to 9 falls to the default branch, which treats the value as a captcha Bitmap.
 */
public final class AadhaarUiObserver implements Observer {
    // Selects which of the fragment's observed values this instance handles.
    public final int kind;
    public final AadhaarKycFragment fragment;

    public AadhaarUiObserver(AadhaarKycFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Any throwable, including the checked IOException from creating or writing the temp file,
        // is rethrown unchanged through sneakyThrow, so onChanged needs no throws clause.
        try {
            switch (kind) {
                case 0: {
                    // Each branch casts value to the type it expects. Pairing a kind with the
                    // wrong value type fails with ClassCastException.
                    byte[] audioBytes = (byte[]) value;
                    AadhaarKycFragment fragment = this.fragment;
                    View view;
                    view = fragment.captchaProgressBar;
                    view.setVisibility(View.GONE);
                    // MediaPlayer is given a file path rather than bytes, so the captcha audio is
                    // first written to a temp file in the cache directory.
                    File audioFile = File.createTempFile("temp_audio", ".mp3", fragment.requireActivity().getCacheDir());
                    FileOutputStream stream = new FileOutputStream(audioFile);
                    try {
                        stream.write(audioBytes);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            // On a write failure, the stream and the original error go to CloseableKt.closeFinally
                            // before the error propagates. The close below runs only after a
                            // successful write.
                            CloseableKt.closeFinally(stream, error);
                        }
                    }
                    stream.close();
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(audioFile.getPath());
                        audioFile.delete();
                        // prepareAsync returns at once, and readiness is reported to the prepared
                        // listener attached below. An IOException from setDataSource is only
                        // printed, and the player is still stored on the fragment.
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The player is stored before the other listeners are attached. The completion
                    // listener is read back from this field, so it lands on the same player.
                    if (fragment.mediaPlayer != null) fragment.mediaPlayer.release();
                    fragment.mediaPlayer = player;
                    player.setOnPreparedListener(new AudioPreparedListener(6, fragment));
                    view = fragment.playPauseButton;
                    // Kind 4 reaches AadhaarClickListener's default branch, which toggles play and
                    // pause on fragment.mediaPlayer.
                    view.setOnClickListener(new AadhaarClickListener(fragment, 4));
                    player = fragment.mediaPlayer;
                    player.setOnCompletionListener(new PlaybackCompletionListener(6, fragment));
                    SeekBar seekBar = fragment.seekBar;
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(6, fragment));
                    return;
                }
                case 1: {
                    Boolean isLoading = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    View progressBar;
                    // The Boolean values in these branches are auto-unboxed, so a null value
                    // throws NullPointerException.
                    if (isLoading) {
                        progressBar = fragment.aadhaarOtpProgressBar;
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar = fragment.aadhaarOtpProgressBar;
                        progressBar.setVisibility(View.GONE);
                    }
                    return;
                }
                case 2: {
                    Boolean isPositive = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    // Only true reaches the view model; false is ignored.
                    if (isPositive) {
                        LoginViewModel viewModel = fragment.viewModel;
                        viewModel.resetCaptchaState();
                    }
                    return;
                }
                case 3: {
                    String text = (String) value;
                    AadhaarKycFragment fragment = this.fragment;
                    TextView button = fragment.aadhaarGetOTPButton;
                    button.setText(text);
                    return;
                }
                case 4: {
                    Boolean isVisible = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    View sentText = fragment.aadhaarSentOTPTextView;
                    // Both texts always get the same visibility: both shown on true, both gone on
                    // false.
                    int visibility = !isVisible.booleanValue() ? View.GONE : View.VISIBLE;
                    sentText.setVisibility(visibility);
                    View timerText = fragment.aadhaarOtpTimerTextView;
                    timerText.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    return;
                }
                case 5: {
                    Boolean isEnabled = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    View button = fragment.aadhaarGetOTPButton;
                    button.setEnabled(isEnabled);
                    button = fragment.aadhaarGetOTPButton;
                    Context context = fragment.getContext();
                    Drawable drawable = null;
                    if (context != null) {
                        // With no context from fragment.getContext(), the background is set to null
                        // instead.
                        int backgroundId = isEnabled.booleanValue() ? R.color.primary_button_color : R.color.send_button_color;
                        drawable = ContextCompat.getDrawable(context, backgroundId);
                    }
                    button.setBackground(drawable);
                    return;
                }
                case 6: {
                    String time = (String) value;
                    AadhaarKycFragment fragment = this.fragment;
                    TextView timerText = fragment.aadhaarOtpTimerTextView;
                    timerText.setText(time);
                    return;
                }
                case 7: {
                    Boolean editable = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    EditText editText = fragment.aadhaarNumberEditText;
                    OtpUtils.setEditableChecked(editable, "editable", editText);
                    return;
                }
                case 8: {
                    Boolean editable = (Boolean) value;
                    AadhaarKycFragment fragment = this.fragment;
                    EditText input = fragment.aadhaarOtpInput1;
                    // Only the first OTP box goes through OtpUtils.setEditableChecked. The other
                    // five only have setEnabled toggled.
                    OtpUtils.setEditableChecked(editable, "editable", input);
                    input = fragment.aadhaarOtpInput2;
                    input.setEnabled(editable);
                    input = fragment.aadhaarOtpInput3;
                    input.setEnabled(editable);
                    input = fragment.aadhaarOtpInput4;
                    input.setEnabled(editable);
                    input = fragment.aadhaarOtpInput5;
                    input.setEnabled(editable);
                    input = fragment.aadhaarOtpInput6;
                    input.setEnabled(editable);
                    return;
                }
                case 9: {
                    String type = (String) value;
                    AadhaarKycFragment fragment = this.fragment;
                    // Types other than "image" and "audio" leave both views unchanged.
                    if ("image".equals(type)) {
                        ImageView captchaImage = fragment.captchaImageView;
                        captchaImage.setVisibility(View.VISIBLE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        audioPlayer.setVisibility(View.GONE);
                    } else if ("audio".equals(type)) {
                        ImageView captchaImage = fragment.captchaImageView;
                        captchaImage.setVisibility(View.GONE);
                        View audioPlayer = fragment.captchaAudioPlayer;
                        audioPlayer.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                default: {
                    Bitmap bitmap = (Bitmap) value;
                    AadhaarKycFragment fragment = this.fragment;
                    View progressBar = fragment.captchaProgressBar;
                    progressBar.setVisibility(View.GONE);
                    ImageView captchaImage = fragment.captchaImageView;
                    captchaImage.setImageBitmap(bitmap);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so nothing is ever returned here. The throw keyword only
            // marks this path as ending for the reachability rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast checks nothing and the original throwable leaves
        // as is, checked or not.
        throw (T) thrown;
    }
}
