/*
 * Runs an OTP screen. onViewCreated binds the auth-type inputs, six OTP boxes and the buttons. It
 * then sends clicks to OtpOnClickListener and eleven LiveData streams to OtpUiObserver, each told
 * apart only by an index. The ChangeMobileViewModel is scoped to the activity, so its state is
 * shared with other fragments of that activity and outlives this view. The six boxes live in
 * otpInputs, and every per-box watcher and key listener receives that same list.
 */
package app.otp

import android.app.AlertDialog
import android.app.Dialog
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.auth.ChangeMobileViewModel
import app.auth.ViewModelFactory
import app.nspotr.request.ApiRequestHandler
import `in`.gov.zalrabex.nspotr.network.ApiClient
import app.captcha.CaptchaTypeChangeListener
import app.util.DispatchRunnable
import app.ui.callbacks.FunctionObserverAdapter
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher

import `in`.gov.zalrabex.nspotr.R
import android.os.Bundle

class OtpFragment : Fragment() {


    // Views
    lateinit var authTypeRadioGroup: RadioGroup
    /**
     * Every lateinit view here is assigned only in onViewCreated, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otrRadioButton: RadioButton
    lateinit var refNoRadioButton: RadioButton
    lateinit var enterLabelTextView: TextView
    lateinit var otrOrRefEditText: EditText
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
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView


    // Dialog
    @JvmField var dialog: Dialog? = null

    // ViewModel survives config changes
    val viewModel: ChangeMobileViewModel by activityViewModels { ViewModelFactory(0, ApiRequestHandler(ApiClient.getService())) }

    // Helpers
    val handler = Handler(Looper.getMainLooper())
    /**
     * The list is filled in on-screen order, so list index i is otpInput(i+1). The same list
     * instance goes to every watcher and key listener, so refilling it changes what they all see.
     */
    val otpInputs = ArrayList<EditText>()
    var timerRunning = false
    var otpVerified = false
    // Set by the confirm dialog (AuthTypeDialogClickListener) for the checked option.
    @JvmField var otrConfirmed = false
    @JvmField var refNoConfirmed = false
    /**
     * This runnable is created once per fragment instance, so onDestroyView removes exactly the
     * runnable that was posted.
     */
    val updateRunnable = DispatchRunnable(15, this)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Bind
       authTypeRadioGroup = view.findViewById<RadioGroup>(R.id.authTypeRadioGroup)

        otrRadioButton = view.findViewById<RadioButton>(R.id.otrRadioButton)
        refNoRadioButton = view.findViewById<RadioButton>(R.id.refNoRadioButton)
        enterLabelTextView = view.findViewById<TextView>(R.id.enterLabelTextView)
        otrOrRefEditText = view.findViewById<EditText>(R.id.otrOrRefEditText)
        getOTPButton = view.findViewById<TextView>(R.id.getOTPButton)
        sentOtpTextView = view.findViewById<TextView>(R.id.sentOTPTextView)
        otpProgressBar = view.findViewById<ProgressBar>(R.id.otpProgressBar)
        otpTimerTextView = view.findViewById<TextView>(R.id.otpTimerTextView)
        otpInput1 = view.findViewById<EditText>(R.id.otpInput1)
        otpInput2 = view.findViewById<EditText>(R.id.otpInput2)
        otpInput3 = view.findViewById<EditText>(R.id.otpInput3)
        otpInput4 = view.findViewById<EditText>(R.id.otpInput4)
        otpInput5 = view.findViewById<EditText>(R.id.otpInput5)
        otpInput6 = view.findViewById<EditText>(R.id.otpInput6)

        // Captcha
        val captchaTypeRadioGroup = view.findViewById<RadioGroup>(R.id.captchaTypeRadioGroup)
        val captchaProgressBar = view.findViewById<ProgressBar>(R.id.captchaProgressBar)
        val captchaImageView = view.findViewById<ImageView>(R.id.captchaImageView)
        val captchaAudioPlayer = view.findViewById<LinearLayout>(R.id.captchaAudioPlayer)
        val playPauseButton = view.findViewById<ImageView>(R.id.playPauseButton)
        val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
        val playedDuration = view.findViewById<TextView>(R.id.playedDuration)
        val totalDuration = view.findViewById<TextView>(R.id.totalDuration)
        val captchaEditText = view.findViewById<EditText>(R.id.captchaEditText)
        val refreshCaptchaButton = view.findViewById<ImageButton>(R.id.refreshCaptchaButton)
        cancelButton = view.findViewById<TextView>(R.id.cancelButton)
        nextButton = view.findViewById<TextView>(R.id.nextButton)

        // The fragment outlives its view. Without this clear, a recreated view (for example after
        // coming back from the back stack) would append six new boxes after six stale ones and
        // shift every index.
        otpInputs.clear()
        otpInputs.addAll(arrayOf(
            otpInput1, otpInput2, otpInput3,
            otpInput4, otpInput5, otpInput6
        ))
        // Each box gets its position plus the shared list: index 0 is the first box and 5 is the
        // last.
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }

        // Input constraints
        otrOrRefEditText.filters = arrayOf(InputFilter.LengthFilter(14))

        // Auth‐Type toggle
        authTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(1, this))

        // Click listeners
        getOTPButton.setOnClickListener(OtpOnClickListener(this, 0))

        // Cancel and Next share OtpOnClickListener and differ only by index.
        cancelButton.setOnClickListener(OtpOnClickListener(this, 1))
        nextButton.setOnClickListener(OtpOnClickListener(this, 2))

        // ViewModel observers
        viewModel.isSendingOtp.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 6), 5))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 7), 5))
        viewModel.isOtpSent.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 8), 5))
        viewModel.otpButtonText.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 9), 5))
        viewModel.otpSentVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 10), 5))
        viewModel.otpButtonEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 0), 5))
        viewModel.aadhaarTimerTextLive.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 1), 5))
        viewModel.otrFieldEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 2), 5))
        viewModel.otpFieldEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 3), 5))
        viewModel.processingVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 4), 5))
        viewModel.verifiedEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpUiObserver(this, 5), 5))
    }

    fun showOtpDialog() {
        // A null parent means the root layout params from the XML are not applied. AlertDialog
        // supplies its own container through setView.
        val dialogView = layoutInflater.inflate(R.layout.dialog_change_authentication, null)
        val alertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        // Both buttons receive the same dialog instance, with index 0 for cancel and 1 for ok, so
        // the listener can tell them apart and act on that dialog.
        dialogView.findViewById<TextView>(R.id.cancelButton).setOnClickListener(AuthTypeDialogClickListener(this, alertDialog, 0))
        dialogView.findViewById<TextView>(R.id.okButton).setOnClickListener(AuthTypeDialogClickListener(this, alertDialog, 1))

        alertDialog.show()
    }
    override fun onDestroyView() {
        super.onDestroyView()

        // Any pending updateRunnable post is dropped once the views are gone. The activity-scoped
        // view model is not cleared here and keeps its state.
        handler.removeCallbacks(updateRunnable)
    }
    fun showToast(message: String) {
        // requireContext throws when the fragment is detached, so a late call becomes a silent
        // no-op instead.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }
}
