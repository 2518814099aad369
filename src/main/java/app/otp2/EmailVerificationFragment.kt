package app.otp2

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.auth.CaptchaOtpViewModel
import app.captcha.MediaTypeRadioListener
import app.otp.DispatchRunnable
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import java.security.Signature
import java.util.ArrayList

class EmailVerificationFragment : Fragment() {

    lateinit var emailEditText: TextView
    lateinit var emailGetOTPButton: TextView
    lateinit var emailOtpProgressBar: ProgressBar
    lateinit var emailSentOTPTextView: TextView
    lateinit var emailOtpTimerTextView: TextView

    lateinit var emailOtpInput1: EditText
    lateinit var emailOtpInput2: EditText
    lateinit var emailOtpInput3: EditText
    lateinit var emailOtpInput4: EditText
    lateinit var emailOtpInput5: EditText
    lateinit var emailOtpInput6: EditText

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
    lateinit var updateButton: TextView

    var progressDialog: Dialog? = null

    var audioPlayer: MediaPlayer? = null
    val viewModel: CaptchaOtpViewModel by activityViewModels()
    val handler = Handler(Looper.getMainLooper())
    val otpInputs = ArrayList<EditText>()
    var email: String? = null
    /**
     * Posted on handler. It is removed in onDestroyView.
     */
    val timerTask = DispatchRunnable(19, this)

    companion object {
        // Formats a duration in milliseconds as mm:ss
        @JvmStatic
        fun formatDuration(millis: Int): String {
            // Integer division drops the leftover milliseconds and minutes are not capped. For
            // example, 125999 gives "02:05" and 3600000 gives "60:00".
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hostActivity = activity as DashboardActivity

        emailEditText = view.findViewById(R.id.emailEditText)
        emailGetOTPButton = view.findViewById(R.id.emailGetOTPButton)
        emailOtpProgressBar = view.findViewById(R.id.emailOtpProgressBar)
        emailSentOTPTextView = view.findViewById(R.id.emailSentOTPTextView)
        emailOtpTimerTextView = view.findViewById(R.id.emailOtpTimerTextView)

        emailOtpInput1 = view.findViewById(R.id.emailOtpInput1)
        emailOtpInput2 = view.findViewById(R.id.emailOtpInput2)
        emailOtpInput3 = view.findViewById(R.id.emailOtpInput3)
        emailOtpInput4 = view.findViewById(R.id.emailOtpInput4)
        emailOtpInput5 = view.findViewById(R.id.emailOtpInput5)
        emailOtpInput6 = view.findViewById(R.id.emailOtpInput6)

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
        updateButton = view.findViewById(R.id.updateButton)

        // The "email" argument is required. It stays null if missing, and both submit handlers
        // dereference it with !!, which would throw.
        arguments?.let { email = it.getString("email") }
        email?.let {
            Log.d("Email", it)
            emailEditText.text = CryptoUtils.maskEmail(email)
        }

        //----- Fields for otp
        otpInputs.addAll(listOf(emailOtpInput1, emailOtpInput2, emailOtpInput3, emailOtpInput4, emailOtpInput5, emailOtpInput6))
        // The list order sets each box's index. Both listeners get that index plus the same shared
        // list, so the order must match the layout.
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }

        // Requests an image captcha up front so one is showing before the first Get OTP tap.
        viewModel.submitMobile("image")

        //---mobile
        captchaTypeRadioGroup.setOnCheckedChangeListener(MediaTypeRadioListener(5, this))

        // A new captcha makes any typed answer stale, so the answer is cleared.
        viewModel.mobileLive.observe(viewLifecycleOwner) {
            captchaImageView.isVisible = true
            captchaEditText.text?.clear()
        }
        // first is the loading flag. The bitmap is applied only once loading is false.
        viewModel.captchaImageView.observe(viewLifecycleOwner) {
            captchaProgressBar.isVisible = it.first
            if (it.first.not()) {
                captchaImageView.setImageBitmap(it.second)
            }
        }
        // The player is configured only after loading finishes, with the audio payload in second.
        viewModel.audioCaptchaView.observe(viewLifecycleOwner) {
            captchaProgressBar.isVisible = it.first
            if (it.first.not()) {
                configurePlayer(it.second, playedDuration, totalDuration)
            }
        }

        // Visibility follows the checked radio: image for imageType, player for audioType.
        refreshCaptchaButton.setOnClickListener {
            captchaImageView.isVisible = captchaTypeRadioGroup.checkedRadioButtonId == R.id.imageType
            captchaAudioPlayer.isVisible = captchaTypeRadioGroup.checkedRadioButtonId == R.id.audioType
        }

        emailGetOTPButton.setOnClickListener {

            viewModel.allMobilesVariable.value = 0

            // The loading dialog is shown before the captcha check, so every early return and the
            // offline branch must hide it again.
            LoadingDialogHelper.show(hostActivity)
            // Reset before validation, so even a rejected attempt changes them.
            mHourPass = 0
            mMinutePass = 1

            val text = captchaEditText.text.toString()
            if (text.isBlank()) {
                showToast("please enter captcha")
                LoadingDialogHelper.hide()
                return@setOnClickListener
            }
            // The signer is looked up per click. signer!! throws if the keystore lookup returns
            // null.
            val signer: Signature? = CryptoSignerFactory.fromKeystore(Constants.ALIAS_FOR_ENCRYPT_ENCRYPTION)

            if(CryptoUtils.getConnectionStatus()) {
                viewModel.submitMobile(mobile = email!!, sigature = signer!!, captcha = text)
            }else{
                LoadingDialogHelper.hide()
                showToast("No network")
            }
        }

        //---retry
        cancelButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        updateButton.setOnClickListener {
            mHourPass = 0
            mMinutePass = 1
            // Re-enabled on every verify attempt, even ones rejected below, so a new OTP can be
            // requested.
            emailGetOTPButton.isEnabled = true
            LoadingDialogHelper.show(hostActivity)

            // Empty boxes add nothing, so any missing digit leaves the joined length under 6.
            val otp =
                emailOtpInput1.text.toString() +
                        emailOtpInput2.text.toString() +
                        emailOtpInput3.text.toString() +
                        emailOtpInput4.text.toString() +
                        emailOtpInput5.text.toString() +
                        emailOtpInput6.text.toString()

            // Ensure OTP is valid (not empty and has correct length)
            if (otp.isBlank() ) {
                showToast("please enter OTP")
                LoadingDialogHelper.hide()
                return@setOnClickListener
            }
            // Blank is checked first so an all-empty entry gets its own message. Partial entry
            // falls through to here.
            if(otp.length<6 ) {
                showToast("please enter valid OTP")
                LoadingDialogHelper.hide()
                return@setOnClickListener
            }

            // Now for real OTP submission
            val signer: Signature? = CryptoSignerFactory.fromKeystore(Constants.ALIAS_FOR_ENCRYPT_ENCRYPTION)
            if(CryptoUtils.getConnectionStatus()) {
                // Parameters that don't apply to email verification are filled with placeholders:
                // "''" is a two-character quote string, and null.toString() sends the text "null".
                // For this screen only email, otp and the four field-name strings carry real
                // values.
                viewModel.submitOtp(
                    context = hostActivity,
                    viewModel = viewModel,
                    mobile = email!!,
                    otp = otp,
                    van = "''",
                    textFieldName = "VERIFY EMAIL",
                    tableFieldName = "T_EMAIL_VERIFY",
                    fieldName = "VCHR_NEW_EMAIL",
                    tabFieldName = "N_TAB_EMAIL_VERIFY",
                    sub_URL = ApiServiceBuilder.BASE_URL,
                    iScoresURL = "",
                    aadhaarNumber = "''",
                    enrollmentNumber = "''",
                    slug = "''",
                    otpBaseUrl = ApiServiceBuilder.BASE_URL,
                    cipherText = "''",
                    recordId = null.toString(),
                    appId = null.toString(),
                    selectedSession = null.toString(),
                    encryptedAppID = null.toString(),
                    mdid = "''",
                    scheme = "''",
                    selectedInstituteID = "''",
                    NSP_STUDENT_CODE = "''",
                    NSP_SCHEME_CODE = "''",
                    d6_T_STUDENT_PROFILE = "''"
                )
            }else{
                LoadingDialogHelper.hide()
                showToast("No network")
            }

        }
        //---observes counter
        viewModel.pendingRequests.observe(viewLifecycleOwner, Observer { pendingCount ->
            if(pendingCount == 0){
                LoadingDialogHelper.hide()
            }
        })

        //--- OTP and Other Queues
        viewModel.eventQueue.observe(viewLifecycleOwner) { event ->
            if (event.first.isNotBlank()) {
                showToast(event.first)
                captchaEditText.text?.clear()

                // Exact string match. Get OTP stays disabled from here until updateButton's click
                // re-enables it.
                if (event.first == "otp sent") {
                    emailGetOTPButton.isEnabled = false
                    // Initialize and start the timer only if it is not running
                    val swipeView = requireActivity() as? SwipeView
                    if (timer2Running.not()) {
                        initializeAndStartTimer(requireContext(), emailOtpTimerTextView, emailSentOTPTextView, emailGetOTPButton, {emailOtpProgressBar.isVisible = it}, { event.second },{swipeView},
                            {}, emailOtpInput1, email!!)
                    }
                }
            }
            // Acknowledged for every emission, blank or not, after the toast and timer logic above
            // has read it.
            viewModel.onEventHandled()
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) { error ->
            handleFetchDataErrors(error)
        }

        // No-op observers. Observing only keeps these LiveData active for the life of this view.
        viewModel.consentShownView.observe(viewLifecycleOwner, Observer {})
        viewModel.consentShown.observe(viewLifecycleOwner, Observer {})
        viewModel.documentMessageView.observe(viewLifecycleOwner, Observer {})
        viewModel.submitDoneView.observe(viewLifecycleOwner, Observer {})
        viewModel.documentErrorView.observe(viewLifecycleOwner, Observer {})
        viewModel.navigationEventView.observe(viewLifecycleOwner, Observer {})
        viewModel.bioAuthEnabledView.observe(viewLifecycleOwner, Observer {})
        viewModel.documentVerifiedView.observe(viewLifecycleOwner, Observer {})
        viewModel.otrSentView.observe(viewLifecycleOwner, Observer {})
        viewModel.cleanupQueue.observe(viewLifecycleOwner, Observer {})
        // The error LiveData is cleared after handling so the same error doesn't fire again on
        // re-observe.
        viewModel.captchaError.observe(viewLifecycleOwner) { error ->
            handleCaptchaError(hostActivity, error)
            captchaEditText.text?.clear()
            viewModel.cleanLiveData()
        }
    }

    /**
     * Releases the player and drops any queued timerTask so neither runs against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer?.release()
        handler.removeCallbacks(timerTask)
    }

    fun showToast(message: String) {
        // Callbacks can arrive after detach, and requireContext() would throw then.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
