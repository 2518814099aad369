/*
 * Sends a one-time code to an email address, takes the code and a captcha answer, and reacts to
 * the outcome of updating that address. onViewCreated binds every view, puts the six code boxes
 * into one ordered list, requests an image captcha and then observes the view model's LiveData
 * fields through the view lifecycle, so each screen change follows an emitted value. The view
 * model is scoped to the activity, so its state is shared with other fragments of that activity
 * that use the same class. onDestroyView releases the audio player and removes timerTask from
 * handler, so the task must be posted on that handler for the removal to work.
 */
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
import app.ui.callbacks.FunctionObserverAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.auth.CaptchaOtpViewModel
import crypto.CryptoUtils
import app.captcha.CaptchaTypeChangeListener
import app.util.DispatchRunnable
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import java.security.Signature
import java.util.ArrayList

class EmailVerificationFragment : Fragment() {

    /**
     * Every lateinit view is assigned in onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException, and after onDestroyView it still points at the old
     * view until the next onViewCreated.
     */
    lateinit var emailEditText: TextView
    lateinit var emailGetOTPButton: TextView
    lateinit var emailOtpProgressBar: ProgressBar
    lateinit var emailSentOTPTextView: TextView
    lateinit var emailOtpTimerTextView: TextView

    /**
     * The six code boxes, in the order they are added to otpInputs. That order gives each box the
     * index its listeners receive.
     */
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

    @JvmField var progressDialog: Dialog? = null

    @JvmField var audioPlayer: MediaPlayer? = null
    /**
     * activityViewModels returns the instance held by the host activity, so ProfileUpdateFragment
     * in the same activity gets this same object and its LiveData values.
     */
    val viewModel: CaptchaOtpViewModel by activityViewModels()
    /**
     * Bound to the main looper, so anything posted here, such as timerTask, runs on the UI thread
     * where views may be touched.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared and refilled on each onViewCreated, so it holds only the boxes of the current view
     * and indices stay 0 to 5.
     */
    @JvmField val otpInputs = ArrayList<EditText>()
    @JvmField var email: String? = null
    /**
     * Created once per fragment instance, so the removeCallbacks call in onDestroyView matches the
     * same object that was posted.
     */
    @JvmField val timerTask = DispatchRunnable(19, this)

    companion object {
        // Formats a duration in milliseconds as mm:ss
        @JvmStatic
        fun formatTime(millis: Int): String {
            // Integer division truncates. 125999 ms gives 125 s, then 2 min and 5 s, so "02:05".
            // %02d sets a minimum width and no cap, so 100 minutes shows as "100:00".
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_email_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be a DashboardActivity. The cast throws for any other host, and the result
        // is passed to the OTP button listeners and the dashboard observer.
        val hostActivity = activity as DashboardActivity

        // Each id must exist in fragment_email_verification with a matching view type. Otherwise
        // the lookup or the non-null assignment fails here.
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

        // The "email" argument is shown masked. It stays null if missing.
        arguments?.let { email = it.getString("email") }
        email?.let {
            Log.d("Email", it)
            emailEditText.text = CryptoUtils.maskEmail(email)
        }

        //----- Fields for otp
        otpInputs.clear()
        otpInputs.addAll(listOf(emailOtpInput1, emailOtpInput2, emailOtpInput3, emailOtpInput4, emailOtpInput5, emailOtpInput6))
        // Each box's listeners get its index and the whole list. Index 0 is emailOtpInput1 and
        // index 5 is emailOtpInput6.
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }

        // Runs on every view creation, so coming back to this screen calls loadCaptcha with
        // "image" again, whatever type was last chosen.
        viewModel.loadCaptcha("image")

        //---mobile
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(5, this))

        // On each emitted type, the image view is shown and the typed answer is cleared before
        // delegating. An answer never carries over to a captcha of another type.
        viewModel.captchaTypeLive.observe(viewLifecycleOwner) {
            captchaImageView.isVisible = true
            captchaEditText.text?.clear()
            CaptchaUpdateLambda(this, 4).invoke(it)
        }
        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and a
        // recreated view does not stack duplicates. A standard LiveData hands its current value to
        // each new observer once the view starts.
        viewModel.captchaImage.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 5), 11))
        viewModel.audioCaptcha.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 6), 11))

        // Loads a new captcha of the checked type.
        refreshCaptchaButton.setOnClickListener(CaptchaClickListener3(this, 1))

        // Sends (or resends) the OTP to the email address.
        emailGetOTPButton.setOnClickListener(OtpSubmitClickListener(0, hostActivity, this))

        //---retry
        cancelButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Verifies the OTP and updates the email address.
        updateButton.setOnClickListener(OtpSubmitClickListener(1, hostActivity, this))

        // Messages (string ids): a snackbar for errors, an alert for the result of the update.
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 0), 11))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 1), 11))
        viewModel.pendingRequests.observe(viewLifecycleOwner, OtpObserver(this, 8))

        // The OTP request, its timer and the OTP boxes.
        viewModel.emailOtpLoaderVisible.observe(viewLifecycleOwner, OtpObserver(this, 0))
        // Eight fields drive the code section, each with its own OtpObserver index. Changing an
        // index here changes which part of the screen a value updates.
        viewModel.emailOtpSent.observe(viewLifecycleOwner, OtpObserver(this, 1))
        viewModel.emailOtpButtonText.observe(viewLifecycleOwner, OtpObserver(this, 2))
        viewModel.emailOtpSentVisible.observe(viewLifecycleOwner, OtpObserver(this, 3))
        viewModel.emailOtpButtonEnabled.observe(viewLifecycleOwner, OtpObserver(this, 4))
        viewModel.emailOtpTimerText.observe(viewLifecycleOwner, OtpObserver(this, 5))
        viewModel.emailFieldEditable.observe(viewLifecycleOwner, OtpObserver(this, 6))
        viewModel.emailOtpFieldEditable.observe(viewLifecycleOwner, OtpObserver(this, 7))
        // Verification in progress; then, once the email is updated, the dashboard data is
        // fetched again and the dashboard reopened with it.
        viewModel.progressDialogVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 2), 11))
        viewModel.emailUpdated.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUpdateLambda(this, 3), 11))
        viewModel.dashboardUpdated.observe(viewLifecycleOwner, FunctionObserverAdapter(DashboardLambda(1, hostActivity, this), 11))
    }

    override fun onDestroyView() {
        // super runs first. Then the player is released and any pending timerTask removed, so a
        // delayed run cannot reach views that are gone.
        super.onDestroyView()
        audioPlayer?.release()
        handler.removeCallbacks(timerTask)
    }

    fun showToast(message: String) {
        // requireContext throws when the fragment is not attached. The isAdded check turns such
        // late calls into no-ops.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
