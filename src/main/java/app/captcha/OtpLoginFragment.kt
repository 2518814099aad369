/*
 * Collects a reference number, asks FaceAuthViewModel to send or resend an OTP for it, and checks
 * the six-digit OTP typed into six single-character boxes. The fragment only writes input into the
 * view model and launches its jobs on the IO dispatcher. Everything shown back arrives through
 * LiveData observers that hand each value to VerificationStateHandler with a case number: button
 * states, the timer, loading, errors and the loaded profile. All views are looked up, and all
 * listeners and observers registered, in onViewCreated, so every member that touches a view needs
 * onViewCreated to have run first.
 */
package app.captcha

import android.app.Dialog
import android.provider.Settings
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope

import app.auth.FaceAuthViewModel
import app.auth.ResendOtpJob
import app.auth.ValidateOtpJob
import app.auth.ViewModelFactory
import app.auth.requestOtp
import app.nspotr.request.ApiRequestHandler
import app.ui.callbacks.FunctionObserverAdapter
import app.ui.callbacks.MultiClickListener
import common.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.otp.OtpBackspaceListener
import ui.otp.OtpTextWatcher

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Face-auth entry: a reference number and the OTP sent to its mobile. A valid OTP loads the
 * profile, and VerificationStateHandler case 6 opens FaceAuthActivity with it. "Find reference
 * number" opens CaptchaFragment2, whose "refNo" result fills the number (PickerResultHandler 0).
 */
class OtpLoginFragment : Fragment() {

    /**
     * Assigned in onViewCreated and reassigned each time the view is rebuilt; reading one before
     * the first view exists throws UninitializedPropertyAccessException.
     */
    lateinit var registrationNoEditText: EditText
    lateinit var findReferenceNoButton: TextView
    lateinit var getOtpButton: TextView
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

    @JvmField var progressDialog: Dialog? = null
    lateinit var viewModel: FaceAuthViewModel

    /**
     * The one list object handed to every OtpTextWatcher and OtpBackspaceListener, so they all
     * work on the current six boxes; list index 0 to 5 is box 1 to 6.
     */
    val otpInputs = ArrayList<EditText>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_otp_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stores the application context, not the activity, and does so before the view model and
        // its repository are built.
        AppContextHolder.context = requireContext().applicationContext
        // The inner handler is the repository the factory receives; the outer one asks the
        // provider with this fragment as owner, so the same FaceAuthViewModel, with its attempt
        // count and stored reference number, comes back when the view is rebuilt after returning
        // from CaptchaFragment2.
        viewModel = ApiRequestHandler(
            this,
            ViewModelFactory(2, ApiRequestHandler(ApiClient.getService()))
        ).getViewModel(FaceAuthViewModel::class.java)
        // The device id goes with every request, as on CaptchaFragment2.
        viewModel.deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

        registrationNoEditText = view.findViewById(R.id.registrationNoEditText)
        findReferenceNoButton = view.findViewById(R.id.findReferenceNoButton)
        getOtpButton = view.findViewById(R.id.getOTPButton)
        sentOtpTextView = view.findViewById(R.id.sentOTPTextView)
        otpProgressBar = view.findViewById(R.id.otpProgressBar)
        otpTimerTextView = view.findViewById(R.id.otpTimerTextView)
        otpInput1 = view.findViewById(R.id.otpInput1)
        otpInput2 = view.findViewById(R.id.otpInput2)
        otpInput3 = view.findViewById(R.id.otpInput3)
        otpInput4 = view.findViewById(R.id.otpInput4)
        otpInput5 = view.findViewById(R.id.otpInput5)
        otpInput6 = view.findViewById(R.id.otpInput6)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        // Rebuilt on every view: coming back from CaptchaFragment2 gives new boxes.
        otpInputs.clear()
        otpInputs.addAll(listOf(otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6))
        otpInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(OtpTextWatcher(index, otpInputs))
            editText.setOnKeyListener(OtpBackspaceListener(editText, index, otpInputs))
        }
        // Caps what can be typed or pasted into the reference number box at 14 characters.
        registrationNoEditText.filters = arrayOf(InputFilter.LengthFilter(14))

        // Registered again on every view; a later registration for the same key replaces the
        // earlier one, and a result set while this fragment sat on the back stack is delivered
        // once it is started again.
        setFragmentResultListener("refNo") { requestKey, bundle -> PickerResultHandler(0, this).invoke(requestKey, bundle) }
        // Replace plus back stack keeps this fragment instance but destroys its view, so going
        // back reruns onViewCreated against the same view model.
        findReferenceNoButton.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, CaptchaFragment2())
                .addToBackStack(null)
                .commit()
        }
        getOtpButton.setOnClickListener { sendOtp() }
        nextButton.setOnClickListener { submitOtp() }
        cancelButton.setOnClickListener(MultiClickListener(this, 1))

        // Bound to viewLifecycleOwner, so each observer ends with its view and a rebuilt view
        // registers fresh ones without duplicates; events and error messages both go to case 8.
        viewModel.otpSentTextVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 0), 3))
        viewModel.sendOtpEnabled.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 1), 3))
        viewModel.timerTextLive.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 2), 3))
        viewModel.registrationEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 3), 3))
        viewModel.otpEditable.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 4), 3))
        viewModel.isLoading.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 5), 3))
        viewModel.userModelLive.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 6), 3))
        viewModel.isOtpSending.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 7), 3))
        viewModel.events.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 8), 3))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 8), 3))
        // A sent and a resent OTP both count as a request.
        viewModel.isOtpSent.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 9), 3))
        viewModel.resendLive.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 9), 3))
        viewModel.otpButtonText.observe(viewLifecycleOwner, FunctionObserverAdapter(VerificationStateHandler(this, 10), 3))
    }

    /**
     * The first request sends the OTP for the typed number; the next two resend it; after three
     * the limit toast is shown.
     */
    fun sendOtp() {
        // Trimmed first, so surrounding spaces are never sent and an entry of only spaces counts
        // as blank.
        val registrationNo = registrationNoEditText.text.toString().trim()
        if (registrationNo.isBlank()) {
            showToast(getString(R.string.text_enter_reference_number))
        } else if (viewModel.attemptCount == 0) {
            // Stored only on the first request; the resend branch passes just the view model, so
            // later edits to the box do not reach a resend.
            viewModel.regNum = registrationNo
            // LiveData.setValue must run on the main thread, so the sending flag is raised here
            // before the work moves to Dispatchers.IO.
            viewModel.isOtpSending.setValue(true)
            // Launched in viewModelScope, so the request outlives this view and is cancelled only
            // when the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.requestOtp(registrationNo) }
        } else if (viewModel.attemptCount < 3) {
            // Trace: attemptCount 1 or 2 resends here, 3 or more falls through to the limit toast;
            // this method never changes the count itself.
            viewModel.viewModelScope.launch(Dispatchers.IO) { ResendOtpJob(viewModel)() }
        } else {
            showToast(getString(R.string.toast_otp_limit))
        }
    }

    /**
     * Each of the six boxes must hold one digit; the OTP is then validated, and on success the
     * profile of the reference number is loaded.
     */
    fun submitOtp() {
        // length() != 1 rejects both an empty box and one holding two characters, so all six boxes
        // must hold exactly one.
        if (otpInputs.any { it.length() != 1 }) {
            showToast(getString(R.string.toast_please_enter_otp))
            return
        }
        // Boxes "1" to "6" in order join to "123456", which is sent as the number 123456.
        val otp = otpInputs.joinToString("") { it.text.toString() }.toInt()
        // Raised on the main thread before the IO launch, for the same reason as in sendOtp.
        viewModel.isLoading.setValue(true)
        viewModel.viewModelScope.launch(Dispatchers.IO) { ValidateOtpJob(viewModel, otp)() }
    }

    fun showToast(message: String) {
        // requireContext throws once the fragment is detached, so a toast requested at that point
        // is dropped.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
