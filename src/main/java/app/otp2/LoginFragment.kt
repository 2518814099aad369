/*
 * Runs the login screen. onAttach refuses any host that does not implement OnBackPressedListener.
 * onViewCreated obtains the LoginViewModel, binds the views, and starts regenerateSaltKey on the
 * IO dispatcher. It then sets the device ID, wires the captcha controls, tabs, and buttons,
 * listens for an "otrId" fragment result, and registers observers for dashboard, login, error,
 * verifying, password-change, and captcha-required events. showFragment swaps the activity's
 * navigation host content and keeps a back-stack entry. onDestroyView releases the media player
 * and cancels the progress runnable on the main-thread handler.
 */
package app.otp2

import android.content.Context
import android.app.Dialog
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
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import app.auth.LoginViewModel
import app.auth.ViewModelFactory
import app.captcha.CaptchaTypeChangeListener
import app.captcha.PickerResultHandler
import common.AppContextHolder
import app.nspotr.request.ApiRequestHandler
import app.ui.callbacks.FunctionObserverAdapter
import app.util.DispatchRunnable
import com.google.android.material.tabs.TabLayout
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.otp.OtpCharacterFilter

class LoginFragment : Fragment() {
    lateinit var viewModel: LoginViewModel
    lateinit var registerButton: TextView
    lateinit var tabLayout: TabLayout
    lateinit var otrEditText: EditText
    lateinit var forgotIdButton: TextView
    lateinit var passwordEditText: EditText
    lateinit var forgotPasswordButton: TextView
    lateinit var genCaptchaLayout: LinearLayout
    lateinit var enterCaptchaLayout: LinearLayout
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
    @JvmField var dialog: Dialog? = null
    /**
     * Released with a null-safe call in onDestroyView, so a screen that never played audio skips
     * the release.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Handler.removeCallbacks matches by instance, so this same object has to be the one posted
     * for the cleanup in onDestroyView to cancel it.
     */
    @JvmField val progressRunnable = DispatchRunnable(23, this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checking at attach time makes a wrong host fail at once, with its class in the message,
        // rather than later at first use.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }

    companion object {
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            // Integer division truncates, so 61999 ms gives 61 s, then 1 minute and 1 second,
            // formatted as "01:01". Minutes are not capped, so 6000000 ms gives "100:00".
            val seconds = milliseconds / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The application context is kept instead of the fragment's, so the holder does not pin
        // this activity.
        AppContextHolder.context = requireContext().applicationContext
        val factory = ViewModelFactory(3, ApiRequestHandler(ApiClient.getService()))
        viewModel = ApiRequestHandler(this, factory).getViewModel(LoginViewModel::class.java)
        val loginLayout = view.findViewById<LinearLayout>(R.id.loginLayout)
        registerButton = view.findViewById(R.id.registerButton)
        tabLayout = view.findViewById(R.id.tabLayout)
        otrEditText = view.findViewById(R.id.otrEditText)
        forgotIdButton = view.findViewById(R.id.forgotIdButton)
        passwordEditText = view.findViewById(R.id.passwordEditText)
        forgotPasswordButton = view.findViewById(R.id.forgotPasswordButton)
        genCaptchaLayout = view.findViewById(R.id.genCaptchaLayout)
        enterCaptchaLayout = view.findViewById(R.id.enterCaptchaLayout)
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
        loginButton = view.findViewById(R.id.loginButton)

        // This runs on the IO dispatcher inside viewModelScope, so it is cancelled only when the
        // view model is cleared, not when the view is destroyed. Nothing waits for it, so the
        // following steps can run before it finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.regenerateSaltKey() }
        // On Android 8 and later, ANDROID_ID differs per app signing key and user.
        viewModel.deviceId = Settings.Secure.getString(
            requireContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(9, this))
        viewModel.captchaTypeLive.observe(viewLifecycleOwner,LoginObserver(this, 2))
        viewModel.captchaImage.observe(viewLifecycleOwner,LoginObserver(this, 3))
        viewModel.captchaAudio.observe(viewLifecycleOwner,LoginObserver(this, 4))
        refreshCaptchaButton.setOnClickListener(LoginClickListener(this, 3))
        // Assigning filters replaces any filters from the layout, so this 14-character limit is
        // the only one on the field.
        otrEditText.filters = arrayOf(InputFilter.LengthFilter(14))
        passwordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))

        registerButton.setOnClickListener(LoginClickListener(this, 4))

        forgotIdButton.setOnClickListener(LoginClickListener(this, 5))

        forgotPasswordButton.setOnClickListener(LoginClickListener(this, 6))
        // With no tabs, firstTab stays null and select() is skipped through the safe call.
        val firstTab = if (tabLayout.tabCount > 0) {
            tabLayout.getTabAt(0)
        } else {
            null
        }
        // The tab is selected before the listener is added below, so the listener does not receive
        // this initial selection.
        firstTab?.select()
        val tabListener = TabSelectionListener(0, this)
        // Adds the listener only if it is not registered yet
        tabLayout.addOnTabSelectedListener(tabListener)
        // The fragment-ktx helper registers on the parent fragment manager with this fragment as
        // lifecycle owner, so a result is delivered only while the fragment is at least started.
        // Each delivery builds a new PickerResultHandler and passes it the key and bundle.
        setFragmentResultListener("otrId") { requestKey, bundle -> PickerResultHandler(1, this).invoke(requestKey, bundle) }
        cancelButton.setOnClickListener(LoginClickListener(this, 0))
        loginButton.setOnClickListener(LoginClickListener(this, 1))
        // Every observer here is bound to viewLifecycleOwner and is dropped with the view.
        viewModel.dashboardData.observe(viewLifecycleOwner,LoginObserver(this, 0))
        viewModel.loginEvents.observe(viewLifecycleOwner,LoginObserver(this, 1))
        viewModel.errorEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                LoginLambda(this, 0),
                16
            )
        )
        viewModel.isVerifying.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                LoginLambda(this, 1),
                16
            )
        )
        viewModel.passwordChangeRequired.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                LoginLambda(this, 2),
                16
            )
        )
        viewModel.captchaRequired.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(
                LoginLambda(this, 3),
                16
            )
        )
    }

    fun showFragment(fragment: Fragment) {

        // The activity's manager is used, not childFragmentManager, so the replacement affects the
        // whole navigation host container rather than views inside this fragment.
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.nav_host_fragment, fragment)
        // A null back-stack name means pressing back simply pops this transaction and restores the
        // previous fragment.
        transaction.addToBackStack(null)
        // commit() is asynchronous and throws IllegalStateException if called after the activity
        // has saved its state.
        transaction.commit()
    }

    fun showToast(message: String) {
        // requireContext() throws once the fragment is detached, so the isAdded check drops late
        // messages instead of crashing.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager inserts the view into the container.
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onPause() {
        // Nothing beyond the superclass runs on pause. Audio and handler cleanup waits until
        // onDestroyView.
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        // Cancelling the queued runnable keeps it from updating views after they are destroyed.
        handler.removeCallbacks(progressRunnable)
    }
}
