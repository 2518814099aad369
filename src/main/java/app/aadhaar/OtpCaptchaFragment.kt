package app.aadhaar

import android.app.Dialog
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.auth.AadhaarViewModel
import com.shuhart.stepview.StepView
import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpBackspaceListener
import ui.otp.OtpCharacterFilter
import ui.otp.OtpTextWatcher

/**
 * Second screen of the flow: the phone number, a six-box OTP entry and a captcha that can be shown
 * as an image or played as audio.
 */
class OtpCaptchaFragment : Fragment() {
        /**
         * Scoped to the host activity, so this state is shared with the other screens and survives
         * this fragment being recreated.
         */
        private val viewModel: AadhaarViewModel by activityViewModels()
        // Views
        private lateinit var mobileEditText: EditText
        private lateinit var getOTPButton: TextView
        private lateinit var otpProgressBar: ProgressBar
        private lateinit var sentOTPTextView: TextView
        private lateinit var otpTimerTextView: TextView
        private lateinit var otpInput1: EditText
        private lateinit var otpInput2: EditText
        private lateinit var otpInput3: EditText
        private lateinit var otpInput4: EditText
        private lateinit var otpInput5: EditText
        private lateinit var otpInput6: EditText
        private lateinit var captchaTypeRadioGroup: RadioGroup
        private lateinit var captchaProgressBar: ProgressBar
        private lateinit var captchaImageView: ImageView
        private lateinit var captchaAudioPlayer: LinearLayout
        private lateinit var playPauseButton: ImageView
        private lateinit var seekBar: SeekBar
        private lateinit var playedDuration: TextView
        private lateinit var totalDuration: TextView
        private lateinit var captchaEditText: EditText
        private lateinit var refreshCaptchaButton: ImageButton
        private lateinit var cancelButton: TextView
        private lateinit var nextButton: TextView


        // Dialog and MediaPlayer
        private var dialog: Dialog? = null
        private var mediaPlayer: MediaPlayer? = null

        // Handler on the main thread
        private val mainHandler = Handler(Looper.getMainLooper())

        // OTP Input handling
        private val otpEditTexts: MutableList<EditText> = mutableListOf()

        // Shows the audio captcha playback position
        private val refreshRunnable = Runnable {
                mediaPlayer?.let {
                        // Progress is set in milliseconds, so the seek bar's max must also be in
                        // milliseconds for the bar to reach its end.
                        seekBar.progress = it.currentPosition
                        playedDuration.text = formatTime(it.currentPosition)
                }
        }

        override fun y(inflater: LayoutInflater, container: ViewGroup?): View? {
                return inflater.inflate(R.layout.fragment_otp_captcha, container, false)
        }

        override fun H(view: View) {
                // Move the host activity's step view to this step
                val stepView: StepView? = g()?.findViewById(R.id.nspvm_step_view)
                // Throws a NullPointerException if the host activity has no step view or this
                // fragment is not attached.
                stepView!!.go(1, true)

                // Initialize Views
                mobileEditText = view.findViewById(R.id.mobileEditText)
                getOTPButton = view.findViewById(R.id.getOTPButton)
                sentOTPTextView = view.findViewById(R.id.sentOTPTextView)
                otpProgressBar = view.findViewById(R.id.otpProgressBar)
                otpTimerTextView = view.findViewById(R.id.otpTimerTextView)
                otpInput1 = view.findViewById(R.id.otpInput1)
                otpInput2 = view.findViewById(R.id.otpInput2)

                // Initialize Views from XML
                otpInput3 = view.findViewById(R.id.otpInput3)
                otpInput4 = view.findViewById(R.id.otpInput4)
                otpInput5 = view.findViewById(R.id.otpInput5)
                otpInput6 = view.findViewById(R.id.otpInput6)
                captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
                captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
                captchaImageView = view.findViewById(R.id.captchaImageView)
                captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
                playPauseButton = view.findViewById(R.id.playPauseButton)
                seekBar = view.findViewById(R.id.seekBar)
                playedDuration = view.findViewById(R.id.playedDuration)
                totalDuration = view.findViewById(R.id.totalDuration)
                refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
                captchaEditText = view.findViewById(R.id.captchaEditText)
                cancelButton = view.findViewById(R.id.cancelButton)
                nextButton = view.findViewById(R.id.nextButton)

                // Initialize OTP EditText list
                otpEditTexts.addAll(listOf(otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6))
                
                // Setup OTP input handling
                otpEditTexts.forEachIndexed { index, editText ->
                        editText.addTextChangedListener(OtpTextWatcher(index, otpEditTexts))
                        editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpEditTexts))
                }

                // An image captcha is requested up front, because the listener below fires only on
                // later selection changes.
                viewModel.verifyOtp("image")

                // Setup captcha type selection
                captchaTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                        viewModel.verifyOtp(if (checkedId == R.id.audioRadioButton) "audio" else "image")
                }

                // Observers use o(), so they stop delivering once that lifecycle ends.
                viewModel.aadhaarInput.observe(o()) { aadhaar ->
                        aadhaar?.let {
                                // Update the UI with the Aadhaar number if needed
                                mobileEditText.setText(it.toString())
                        }
                }

                viewModel.captchaImageView.observe(o()) { captchaImage ->
                        if (captchaImage != null && captchaImage.isNotEmpty()) {
                                val bitmap = BitmapFactory.decodeByteArray(
                                        captchaImage,
                                        0,
                                        captchaImage.size
                                )
                                captchaImageView.setImageBitmap(bitmap)
                        }
                }
                viewModel.audioCaptchaView.observe(o()) { audioData ->
                        captchaAudioPlayer.visibility = if (audioData != null) View.VISIBLE else View.GONE
                }


                refreshCaptchaButton.setOnClickListener {
                        viewModel.onSubmitClicked()
                }

                // Setup other UI components
                mobileEditText.filters = arrayOf(InputFilter.LengthFilter(10))
                captchaEditText.filters = arrayOf(OtpCharacterFilter(true, 6))

                getOTPButton.setOnClickListener {

                        viewModel.onSubmitClicked()
                }

                refreshCaptchaButton.setOnClickListener {
                        viewModel.onSubmitClicked()
                }

                cancelButton.setOnClickListener {
                        viewModel.onBackClicked()
                }

                nextButton.setOnClickListener {
                        viewModel.onSubmitClicked()
                }


                viewModel.eidLoading.observe(o()) {
                        showToast(it.toString())
                }

                viewModel.eidSuccess.observe(o()) {
                        showToast(it.toString())
                }

                viewModel.captchaRefreshingView.observe(o()) {
                        showToast(it)
                }

                viewModel.submitEnabledView.observe(o()) {
                        showToast(it)
                }

                viewModel.npciStatusView.observe(o()) {
                        showToast(it)
                }

                viewModel.consentCheckedView.observe(o()) {
                        showToast(it)
                }

                viewModel.aadhaarValidView.observe(o()) {
                        showToast(it)
                }

                viewModel.otpErrorView.observe(o()) {
                        // A null value leaves earlier errors in place. Otherwise the same message
                        // is set on all six boxes.
                        it?.let { otpEditTexts.forEach { editText -> editText.error = it } }
                }

                viewModel.resendEnabled.observe(o()) {
                        showToast(it.toString())
                }

                viewModel.loadingFlagView.observe(o()) {
                        showToast(it.toString())
                }

                viewModel.pendingRequests.observe(o()) {
                        showToast(it.toString())
                }

                viewModel.eventQueue.observe(o()) {
                        showToast(it.toString())
                }

        }

        override fun z() {
                G = true
                // Both calls run on the main thread, so a queued refresh cannot run between the
                // release and the removal.
                mediaPlayer?.release()
                mainHandler.removeCallbacks(refreshRunnable)
        }

        /**
         * Shows a short toast while the fragment is added
         */
        fun showToast(message: String) {
                if (r()) {
                        Toast.makeText(
                                L(),
                                message,
                                Toast.LENGTH_SHORT
                        ).show()
                }
        }

        companion object {
                @JvmStatic
                fun formatTime(milliseconds: Int): String {
                        // Integer division drops the leftover milliseconds. For example, 125999 ms
                        // gives 125 s, which shows as "02:05". Minutes never roll into hours, so
                        // 6000000 ms shows as "100:00".
                        val seconds = milliseconds / 1000
                        val minutes = seconds / 60
                        val remainingSeconds = seconds % 60
                        // Uses the default locale, so the digits may not be ASCII.
                        return String.format("%02d:%02d", minutes, remainingSeconds)
                }
        }
}
