/*
 * Drives one step of a mobile-number change screen, with a new-number field, six single-digit OTP
 * boxes and an image or audio captcha. onViewCreated binds every view, links the OTP boxes through
 * shared watchers and requests an image captcha. It then attaches click listeners and LiveData
 * observers, each pairing a button or ViewModel stream with an indexed handler that receives this
 * fragment. The ViewModel is scoped to the activity, so its state outlives this fragment's view.
 * onDestroyView releases the media player and cancels the pending timer runnable.
 */
package app.otp

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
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
import androidx.fragment.app.activityViewModels
import app.auth.ChangeMobileViewModel
import app.auth.ViewModelFactory
import app.nspotr.request.ApiRequestHandler
import `in`.gov.zalrabex.nspotr.network.ApiClient
import app.captcha.CaptchaTypeChangeListener
import app.ui.callbacks.DialogClickListener
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import com.shuhart.stepview.StepView
import app.util.DispatchRunnable
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher
import `in`.gov.zalrabex.nspotr.R
import android.os.Bundle
import androidx.fragment.app.Fragment

class OtpFragment2 : Fragment() {


    /**
     * Shared with the hosting activity, so fragments in the same activity get the same instance;
     * the factory lambda runs only when no instance exists yet.
     */
    val viewModel: ChangeMobileViewModel by activityViewModels { ViewModelFactory(0, ApiRequestHandler(ApiClient.getService())) }

    // --- View declarations ---
    lateinit var newMobileEditText: EditText
    /**
     * These fields, like the rest here, are set only in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException, and after onDestroyView they still point at the old
     * views.
     */
    lateinit var getOTPButton: TextView
    lateinit var sentOtpTextView: TextView
    lateinit var otpProgressBar: ProgressBar
    lateinit var otpTimerTextView: TextView

    // OTP inputs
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

    @JvmField var dialog: Dialog? = null

    // --- Standard Class Variables ---
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so anything posted here, including timerRunnable, runs on the UI
     * thread and may touch views.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Filled in onViewCreated in on-screen order, so a box's position in this list is the index
     * handed to its watcher and key listener.
     */
    val otpInputs = ArrayList<EditText>() // This list will hold all 6 EditText views

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_otp2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if activity is null or the layout has no stepView.
        val stepView = activity?.findViewById<StepView>(R.id.stepView)!!

        // Moves the activity's step indicator to index 1, the second step, with animation.
        stepView.go(1, true)

        // --- Initialize all views ---
        newMobileEditText = view.findViewById(R.id.newMobileEditText)
        getOTPButton = view.findViewById(R.id.getOTPButton)
        sentOtpTextView = view.findViewById(R.id.sentOTPTextView)

        // OTP Views
        otpProgressBar = view.findViewById(R.id.otpProgressBar)
        otpTimerTextView = view.findViewById(R.id.otpTimerTextView)
        otpInput1 = view.findViewById(R.id.otpInput1)
        otpInput2 = view.findViewById(R.id.otpInput2)
        otpInput3 = view.findViewById(R.id.otpInput3)
        otpInput4 = view.findViewById(R.id.otpInput4)
        otpInput5 = view.findViewById(R.id.otpInput5)
        otpInput6 = view.findViewById(R.id.otpInput6)

        // Captcha Views
        captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDuration = view.findViewById(R.id.playedDuration)
        totalDuration = view.findViewById(R.id.totalDuration)
        captchaEditText = view.findViewById(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        // --- Initialize UI State ---
        otpInputs.clear()
        // The list must hold all six boxes before the loop below, since each watcher and key
        // listener is handed this same list together with its own index.
        otpInputs.addAll(listOf(otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6))

        // --- Listeners ---
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }

        // Load Captcha
        viewModel.loadCaptcha("image")

        // Captcha Type RadioGroup
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(2, this))

        // Setup Captcha Observers
        setupCaptchaObservers()

        // Refresh Captcha Button
        refreshCaptchaButton.setOnClickListener(OtpClickListener(this, 0))

        // All four buttons, refresh included, share OtpClickListener and differ only in the
        // integer passed with this fragment: 0 refresh, 1 cancel, 2 get OTP, 3 next.
        cancelButton.setOnClickListener(OtpClickListener(this, 1))

        getOTPButton.setOnClickListener(OtpClickListener(this, 2))

        nextButton.setOnClickListener(OtpClickListener(this, 3))

        // OTP and mobile change state observers
        viewModel.isSendingOtp.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 14), 6))
        // Every observer is bound to viewLifecycleOwner, so it is removed with the view and never
        // writes into a destroyed layout; the handlers differ only in their index, and indices 0
        // to 14 are spread across this method and setupCaptchaObservers.
        viewModel.isOtpSent.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 0), 6))
        viewModel.mobileNumberEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 1), 6))
        viewModel.otpInputEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 2), 6))
        viewModel.getOtpButtonText.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 3), 6))
        viewModel.getOtpButtonEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 4), 6))
        viewModel.otpSentVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 5), 6))
        viewModel.resendTimerTextLive.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 6), 6))
        viewModel.mobileUpdateResult.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 7), 6))
        viewModel.processingVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 8), 6))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 9), 6))
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 10), 6))
    }

    /**
     * Runs after loadCaptcha, yet no captcha result is lost, because LiveData delivers its latest
     * value to an observer when it is attached; indices 11 to 13 continue the numbering from
     * onViewCreated.
     */
    private fun setupCaptchaObservers() {
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 11), 6))
        viewModel.captchaBitmap.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 12), 6))
        viewModel.captchaAudio.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 13), 6))
    }

    fun showToast(msg: String) {
        // requireContext throws once the fragment is detached, so a late callback would crash
        // without this check; the message is then simply dropped.
        if (isAdded) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * A new dialog is built and shown on each call; the positive button receives this fragment
     * through DialogClickListener, while the negative one gets only DismissDialogListener.
     */
    fun showExitDialog(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(getString(R.string.exit))
        dialogBuilder.setMessage(getString(R.string.amount_deduct))

        dialogBuilder.setPositiveButton(getString(R.string.ok), DialogClickListener(2, this))

        dialogBuilder.setNegativeButton(getString(R.string.cancel), DismissDialogListener(5))

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }
    /**
     * After super.onDestroyView, the player is released and pending timer runs are dropped, so neither keeps
     * going once this teardown runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        handler.removeCallbacks(timerRunnable)
    }

    /**
     * The same instance is removed in onDestroyView. Anything that posts the timer must post this object, or
     * removeCallbacks will not find it.
     */
    @JvmField val timerRunnable = DispatchRunnable(16, this)

    companion object {
        // Lets Java callers use OtpFragment2.formatTime directly, without going through Companion.
        @JvmStatic
        fun formatTime(ms: Int): String {
            // Integer division drops the leftover milliseconds: 125999 ms gives 125 s, then 2
            // minutes and 5 seconds, shown as 02:05; minutes never roll into hours, so 3600000 ms
            // shows 60:00.
            val time = ms / 1000
            val minutes = time / 60
            val seconds = time % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }
}
