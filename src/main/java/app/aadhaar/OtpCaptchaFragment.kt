/*
 * Runs the registration step where the user enters a mobile number, a six-digit OTP split over six
 * boxes and an image or audio captcha, with all data held in AadhaarViewModel. onViewCreated binds
 * the views, moves the host's step indicator, links the OTP boxes through one shared list,
 * requests an image captcha and connects each LiveData stream to an OtpUiObserver and each button
 * to an OtpClickListener, each chosen by an integer kind. Observers and listeners get this
 * fragment and act on its public view fields. refreshRunnable updates the audio position every
 * second until onDestroyView releases the player and removes the callback.
 */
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
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.auth.AadhaarViewModel
import app.ui.callbacks.FunctionObserverAdapter
import com.shuhart.stepview.StepView
import `in`.gov.zalrabex.nspotr.R
import ui.otp.OtpBackspaceListener
import ui.otp.OtpCharacterFilter
import ui.otp.OtpTextWatcher
import android.os.Bundle
import androidx.fragment.app.Fragment

class OtpCaptchaFragment : Fragment() {
        /**
         * Created lazily on first access. The store and factory come from ViewModelStoreSupplier
         * instances picked by integer kind, and the unchecked casts treat them as the function
         * types ViewModelLazy expects.
         */
        @Suppress("UNCHECKED_CAST")
        val viewModel: AadhaarViewModel by ViewModelLazy(AadhaarViewModel::class, ViewModelStoreSupplier(this, 0) as () -> ViewModelStore, ViewModelStoreSupplier(this, 2) as () -> ViewModelProvider.Factory)
        // Views
        lateinit var mobileEditText: EditText
        lateinit var getOTPButton: TextView
        lateinit var otpProgressBar: ProgressBar
        lateinit var sentOTPTextView: TextView
        lateinit var otpTimerTextView: TextView
        lateinit var otpInput1: EditText
        lateinit var otpInput2: EditText
        lateinit var otpInput3: EditText
        lateinit var otpInput4: EditText
        lateinit var otpInput5: EditText
        lateinit var otpInput6: EditText
        lateinit var captchaTypeRadioGroup: RadioGroup
        lateinit var captchaProgressBar: ProgressBar
        lateinit var captchaImageView: ImageView
        lateinit var captchaAudioPlayer: LinearLayout
        lateinit var playPauseButton: ImageView
        lateinit var seekBar: SeekBar
        lateinit var playedDuration: TextView
        lateinit var totalDuration: TextView
        lateinit var captchaEditText: EditText
        lateinit var refreshCaptchaButton: ImageButton
        lateinit var cancelButton: TextView
        lateinit var nextButton: TextView


        // Dialog and MediaPlayer
        @JvmField var dialog: Dialog? = null
        @JvmField var mediaPlayer: MediaPlayer? = null

        // Handler on the main thread
        @JvmField val mainHandler = Handler(Looper.getMainLooper())

        // OTP Input handling
        private val otpEditTexts: MutableList<EditText> = mutableListOf()

        // Shows the audio captcha playback position
        @JvmField val refreshRunnable = object : Runnable { override fun run() {
                // Does nothing once mediaPlayer is null, which ends the loop. Otherwise it copies
                // the position in milliseconds to the seek bar and the label, so 65000 ms shows
                // "01:05".
                mediaPlayer?.let {
                        seekBar.progress = it.currentPosition
                        playedDuration.text = formatTime(it.currentPosition)
                        // Reposts itself, so one post keeps it running every 1000 ms until
                        // removeCallbacks in onDestroyView.
                        mainHandler.postDelayed(this, 1000)
                }
        } }

        /**
         * attachToRoot is false because the fragment manager adds the returned view to the
         * container itself.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                return inflater.inflate(R.layout.fragment_otp_captcha, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                // Move the host activity's step view to this step
                val stepView: StepView? = activity?.findViewById(R.id.stepView)
                // Throws NullPointerException if the host activity has no stepView or the fragment
                // has no activity. go(1, true) moves the indicator to index 1 with animation.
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
                otpEditTexts.clear()
                // The list order sets the indices 0 to 5 passed to each box's watcher and
                // backspace listener. The list is cleared first because the fragment can outlive
                // its view, and a second onViewCreated would otherwise add the boxes twice.
                otpEditTexts.addAll(listOf(otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6))
                
                // Setup OTP input handling
                otpEditTexts.forEachIndexed { index, editText ->
                        editText.addTextChangedListener(OtpTextWatcher(index, otpEditTexts))
                        // Each box gets its own index and the same shared list, so a listener can
                        // reach the box before or after it.
                        editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpEditTexts))
                }

                // Needed because the radio group listener fires only when the selection changes,
                // so nothing would load the first captcha.
                viewModel.loadCaptcha("image")

                // Setup captcha type selection
                captchaTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                        viewModel.loadCaptcha(if (checkedId == R.id.audioRadioButton) "audio" else "image")
                }

                // Observers use viewLifecycleOwner, so they stop delivering once that lifecycle
                // ends. Each stream goes to the OtpUiObserver kind that handles it.
                viewModel.captchaTypeState.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 12), 21))
                // The image and audio captcha streams use kinds 13 and 14, and the captcha type
                // stream on the line above uses 12. This keeps them apart from the kinds 0 to 11
                // registered below.
                viewModel.captchaImageView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 13), 21))
                viewModel.audioCaptchaView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 14), 21))

                // Setup other UI components
                mobileEditText.filters = arrayOf(InputFilter.LengthFilter(10))
                // The captcha field uses the app's own OtpCharacterFilter in place of a plain
                // length filter.
                captchaEditText.filters = arrayOf(OtpCharacterFilter(true, 6))

                // All four buttons share OtpClickListener, and the kind number decides the action.
                // Get OTP uses 1, refresh uses 0, cancel uses 3 and next uses 4.
                getOTPButton.setOnClickListener(OtpClickListener(this, 1))

                refreshCaptchaButton.setOnClickListener(OtpClickListener(this, 0))

                cancelButton.setOnClickListener(OtpClickListener(this, 3))

                nextButton.setOnClickListener(OtpClickListener(this, 4))


                // These twelve streams use kinds 0 to 11 in the order shown. Every adapter passes
                // the same second argument, 21.
                viewModel.eidLoading.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 0), 21))
                viewModel.eidSuccess.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 1), 21))
                viewModel.captchaRefreshingView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 2), 21))
                viewModel.submitEnabledView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 3), 21))
                viewModel.npciStatusView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 4), 21))
                viewModel.consentCheckedView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 5), 21))
                viewModel.aadhaarValidView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 6), 21))
                viewModel.otpErrorView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 7), 21))
                viewModel.resendEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 8), 21))
                viewModel.loadingFlag.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 9), 21))
                viewModel.pendingRequests.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 10), 21))
                viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 11), 21))

        }

        /**
         * Removing refreshRunnable stops it from writing to views that no longer belong to a live
         * view hierarchy.
         */
        override fun onDestroyView() {
                super.onDestroyView()
                mediaPlayer?.release()
                mainHandler.removeCallbacks(refreshRunnable)
        }

        /**
         * Shows a short toast while the fragment is added
         */
        fun showToast(message: String) {
                // requireContext throws when the fragment is not attached, so the toast is
                // silently skipped in that case.
                if (isAdded) {
                        Toast.makeText(
                                requireContext(),
                                message,
                                Toast.LENGTH_SHORT
                        ).show()
                }
        }

        companion object {
                @JvmStatic
                fun formatTime(milliseconds: Int): String {
                        // Integer division drops partial seconds. For example, 125999 ms gives 125
                        // s, which is 2 minutes and 5 seconds, shown as "02:05". Minutes are not
                        // capped, so 3600000 ms gives "60:00".
                        val seconds = milliseconds / 1000
                        val minutes = seconds / 60
                        val remainingSeconds = seconds % 60
                        return String.format("%02d:%02d", minutes, remainingSeconds)
                }
        }
}
