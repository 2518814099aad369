/*
 * One Runnable class serves many screens. run casts the fragment to the class its kind names and
 * reads that screen's player, seek bar, elapsed-time view and handler, then tick does the same
 * work for all of them. tick reposts this same instance, so one object per screen keeps the loop
 * going. The loop ends when its handler has it removed or the player reads null. A kind no branch
 * matches, such as 23, is taken as LoginFragment, so a kind that does not fit the fragment fails
 * at the cast with ClassCastException.
 */
package app.util

import android.media.MediaPlayer
import android.os.Handler
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.captcha.CaptchaFragment2
import app.otp.OtpFragment2
import app.otp.SuccessFragment
import app.aadhaar.AadhaarFormFragment
import app.otp2.AadhaarKycFragment
import app.otp2.AadhaarVerificationFragment
import app.otp2.CaptchaOtpFragment
import app.otp2.ChangePasswordFragment
import app.otp2.ChangePasswordFragment2
import app.otp2.EmailVerificationFragment
import app.otp2.LoginFragment

/**
 * The audio-captcha ticker of a captcha screen: while the screen's player exists it moves the seek
 * bar and the elapsed time to the playback position and posts itself again after 1000 ms. kind
 * picks the screen: 14 CaptchaFragment2, 16 OtpFragment2, 17 ChangePasswordFragment2, 18
 * AadhaarVerificationFragment, 19 EmailVerificationFragment, 20 CaptchaOtpFragment, 21
 * AadhaarKycFragment, 22 ChangePasswordFragment, 23 LoginFragment, 28 AadhaarFormFragment. Kind 10 is SuccessFragment's one-shot: it marks the
 * step view done once the go animation has run.
 */
class DispatchRunnable(private val kind: Int, private val fragment: Fragment) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 10 runs once and never reposts itself.
            10 -> (fragment as SuccessFragment).stepView.done(true)
            14 -> (fragment as CaptchaFragment2).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
            // OtpFragment keeps no audio player; it only removes this runnable on teardown.
            15 -> Unit
            16 -> (fragment as OtpFragment2).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
            17 -> (fragment as ChangePasswordFragment2).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
            18 -> (fragment as AadhaarVerificationFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDurationTextView, it.handler) }
            19 -> (fragment as EmailVerificationFragment).let { tick(it.audioPlayer, it.seekBar, it.playedDuration, it.handler) }
            20 -> (fragment as CaptchaOtpFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
            // Kinds 21 and 28 read mainHandler, and 19 reads audioPlayer, where the others read
            // handler and mediaPlayer; the tick is the same.
            21 -> (fragment as AadhaarKycFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.mainHandler) }
            22 -> (fragment as ChangePasswordFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
            28 -> (fragment as AadhaarFormFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.mainHandler) }
            else -> (fragment as LoginFragment).let { tick(it.mediaPlayer, it.seekBar, it.playedDuration, it.handler) }
        }
    }

    private fun tick(player: MediaPlayer?, seekBar: SeekBar, played: TextView, handler: Handler) {
        // A null player ends the loop, since nothing more is posted.
        player ?: return
        seekBar.progress = player.currentPosition
        // currentPosition is in milliseconds: 125400 becomes 125 seconds, and 125 / 60 = 2 with
        // 125 % 60 = 5 shows as 02:05. The seek bar gets the raw milliseconds.
        val seconds = player.currentPosition / 1000
        played.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        // This same instance is reposted, so removeCallbacks(this) on that handler stops the loop.
        handler.postDelayed(this, 1000)
    }
}
