/*
 * Runs a screen where an Aadhaar number is entered, a captcha (image or audio) is solved, a
 * six-digit OTP is typed into separate boxes, and a registration is then chosen. onViewCreated
 * binds every view, builds the view model with the device ID, loads the first captcha, and then
 * attaches listeners and observers. Those helper classes receive this fragment plus an integer
 * code and work on its public fields, so the fields must all be set before any helper is
 * registered. onDestroyView releases the audio player and removes the queued progressUpdater from
 * mainHandler.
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
import app.captcha.CaptchaTypeChangeListener
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.FunctionObserverAdapter
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import ui.otp.OtpBackspaceListener
import ui.otp.OtpCharacterFilter
import ui.otp.OtpTextWatcher
import app.nspotr.request.ApiRequestHandler
import app.util.DispatchRunnable
import common.AppContextHolder
import app.auth.LoginViewModel
import app.auth.ViewModelFactory
import android.os.Bundle

class AadhaarKycFragment : Fragment() {

    // UI Components
    // aadhaar regdata and otp section
    lateinit var viewModel: LoginViewModel
    lateinit var aadhaarNumberEditText: EditText
    lateinit var aadhaarGetOTPButton: TextView
    lateinit var aadhaarOtpProgressBar: ProgressBar
    lateinit var aadhaarSentOTPTextView: TextView
    lateinit var aadhaarOtpTimerTextView: TextView
    /**
     * Nullable and null until some other code assigns a dialog; nothing in this class creates one.
     */
    @JvmField var dialog: Dialog? = null


    lateinit var aadhaarOtpInput1: EditText
    lateinit var aadhaarOtpInput2: EditText
    lateinit var aadhaarOtpInput3: EditText
    lateinit var aadhaarOtpInput4: EditText
    lateinit var aadhaarOtpInput5: EditText
    lateinit var aadhaarOtpInput6: EditText

    //capcha section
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

    lateinit var searchButton: TextView
    //otr section
    lateinit var otrNumRadioTextView: TextView
    lateinit var otrNumsRadioGroup: RadioGroup
    /**
     * Stays null until audio is set up elsewhere; onDestroyView checks it before releasing.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Starts false on every new fragment instance; nothing here sets it to true.
     */
    @JvmField var consentGiven:Boolean = false
    lateinit var cancelKYOTRButton: TextView
    lateinit var nextKYOTRButton: TextView

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread and may touch
     * views.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared list of the six OTP boxes in input order; the index of each box in this list is what
     * the watchers and key listeners receive.
     */
    @JvmField val editTexts = arrayListOf<EditText>()
    /**
     * A single instance is kept because removeCallbacks in onDestroyView() matches it by reference.
     * A new instance posted elsewhere would not be removed.
     */
    @JvmField val progressUpdater = DispatchRunnable(21,this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_know_your_otr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Stores the application context rather than the activity, so the holder keeps nothing
        // tied to one screen; it is set before the service and view model are built.
        AppContextHolder.context = requireContext().applicationContext
        val service = ApiClient.getService()
        viewModel = ApiRequestHandler(this, ViewModelFactory(3, ApiRequestHandler(service))).getViewModel(LoginViewModel::class.java)
        viewModel.deviceId = Settings.Secure.getString(requireContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        //aadhaar s.otp
        aadhaarNumberEditText = view.findViewById(R.id.aadhaarNumberEditText)
        aadhaarGetOTPButton = view.findViewById(R.id.aadhaarGetOTPButton)
        aadhaarOtpProgressBar = view.findViewById(R.id.aadhaarOtpProgressBar)
        aadhaarSentOTPTextView = view.findViewById(R.id.aadhaarSentOTPTextView)
        aadhaarOtpTimerTextView = view.findViewById(R.id.aadhaarOtpTimerTextView)

        aadhaarOtpInput1 = view.findViewById(R.id.aadhaarOtpInput1)
        aadhaarOtpInput2 = view.findViewById(R.id.aadhaarOtpInput2)
        aadhaarOtpInput3 = view.findViewById(R.id.aadhaarOtpInput3)
        aadhaarOtpInput4 = view.findViewById(R.id.aadhaarOtpInput4)
        aadhaarOtpInput5 = view.findViewById(R.id.aadhaarOtpInput5)
        aadhaarOtpInput6 = view.findViewById(R.id.aadhaarOtpInput6)
        //CAPCHA
        captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar =  view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDuration = view.findViewById(R.id.playedDuration)
        totalDuration = view.findViewById(R.id.totalDuration)
        captchaEditText = view.findViewById(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        //CAPCHA
        searchButton = view.findViewById(R.id.searchButton)
        // Initialize KC OTR
        otrNumRadioTextView = view.findViewById(R.id.otrNumRadioTextView)
        otrNumsRadioGroup = view.findViewById(R.id.otrNumsRadioGroup)
        cancelKYOTRButton = view.findViewById(R.id.cancelKYOTRButton)
        nextKYOTRButton = view.findViewById(R.id.nextKYOTRButton)



        //s.otp
        editTexts.clear()
        editTexts.addAll(listOf(
            aadhaarOtpInput1,
            aadhaarOtpInput2,
            aadhaarOtpInput3,
            aadhaarOtpInput4,
            aadhaarOtpInput5,
            aadhaarOtpInput6
        ))
        // Each box gets its own watcher and backspace listener, built from its index and the same
        // shared list, so both can reach the other boxes.
        editTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher( index, editTexts))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, editTexts))
        }

        // The first captcha is requested as an image before the type listener is attached.
        // Attaching a listener does not fire it, so this load never goes through
        // that listener.
        viewModel.loadCaptcha("image")
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(7, this))
        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is not doubled when the view is rebuilt.
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, AadhaarUiObserver(this, 9))
        viewModel.captchaImage.observe(viewLifecycleOwner, AadhaarUiObserver(this, 10))
        viewModel.captchaAudio.observe(viewLifecycleOwner, AadhaarUiObserver(this, 0))
        refreshCaptchaButton.setOnClickListener(AadhaarClickListener(this, 0))
        // Assigning the array replaces any filters the layout set and caps the number at 12
        // characters.
        aadhaarNumberEditText.filters = arrayOf(InputFilter.LengthFilter(12))
        captchaEditText.filters = arrayOf(OtpCharacterFilter(false, 7))
        aadhaarGetOTPButton.setOnClickListener(AadhaarClickListener(this, 1))
        //search & otr
        searchButton.setOnClickListener(AadhaarClickListener(this, 2))
        cancelKYOTRButton.setOnClickListener(AadhaarClickListener(this, 3))
        nextKYOTRButton.setOnClickListener(ClickDispatcher(this, 6, view))
        // isOtpSent has two observers (codes 1 and 2); LiveData delivers each value to both.
        viewModel.isOtpSent.observe(viewLifecycleOwner, AadhaarUiObserver(this, 1))
        viewModel.isOtpSent.observe(viewLifecycleOwner, AadhaarUiObserver(this, 2))
        viewModel.aadhaarSendOtpLabel.observe(viewLifecycleOwner, AadhaarUiObserver(this, 3))
        viewModel.isTimerRunningFlag.observe(viewLifecycleOwner, AadhaarUiObserver(this, 4))
        viewModel.aadhaarSendOtpEnabled.observe(viewLifecycleOwner, AadhaarUiObserver(this, 5))
        viewModel.timerMessage.observe(viewLifecycleOwner, AadhaarUiObserver(this, 6))
        viewModel.aadhaarEditable.observe(viewLifecycleOwner, AadhaarUiObserver(this, 7))
        viewModel.aadhaarOtpBoxesEditable.observe(viewLifecycleOwner, AadhaarUiObserver(this, 8))
        viewModel.isVerifying.observe(viewLifecycleOwner, FunctionObserverAdapter(KnowYourOtrHandler(this, 0), 14))
        viewModel.otrRegistrations.observe(viewLifecycleOwner, FunctionObserverAdapter(KnowYourOtrHandler(this, 1), 14))
        viewModel.loginEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(KnowYourOtrHandler(this, 2), 14))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(KnowYourOtrHandler(this, 3), 14))
    }


    /**
     * Keeps even-index characters and stars the odd ones, so the length is unchanged; for example
     * "123456" becomes "1*3*5*", and an empty input gives an empty string.
     */
    fun maskString(input: String): String {
        val result = StringBuilder()
        for (i in input.indices) {
            if (i % 2 == 1) {
                // Append "*" for odd indices
                result.append('*')
            } else {
                // Append the original character for even indices
                result.append(input[i])
            }
        }
        return result.toString()
    }
    fun showToast(message: String) {
        // When isAdded is false the message is dropped, not queued for later.
        if (isAdded) {
            // requireContext throws when the fragment is not attached, which the isAdded check
            // prevents.
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player's native resources once the view that used it is gone.
        if (mediaPlayer != null) {
            mediaPlayer?.release()
        }
        // Drops a queued progressUpdater run so it cannot fire against the destroyed view.
        mainHandler.removeCallbacks(progressUpdater)
    }

    companion object {
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            val seconds = milliseconds / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }
}
