/*
 * Runs a password-change screen: it inflates its layout, binds the views into lateinit fields, and
 * gets a LoginViewModel from a factory built around the API service. It seeds the view model with
 * the device's Android ID and two argument strings, asks for an image captcha, and wires listeners
 * and LiveData-style observers to the view lifecycle. Each callback object receives this fragment
 * plus a distinct integer. Because the views are bound only in onViewCreated, any callback that
 * reaches the fields before then would hit an uninitialized lateinit. onDestroyView releases the
 * media player and drops the pending progress callback.
 */
package app.otp2

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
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
import app.captcha.CaptchaTypeChangeListener
import common.AppContextHolder
import app.nspotr.request.ApiRequestHandler
import app.ui.callbacks.FunctionObserverAdapter
import app.util.DispatchRunnable
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import ui.otp.OtpCharacterFilter

class ChangePasswordFragment : Fragment() {
    lateinit var viewModel: LoginViewModel

    lateinit var currentPasswordEditText: EditText
    lateinit var newPasswordEditText: EditText
    lateinit var confirmPasswordEditText: EditText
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
    /**
     * Released with a null-safe call in onDestroyView, so nothing happens if no player was ever
     * created.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where touching the
     * views is allowed.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Handler.removeCallbacks matches by instance, so this same object has to be the one posted to
     * handler for the cleanup in onDestroyView to cancel it.
     */
    @JvmField val progressRunnable = DispatchRunnable(22, this)

    companion object {
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            // Integer division truncates, so 125400 ms gives 125 s, then 2 minutes and 5 seconds,
            // formatted as "02:05". Minutes have no upper cap: 6000000 ms gives "100:00".
            val seconds = milliseconds / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            // String.format uses the default locale, so digit glyphs follow the device language.
            return String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The application context is stored rather than the fragment's, so the shared holder does
        // not keep this fragment's activity alive.
        AppContextHolder.context = requireContext().applicationContext
        val factory = ViewModelFactory(3, ApiRequestHandler(ApiClient.getService()))
        viewModel = ApiRequestHandler(this, factory).getViewModel(LoginViewModel::class.java)
        // On Android 8 and later, ANDROID_ID differs per app signing key and user, not just per
        // device.
        viewModel.deviceId = Settings.Secure.getString(
            requireContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The key "token" feeds otrRequestId, while "otr" feeds referenceNo below. If the
        // arguments or the key are absent, calling toString() on null stores the literal text
        // "null", not a Kotlin null.
        viewModel.otrRequestId = arguments?.getString("token").toString()
        viewModel.referenceNo = arguments?.getString("otr").toString()

        val passwordPolicyLink = view.findViewById<TextView>(R.id.passwordPolicyTextView)
        currentPasswordEditText = view.findViewById(R.id.currentPasswordEditText)
        newPasswordEditText = view.findViewById(R.id.newPasswordEditText)
        confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText)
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

        // All view fields are assigned above, so callbacks triggered by this load find them
        // initialized.
        viewModel.loadCaptcha("image")
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(8, this))
        viewModel.captchaTypeLive.observe(
            viewLifecycleOwner,
            CaptchaObserver2(this, 0)
        )

        viewModel.captchaImage.observe(viewLifecycleOwner,CaptchaObserver2(this, 1))
        viewModel.captchaAudio.observe(viewLifecycleOwner,CaptchaObserver2(this, 2))
        refreshCaptchaButton.setOnClickListener(PasswordClickListener(this, 0))
        // Assigning filters replaces any filters declared in the layout, including an XML
        // maxLength.
        currentPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        newPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        confirmPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        captchaEditText.filters = arrayOf(OtpCharacterFilter(true, 7))
        cancelButton.setOnClickListener(PasswordClickListener(this, 1))

        nextButton.setOnClickListener(PasswordClickListener(this, 2))

        // All four observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added on each onViewCreated.
        viewModel.loginEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                PasswordDialogHandler(this, 2),
                15
            )
        )
        viewModel.errorEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                PasswordDialogHandler(
                    this,
                    3
                ), 15
            )
        )
        viewModel.isVerifying.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                PasswordDialogHandler(
                    this, 0
                ), 15
            )
        )
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                PasswordDialogHandler(
                    this,
                    1
                ), 15
            )
        )
    }

    fun showToast(message: String) {
        // requireContext() throws IllegalStateException once the fragment is detached, so late
        // callbacks silently drop the message instead of crashing.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.change_passwrd_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        // Removing the runnable stops a queued update from running against views that have already
        // been torn down.
        handler.removeCallbacks(progressRunnable)
    }
}
