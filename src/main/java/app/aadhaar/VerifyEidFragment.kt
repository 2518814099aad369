/*
 * Shows the enrolment details form of registration and wires its controls to AadhaarViewModel.
 * onViewCreated binds every view first, then attaches the listeners and the three LiveData
 * observers, so all lateinit fields are set before any callback can run. The two consent boxes
 * feed updateNextButtonState, Next hands the VerifyEidResponse argument to ClickDispatcher, and
 * Cancel goes through DatePickerClickListener kind 1. The host activity must implement
 * OnBackPressedListener, which onAttach enforces.
 */
package app.aadhaar

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.auth.AadhaarViewModel
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.DialogClickListener
import app.ui.callbacks.DismissDialogListener
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.VerifyEidResponse
import register.OnBackPressedListener
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * EID step of registration: the applicant's own details for the enrolment ID that verifyEIDV2
 * accepted (a VerifyEidResponse in the "eidDetail" argument). Next (ClickDispatcher kind 8)
 * registers the OTR once both consent boxes are ticked; the result opens OtrResultFragment.
 */
class VerifyEidFragment : Fragment() {

    /** The activity's AadhaarViewModel, read as `viewModel.value`. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModel: Lazy<AadhaarViewModel> = ViewModelLazy(
        AadhaarViewModel::class,
        ViewModelStoreProvider(this, 0) as () -> ViewModelStore,
        ViewModelStoreProvider(this, 2) as () -> ViewModelProvider.Factory
    )

    lateinit var firstCheckBox: CheckBox
    lateinit var secondCheckBox: CheckBox
    lateinit var applicantNameEditText: EditText
    lateinit var genderRadioGroup: RadioGroup
    lateinit var dobDatePicker: TextView
    lateinit var motherNameEditText: EditText
    lateinit var fatherNameEditText: EditText
    lateinit var emailEditText: EditText
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    @JvmField var progressDialog: Dialog? = null

    /** The date of birth picked in the date picker, as dd-MM-yyyy (set by DateSetListener). */
    @JvmField var dob: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_eid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast is non-null, so a missing or null eidDetail argument throws here and the screen
        // never builds; the value is read once and captured by the Next listener.
        val eidDetail = arguments?.getSerializable("eidDetail") as VerifyEidResponse

        firstCheckBox = view.findViewById(R.id.firstCheckBox)
        secondCheckBox = view.findViewById(R.id.secondCheckBox)
        applicantNameEditText = view.findViewById(R.id.applicantNameEditText)
        genderRadioGroup = view.findViewById(R.id.genderRadioGroup)
        dobDatePicker = view.findViewById(R.id.dobDatePicker)
        motherNameEditText = view.findViewById(R.id.motherNameEditText)
        fatherNameEditText = view.findViewById(R.id.fatherNameEditText)
        emailEditText = view.findViewById(R.id.emailEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        // Listeners are attached only after every view is bound, since their callbacks read the
        // lateinit fields.
        firstCheckBox.setOnCheckedChangeListener(TermsCheckedListener(this, 0))
        secondCheckBox.setOnCheckedChangeListener(TermsCheckedListener(this, 1))
        dobDatePicker.setOnClickListener(DatePickerClickListener(this, 0))
        // Cancel reuses the date picker's listener class under kind 1; kind 0 is the one bound to
        // the date field.
        cancelButton.setOnClickListener(DatePickerClickListener(this, 1))
        nextButton.setOnClickListener(ClickDispatcher(this, 8, eidDetail))

        // Reading value creates or fetches the view model from the providers given to
        // ViewModelLazy; observers use viewLifecycleOwner so they stop when the view is destroyed
        // and are not doubled when the view is rebuilt.
        val model = viewModel.value
        model.pendingRequests.observe(viewLifecycleOwner, DialogVisibilityObserver(this, 0))
        model.otpResult.observe(viewLifecycleOwner, DialogVisibilityObserver(this, 1))
        model.loadingFlag.observe(viewLifecycleOwner, DialogVisibilityObserver(this, 2))
    }

    /** Highlights Next only while both consent boxes are ticked. */
    fun updateNextButtonState() {
        // Both boxes must be checked; unchecking either restores the transparent, green-text look.
        // Only colours change here, and clickability is left as it is.
        if (firstCheckBox.isChecked && secondCheckBox.isChecked) {
            nextButton.setBackgroundResource(R.drawable.nspvm_enabled_buttons)
            nextButton.setTextColor(resources.getColor(android.R.color.white))
        } else {
            nextButton.setBackgroundColor(Color.TRANSPARENT)
            nextButton.setTextColor(resources.getColor(R.color.status_green))
        }
    }

    /** Asks whether to leave the registration; Yes returns to MainActivity. */
    fun showConfirmDialog(context: Context) {
        // The dialog uses the passed context, so it can be shown from any caller holding one.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.confirm_title))
        builder.setMessage(getString(R.string.confirm_message))
        builder.setPositiveButton(getString(R.string.yes), DialogClickListener(8, this))
        builder.setNegativeButton(getString(R.string.no), DismissDialogListener(16))
        builder.show()
    }

    fun showToast(message: String) {
        // requireContext throws when the fragment is detached, so late results arriving after the
        // fragment left are dropped silently.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach makes a wrong host crash at once rather than later when the host is
        // used.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }
}
