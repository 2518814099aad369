/*
 * Runs an Aadhaar OTP screen: the user enters or is shown a 12-character Aadhaar value, answers an
 * image or audio captcha, requests an OTP and types it into six input boxes. onViewCreated binds
 * every view and then wires two directions of flow. User actions go out through click, radio and
 * text listeners built with this fragment. Screen changes come back from LiveData fields of the
 * activity-scoped CaptchaOtpViewModel, through observer adapters also built with this fragment.
 * The fragment itself keeps view references, the ordered OTP box list, a main-thread handler with
 * one reusable runnable, and a nullable captcha media player, which onDestroy releases.
 */
package app.otp2

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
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
import app.captcha.CaptchaTypeChangeListener
import app.ui.callbacks.FunctionObserverAdapter
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import ui.otp.OtpBackspaceListener
import ui.otp.OtpCharacterFilter
import ui.otp.OtpTextWatcher
import app.util.DispatchRunnable
import app.auth.CaptchaOtpViewModel

class AadhaarVerificationFragment : Fragment() {

    lateinit var aadhaarEditText: TextView
    lateinit var aadhaarGetOTPButton: TextView
    lateinit var aadhaarOtpProgressBar: ProgressBar
    lateinit var aadhaarSentOtpTextView: TextView
    lateinit var aadhaarOtpTimerTextView: TextView
    lateinit var captchaTypeRadioGroup: RadioGroup
    lateinit var captchaProgressBar: ProgressBar
    lateinit var captchaImageView: ImageView
    lateinit var captchaAudioPlayer: LinearLayout
    lateinit var playPauseButton: ImageView
    lateinit var seekBar: SeekBar
    lateinit var playedDurationTextView: TextView
    lateinit var totalDurationTextView: TextView
    lateinit var captchaEditText: EditText
    lateinit var refreshCaptchaButton: ImageButton
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    /**
     * Scoped to the host activity, so every fragment in the same DashboardActivity that asks for
     * CaptchaOtpViewModel this way gets the same instance. Its LiveData values also outlive this
     * fragment's view.
     */
    val viewModel: CaptchaOtpViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            val minutes = milliseconds / 1000 / 60
            val seconds = milliseconds / 1000 % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }

    @JvmField var consentGiven: Boolean = false
    @JvmField var maskedAadhaar: String? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread; onDestroy
     * removes hideAudioRunnable from it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the six OTP boxes in the order inputs 1 to 6; a box's position here is the index
     * handed to its watcher and key listener.
     */
    @JvmField val editTexts = mutableListOf<EditText>()
    lateinit var aadhaarOtpInput1: EditText
    lateinit var aadhaarOtpInput2: EditText
    lateinit var aadhaarOtpInput3: EditText
    lateinit var aadhaarOtpInput4: EditText
    lateinit var aadhaarOtpInput5: EditText
    lateinit var aadhaarOtpInput6: EditText

    /**
     * Nullable; onDestroy releases it only when one is set.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var dialog: Dialog? = null
    /**
     * Made once per fragment instance, so the same object that may be posted is the one onDestroy
     * later removes from the handler.
     */
    @JvmField val hideAudioRunnable = DispatchRunnable(18, this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_aadhaar_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires a DashboardActivity host; the activity is passed on to the two submit
        // listeners and to the profile callback further down.
        val activity = this.activity as DashboardActivity
        aadhaarEditText = view.findViewById(R.id.aadhaarEditText)
        aadhaarGetOTPButton = view.findViewById(R.id.aadhaarGetOTPButton)
        aadhaarOtpProgressBar =
            view.findViewById(R.id.aadhaarOtpProgressBar)
        aadhaarSentOtpTextView =
            view.findViewById(R.id.aadhaarSentOTPTextView)
        aadhaarOtpTimerTextView =
            view.findViewById(R.id.aadhaarOtpTimerTextView)
        aadhaarOtpInput1 = view.findViewById(R.id.aadhaarOtpInput1)
        aadhaarOtpInput2 = view.findViewById(R.id.aadhaarOtpInput2)
        aadhaarOtpInput3 = view.findViewById(R.id.aadhaarOtpInput3)
        aadhaarOtpInput4 = view.findViewById(R.id.aadhaarOtpInput4)
        aadhaarOtpInput5 = view.findViewById(R.id.aadhaarOtpInput5)
        aadhaarOtpInput6 = view.findViewById(R.id.aadhaarOtpInput6)
        captchaTypeRadioGroup =
            view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDurationTextView =
            view.findViewById(R.id.playedDuration)
        totalDurationTextView =
            view.findViewById(R.id.totalDuration)
        captchaEditText = view.findViewById(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)
        // onViewCreated runs again each time the view is recreated, for example on return from the
        // back stack, while the fragment object and this list persist; clearing first keeps boxes
        // from the old view from piling up ahead of the new ones.
        editTexts.clear()
        editTexts.addAll(
            listOf(
                aadhaarOtpInput1,
                aadhaarOtpInput2,
                aadhaarOtpInput3,
                aadhaarOtpInput4,
                aadhaarOtpInput5,
                aadhaarOtpInput6
            )
        )

        // Each box gets a watcher and a key listener that both receive its index and the shared
        // list.
        editTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index,editTexts))
            editText.setOnKeyListener(OtpBackspaceListener(editText,index,editTexts))
        }

        // When the caller supplies a masked Aadhaar argument, it is shown as it is and the Aadhaar
        // field is marked not editable. Posting before the observer further down is registered
        // still works, because LiveData delivers its latest value to an observer once that
        // observer becomes active.
        maskedAadhaar = arguments?.getString("maskaadhaar")
        maskedAadhaar?.let {
            aadhaarEditText.text = it
            viewModel.aadhaarFieldEditable.postValue(false)
        }

        // An image captcha is requested up front, before the captcha type listener and the captcha
        // observers are attached.
        viewModel.loadCaptcha("image")

        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(4, this))
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 3), 9))
        viewModel.captchaImage.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 4), 9))
        viewModel.audioCaptcha.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 5), 9))

        refreshCaptchaButton.setOnClickListener(CaptchaControlClickListener(this, 1))
        // LengthFilter caps the Aadhaar text at 12 characters; assigning a new filters array
        // replaces any filters set in the layout.
        aadhaarEditText.filters = arrayOf(InputFilter.LengthFilter(12))
        captchaEditText.filters = arrayOf(OtpCharacterFilter(false, 7))
        // The Get OTP and Next buttons share one listener class, told apart by its first argument.
        aadhaarGetOTPButton.setOnClickListener(AadhaarSubmitClickListener(0,activity,this))
        cancelButton.setOnClickListener(CaptchaControlClickListener(this, 2))
        nextButton.setOnClickListener(AadhaarSubmitClickListener(1,activity,this))
        // Every observer here is tied to viewLifecycleOwner, so it stops at onDestroyView, and a
        // recreated view registers a fresh set instead of stacking duplicates.
        viewModel.pendingRequests.observe(viewLifecycleOwner, OtpUiObserver(this, 8))
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 0), 9))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 1), 9))
        viewModel.loaderVisible.observe(viewLifecycleOwner, OtpUiObserver(this, 0))
        viewModel.aadhaarOtpSent.observe(viewLifecycleOwner, OtpUiObserver(this, 1))
        viewModel.otpButtonText.observe(viewLifecycleOwner, OtpUiObserver(this, 2))
        viewModel.otpSentVisible.observe(viewLifecycleOwner,OtpUiObserver(this, 3))
        viewModel.otpButtonEnabled.observe(viewLifecycleOwner, OtpUiObserver(this, 4))
        viewModel.otpTimerText.observe(viewLifecycleOwner,OtpUiObserver(this, 5))
        viewModel.aadhaarFieldEditable.observe(viewLifecycleOwner,OtpUiObserver(this, 6))
        viewModel.otpFieldEditable.observe(viewLifecycleOwner,OtpUiObserver(this, 7))
        viewModel.progressDialogVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaUiCallback(this, 2), 9))
        viewModel.dashboardUpdated.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileResponseCallback(1,activity,this), 9))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the fragment is destroyed, not when its view is, so it can
        // outlive one view instance.
        mediaPlayer?.release()
        // Removing the pending runnable stops a queued run from firing on the main thread after
        // the fragment is gone.
        handler.removeCallbacks(hideAudioRunnable)
    }

    fun showToast(message: String) {
        // requireContext throws when the fragment is not attached, so the toast is skipped in that
        // state.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
