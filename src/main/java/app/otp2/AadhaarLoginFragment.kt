/*
 * Builds the Aadhaar-number login screen: onViewCreated binds every view, gets a LoginViewModel,
 * starts the first captcha load and wires click handlers and LiveData observers. Input flows from
 * the 12-character number field and six OTP boxes into RegisterClickListener with a numeric code
 * per action, while view-model results come back through OtpUiAction and LoginResultObserver
 * instances, each built with its own index. The audio captcha shares mediaPlayer, handler and
 * progressTimerTask, which tick the seek bar once per second until the player is null or the view
 * is destroyed. The host must implement OnBackPressedListener before attach, and all lateinit
 * views are only valid between onViewCreated and onDestroyView.
 */
package app.otp2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import com.google.android.material.tabs.TabLayout

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import `in`.gov.zalrabex.nspotr.ui.activities.RegisterActivity

import app.auth.LoginViewModel
import app.auth.ViewModelFactory
import app.nspotr.request.ApiRequestHandler
import app.ui.callbacks.FunctionObserverAdapter
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AadhaarLoginFragment : Fragment() {

    /**
     * Null means no audio is loaded; progressTimerTask and onDestroyView both skip their player
     * work in that case.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so the progress task's view updates run on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * The list order must stay box 1 to 6, because each box's watcher and key listener receive
     * their position as an index into this same list.
     */
    @JvmField val otpInputs = mutableListOf<EditText>()
    /**
     * Stays empty until selectOtrOption copies the ID text of the chosen card.
     */
    @JvmField var selectedOtrId: String = ""

    /**
     * Each run copies the player position into the seek bar and elapsed label, then reposts itself
     * one second later; for example, 75,000 ms shows "01:15". When mediaPlayer is null it does
     * nothing and does not repost, which ends the loop.
     */
    @JvmField val progressTimerTask: Runnable = object : Runnable { override fun run() {
        mediaPlayer?.let {
            seekBar.progress = it.currentPosition
            playedDuration.text = formatTime(it.currentPosition)
            handler.postDelayed(this, 1000)
        }
    } }
    @JvmField var consentGiven = false

    lateinit var dialog : Dialog
    // Views
    lateinit var loginWithAadhaarLayout: LinearLayout
    lateinit var registerButton: TextView
    lateinit var tabLayout: TabLayout

    lateinit var aadhaarEditText: EditText
    lateinit var aadhaarGetOtpButton: TextView

    lateinit var aadhaarOtpProgressBar: ProgressBar
    lateinit var aadhaarSentOtpTextView: TextView

    lateinit var aadhaarOtpTimerTextView: TextView
    lateinit var aadhaarOtpInput1: EditText
    lateinit var aadhaarOtpInput2: EditText
    lateinit var aadhaarOtpInput3: EditText
    lateinit var aadhaarOtpInput4: EditText
    lateinit var aadhaarOtpInput5: EditText
    lateinit var aadhaarOtpInput6: EditText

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
    lateinit var loginButton: TextView
    lateinit var multiOtrLayout: LinearLayout

    lateinit var cardView1: CardView
    lateinit var otrIdTextView1: TextView
    lateinit var nameTextView1: TextView
    lateinit var radioButton1: RadioButton

    lateinit var cardView2: CardView
    lateinit var otrIdTextView2: TextView
    lateinit var nameTextView2: TextView
    lateinit var radioButton2: RadioButton

    lateinit var cancel2Button: TextView
    lateinit var login2Button: TextView

    lateinit var viewModel: LoginViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // viewModel has to be assigned before anything below, since every listener and observer
        // reads it.
        val factory = ViewModelFactory(3, ApiRequestHandler(ApiClient.getService()))
        viewModel = ApiRequestHandler(this, factory).getViewModel(LoginViewModel::class.java)

        loginWithAadhaarLayout = view.findViewById(R.id.loginWithAadhaarLayout)
        registerButton = view.findViewById(R.id.registerButton)
        tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Initialize Aadhaar Input
        aadhaarEditText = view.findViewById(R.id.aadhaarEditText)
        aadhaarGetOtpButton = view.findViewById(R.id.aadhaarGetOTPButton)
        val selfEnterOtpLayout = view.findViewById<LinearLayout>(R.id.selfEnterOtpLayout)

        // Initialize OTP Views
        aadhaarOtpProgressBar = view.findViewById(R.id.aadhaarOtpProgressBar)
        aadhaarSentOtpTextView = view.findViewById(R.id.aadhaarSentOTPTextView)
        aadhaarOtpTimerTextView = view.findViewById(R.id.aadhaarOtpTimerTextView)
        aadhaarOtpInput1 = view.findViewById(R.id.aadhaarOtpInput1)
        aadhaarOtpInput2 = view.findViewById(R.id.aadhaarOtpInput2)
        aadhaarOtpInput3 = view.findViewById(R.id.aadhaarOtpInput3)
        aadhaarOtpInput4 = view.findViewById(R.id.aadhaarOtpInput4)
        aadhaarOtpInput5 = view.findViewById(R.id.aadhaarOtpInput5)
        aadhaarOtpInput6 = view.findViewById(R.id.aadhaarOtpInput6)

        // Initialize Captcha Views
        captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)

        // Initialize Audio Player Views
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDuration = view.findViewById(R.id.playedDuration)
        totalDuration = view.findViewById(R.id.totalDuration)



        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        captchaEditText = view.findViewById(R.id.captchaEditText)


        // Action Buttons
        cancelButton = view.findViewById(R.id.cancelButton)
        loginButton = view.findViewById(R.id.loginButton)

        // The list is a fragment field that outlives the view, so clearing it first keeps boxes
        // from an earlier view out of the list when the layout is recreated.
        otpInputs.clear()
        otpInputs.addAll(
            listOf(
                aadhaarOtpInput1, aadhaarOtpInput2, aadhaarOtpInput3,
                aadhaarOtpInput4, aadhaarOtpInput5, aadhaarOtpInput6
            )
        )
        // Attach TextWatchers and Key Listeners
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }


        // Initialize Multiple OTR Selection Views
        multiOtrLayout = view.findViewById(R.id.multiOtrLayout)

        // Option 1 Views
        cardView1 = view.findViewById(R.id.cardView1)
        otrIdTextView1 = view.findViewById(R.id.otrIdTextView1)
        nameTextView1 = view.findViewById(R.id.nameTextView1)
        radioButton1 = view.findViewById(R.id.radioButton1)

        // Option 2 Views
        cardView2 = view.findViewById(R.id.cardView2)
        otrIdTextView2 = view.findViewById(R.id.otrIdTextView2)
        nameTextView2 = view.findViewById(R.id.nameTextView2)
        radioButton2 = view.findViewById(R.id.radioButton2)

        // Action Buttons for Multiple OTR Section
        cancel2Button = view.findViewById(R.id.cancel2Button)
        login2Button = view.findViewById(R.id.login2Button)
        // Caps the field at 12 characters, matching the exact-length check in the Get OTP handler;
        // longer pasted text is cut to 12.
        aadhaarEditText.filters = arrayOf(InputFilter.LengthFilter(12))

        // Runs on the IO dispatcher in the view model's scope with no ordering against the captcha
        // load below, so neither may assume the other has finished.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.regenerateSaltKey()
        }
        viewModel.deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

        // The first load is always "image"; the radio listener only fires on later changes, and
        // any checked ID other than imageRadioButton maps to "audio".
        viewModel.loadCaptcha("image")
        captchaTypeRadioGroup.setOnCheckedChangeListener { _, mediaId ->

            viewModel.loadCaptcha(
                if (mediaId == R.id.imageRadioButton) {
                    "image"
                } else {
                    "audio"
                }
            )
        }

        // captchaTypeLive carries the captcha type ("image"/"audio").
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, LoginResultObserver(this, 1))

        // Captcha type, image and audio use LoginResultObserver codes 1, 2 and 3; code 0 is used
        // for dashboardData further down.
        viewModel.captchaImage.observe(viewLifecycleOwner, LoginResultObserver(this, 2))
        // captchaAudio carries the audio bytes, which are played.
        viewModel.captchaAudio.observe(viewLifecycleOwner, LoginResultObserver(this, 3))

        refreshCaptchaButton.setOnClickListener{
            viewModel.reloadCaptcha()
        }

        // Tab 1 is selected before the tab listener is attached below, so this selection does not
        // trigger the replace done for tab 0.
        tabLayout.getTabAt(1)?.select()

        registerButton.setOnClickListener{
            startActivity(Intent(requireContext(), RegisterActivity::class.java))
        }


        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Positions other than 0 and 1 fall through the when and do nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {

                        // The login screen replaces this one on the back stack,
                        // so Back returns here.
                        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, LoginFragment()).addToBackStack(null).commit()
                    }

                    1 -> {
                        // Already on this screen
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        aadhaarGetOtpButton.setOnClickListener {
            val aadhaarNumber = aadhaarEditText.text.toString().trim()

            // Only the trimmed length is tested: exactly 12 characters goes on, anything shorter
            // shows the toast and stops before any request.
            if (aadhaarNumber.length != 12) {
                showToast(getString(R.string.please_enter_12_digit_otp))
                return@setOnClickListener
            }
            // Hands the click to RegisterClickListener with code 2; the progress bar and sent
            // message below are set right after that call returns.
            RegisterClickListener(this, 2).onClick(it)
            // Once shown, this progress bar is hidden again only when isOtpSending turns false.
            aadhaarOtpProgressBar.visibility = View.VISIBLE
            // The message shows the number with every second character hidden, e.g. "123456789012"
            // becomes "1*3*5*7*9*1*".
            aadhaarSentOtpTextView.text = getString(
                R.string.otp_sent_to_your_registered_mobile,
                maskAlternateChars(aadhaarNumber)// Mask Aadhaar number
            )


        }


        cancelButton.setOnClickListener { parentFragmentManager.popBackStack() }

        loginButton.setOnClickListener {

            var captchaText = captchaEditText.text.toString().trim()
            // The text is already trimmed, so a whitespace-only captcha counts as empty; the field
            // is made visible and the click ends without delegating.
            if (captchaText.isNullOrEmpty()) {
                captchaEditText.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // RegisterClickListener checks the Aadhaar number and the six OTP boxes and sends them.
            RegisterClickListener(this, 4).onClick(it)
        }


        // This cancel goes through the activity's back dispatcher, whereas cancelButton pops the
        // parent fragment manager directly.
        cancel2Button.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The card and its radio button both route to selectOtrOption, so tapping either keeps
        // both radio states and selectedOtrId in step.
        cardView1.setOnClickListener { selectOtrOption(1) }
        cardView2.setOnClickListener { selectOtrOption(2) }
        radioButton1.setOnClickListener { selectOtrOption(1) }
        radioButton2.setOnClickListener { selectOtrOption(2) }

        login2Button.setOnClickListener {
            RegisterClickListener(this, 11).onClick(it)
        }


        // Each LiveData is wrapped in a FunctionObserverAdapter around an OtpUiAction with its own
        // index from 0 to 11, all with the same second argument 16.
        viewModel.loginEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 0), 16))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 1), 16))
        viewModel.isVerifying.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 2), 16))
        viewModel.isOtpSending.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 3), 16))
        viewModel.isOtpSent.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 4), 16))
        viewModel.aadhaarSendOtpLabel.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 5), 16))
        viewModel.isTimerRunningFlag.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 6), 16))
        viewModel.aadhaarSendOtpEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 7), 16))
        viewModel.timerMessage.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 8), 16))
        viewModel.aadhaarEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 9), 16))
        viewModel.aadhaarOtpBoxesEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 10), 16))
        // otrRegistrations carries the OTRs of the verified Aadhaar number (knowYourOTR).
        viewModel.otrRegistrations.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiAction(this, 11), 16))
        viewModel.dashboardData.observe(viewLifecycleOwner, LoginResultObserver(this, 0))


    }



    /**
     * Keeps characters at even indices and replaces odd ones with '*'; the length is unchanged,
     * and empty input gives an empty string.
     */
    fun maskAlternateChars(input: String): String {
        return input.mapIndexed { index, char ->
            if (index % 2 == 1) '*' else char
        }.joinToString("")
    }

    /**
     * The two radio buttons are set by hand here so exactly one stays checked; values other than 1
     * or 2 leave both buttons and selectedOtrId unchanged.
     */
    fun selectOtrOption(option: Int) {
        when (option) {
            1 -> {
                radioButton1.isChecked = true
                radioButton2.isChecked = false
                selectedOtrId = otrIdTextView1.text.toString()
            }

            2 -> {
                radioButton1.isChecked = false
                radioButton2.isChecked = true
                selectedOtrId = otrIdTextView2.text.toString()
            }
        }
    }

    fun showToast(message: String?) {
        // The isAdded guard keeps requireContext from throwing when a late callback arrives after
        // the fragment has left its host.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement OnBackPressedListener. Attaching to any other host throws
        // immediately.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_aadhaar_login_with_unified_reg, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both calls run on the main thread, so the progress task cannot run between releasing the
        // player and removing its pending callback.
        mediaPlayer?.release()
        handler.removeCallbacks(progressTimerTask)
    }

    companion object {
        /**
         * Formats a duration in milliseconds to a readable string.
         */
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            // Integer division drops the milliseconds: 125,000 ms gives 125 s, so 2 minutes and 5
            // seconds, formatted "02:05".
            val seconds = (milliseconds / 1000) % 60
            // Minutes are not wrapped at 60, so 3,600,000 ms prints "60:00".
            val minutes = (milliseconds / 1000) / 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }
}
