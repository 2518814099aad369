/*
 * Drives a screen with a text field, six OTP boxes, an image or audio captcha with its playback
 * controls, and Cancel and Next buttons. onCreateView inflates the layout, and then onViewCreated
 * binds every view, builds a LoginViewModel, stores the device's ANDROID_ID on it, asks for an
 * image captcha, and attaches listeners and observers. Each listener, observer and state handler
 * receives this fragment and an index, so they can reach its public fields and views. State flows
 * from the view model into the UI only through those lifecycle-bound observers. onDestroyView
 * releases the media player and cancels queued progress updates.
 */
package app.otp2

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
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

import app.auth.LoginViewModel
import app.auth.ViewModelFactory
import app.ui.callbacks.FunctionObserverAdapter
import app.captcha.CaptchaTypeChangeListener
import app.nspotr.request.ApiRequestHandler
import common.AppContextHolder
import app.util.DispatchRunnable
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import ui.otp.OtpBackspaceListener
import ui.otp.OtpCharacterFilter
import ui.otp.OtpTextWatcher
import android.os.Bundle

class CaptchaOtpFragment : Fragment() {
    /**
     * Every lateinit field is assigned in onViewCreated, so reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LoginViewModel
    lateinit var otrEditText: EditText
    lateinit var getOTPButton: TextView
    lateinit var sentOtpTextView: TextView
    lateinit var otpProgressBar: ProgressBar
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

    /**
     * Stays null until a player is created; onDestroyView releases it only when it is non-null.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var dialog: Dialog? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread and may touch
     * views.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val editTexts = arrayListOf<EditText>()

    /**
     * onDestroyView cancels only the posts of this runnable that went through handler, so it
     * should be scheduled there to be stopped with the view.
     */
    @JvmField val progressUpdater = DispatchRunnable(20, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stores the application context rather than the fragment's, so the holder keeps no
        // reference to this fragment or its activity.
        AppContextHolder.context = requireContext().applicationContext
        viewModel = ApiRequestHandler(this, ViewModelFactory(3, ApiRequestHandler(ApiClient.getService())))
            .getViewModel(LoginViewModel::class.java)

        // Set before any request goes through the view model, including the captcha load below.
        viewModel.deviceId = Settings.Secure.getString(
            requireContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )

        otrEditText = view.findViewById(R.id.otrEditText)
        getOTPButton = view.findViewById(R.id.getOTPButton)
        sentOtpTextView = view.findViewById(R.id.sentOTPTextView)
        otpProgressBar = view.findViewById(R.id.otpProgressBar)
        otpTimerTextView = view.findViewById(R.id.otpTimerTextView)
        otpInput1 = view.findViewById(R.id.otpInput1)
        otpInput2 = view.findViewById(R.id.otpInput2)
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
        captchaEditText = view.findViewById(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        editTexts.apply {
            clear()
            addAll(listOf(otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6))
            // Each listener gets its box's position in editTexts (0 to 5), so the list order must
            // match the on-screen order of otpInput1 to otpInput6. The list is cleared first, so a
            // recreated view holds only its own six boxes.
            forEachIndexed { index, editText ->
                editText.addTextChangedListener(OtpTextWatcher(index, this))
                editText.setOnKeyListener(OtpBackspaceListener(editText, index, this))
            }
        }

        // Image is the captcha type loaded first, before any radio button change.
        viewModel.loadCaptcha("image")

        // The listener, observer and callback classes pick their action by the index argument.
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(6, this))

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so
        // registering again on a recreated view does not stack duplicates.
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, CaptchaObserver(this, 0))

        viewModel.captchaImage.observe(viewLifecycleOwner, CaptchaObserver(this, 1))

        viewModel.captchaAudio.observe(viewLifecycleOwner, CaptchaObserver(this, 2))

        refreshCaptchaButton.setOnClickListener(CaptchaClickListener(this, 1))

        val maxLength = 20
        // OtpCharacterFilter gets true and the 20-character cap, and assigning filters replaces
        // any filters declared in the layout.
        otrEditText.filters = arrayOf<InputFilter>(OtpCharacterFilter(true, maxLength))
        // LengthFilter truncates typed or pasted text so the captcha field never holds more than 6
        // characters.
        captchaEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        getOTPButton.setOnClickListener(CaptchaClickListener(this, 2))

        cancelButton.setOnClickListener(CaptchaClickListener(this, 3))

        nextButton.setOnClickListener(CaptchaClickListener(this, 4))

        // Every event stream gets its own OtpStateHandler index, 0 to 11. Giving two
        // streams the same index would run the same action for both.
        viewModel.navigationEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 11), 13))

        // Every stream passes 13 as the adapter's second argument, so only the OtpStateHandler
        // index tells them apart.
        viewModel.loginEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 0), 13))

        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 1), 13))

        viewModel.isOtpSending.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 2), 13))

        viewModel.isOtpSent.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 3), 13))

        viewModel.timerMessage.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 4), 13))

        viewModel.otpSentTextVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 5), 13))

        viewModel.sendOtpEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 6), 13))

        viewModel.countdownTextLive.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 7), 13))

        viewModel.otrEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 8), 13))

        viewModel.otpBoxesEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 9), 13))

        viewModel.isVerifying.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpStateHandler(this, 10), 13))
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_captcha_otp, container, false)

    companion object {
        @JvmStatic
        fun formatTime(millis: Int): String =
            String.format("%02d:%02d", millis / 1000 / 60, (millis / 1000) % 60)
    }

    fun showToast(message: String?) {
        // requireContext throws IllegalStateException once the fragment is detached, so callbacks
        // that arrive late show nothing.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player's native resources are freed together with the view that shows its controls.
        mediaPlayer?.release()
        // Removes any queued progressUpdater runs so none of them touch views that no longer
        // exist.
        handler.removeCallbacks(progressUpdater)
    }
}
