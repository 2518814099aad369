/*
 * Runs one registration step where the user picks one of three ways to give identity details,
 * shows only the matching input section and hands input events to listeners tied back to this
 * fragment. Calls run in lifecycle order: onAttach rejects a host that does not implement
 * OnBackPressedListener, onCreateView inflates the layout, and onViewCreated binds the views,
 * creates a request id and wires the listeners and view-model observers. State is shared through
 * the view model's mode and LiveData fields. An external capture returns through onActivityResult,
 * whose XML response is forwarded to the view model only when its Resp errCode is "0".
 */
package app.aadhaar

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.auth.AadhaarViewModel
import app.ui.callbacks.FunctionObserverAdapter
import com.shuhart.stepview.StepView
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData
import java.io.StringReader
import java.util.UUID
import org.xmlpull.v1.XmlPullParser
import register.OnBackPressedListener

class AadhaarFragment : Fragment() {
    lateinit var aadhaarTypeRadioGroup: RadioGroup
    lateinit var haveAadhaarLayout: LinearLayout
    lateinit var haveEidLayout: LinearLayout
    lateinit var guardianAadhaarLayout: LinearLayout
    @JvmField var dialog: Dialog? = null
    lateinit var faceAuthHintTextView : TextView
    lateinit var cancelButton : TextView
    lateinit var nextButton: TextView

    // Enter Aadhar number
    lateinit var aadhaarEditText: EditText

    // Enter EID Details
    lateinit var eidEditText: EditText
    lateinit var eidDatePicker: TextView
    lateinit var eidTimePicker: TextView

    // Parent Aadhaar Details
    lateinit var aadhaarRelationRadioGroup : RadioGroup
    lateinit var aadhaarHolderTextView : TextView
    lateinit var parentAadhaarEditText : EditText

    @Suppress("UNCHECKED_CAST")
    val viewModel : AadhaarViewModel by ViewModelLazy(AadhaarViewModel::class, ActivityStoreProvider(this, 0) as () -> ViewModelStore, ActivityStoreProvider(this, 2) as () -> ViewModelProvider.Factory)
    @JvmField var selectedType = "F"
    @JvmField var eidDate : String = ""
    @JvmField var eidTime : String = ""
    @JvmField var requestId : String = ""
    @JvmField var aadhaarNumber : String = ""
    private val handler = Handler(Looper.getMainLooper())

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the host has no view with this id; otherwise the host's StepView moves
        // to step 2 with animation.
        activity?.findViewById<StepView>(R.id.stepView)!!.go(2, true)

        aadhaarTypeRadioGroup = view.findViewById(R.id.aadhaarTypeRadioGroup)
        haveAadhaarLayout = view.findViewById(R.id.haveAadhaarLayout)
        haveEidLayout = view.findViewById(R.id.haveEIDLayout)
        guardianAadhaarLayout = view.findViewById(R.id.guardianAadhaarLayout)
        faceAuthHintTextView = view.findViewById(R.id.faceAuthHintTextView)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)
        aadhaarEditText = view.findViewById(R.id.aadhaarEditText)
        eidEditText = view.findViewById(R.id.eidEditText)
        eidDatePicker = view.findViewById(R.id.eidDatePicker)
        eidTimePicker = view.findViewById(R.id.eidTimePicker)
        aadhaarRelationRadioGroup = view.findViewById(R.id.aadhaarRelationRadioGroup)
        aadhaarHolderTextView = view.findViewById(R.id.aadhaarHolderTextView)
        parentAadhaarEditText = view.findViewById(R.id.parentAadhaarEditText)
        // A fresh id is made each time the view is recreated, so a recreated view never reuses the
        // previous request id.
        requestId = UUID.randomUUID().toString()

        // These filters only cap length, at 12, 12 and 14 characters for typed or pasted text;
        // they do not check the characters.
        aadhaarEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        parentAadhaarEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        eidEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))

        // Set up listeners
        aadhaarTypeRadioGroup.setOnCheckedChangeListener(RadioChangeListener(this, 0))
        cancelButton.setOnClickListener(FormClickListener(this, 0))
        nextButton.setOnClickListener(FormClickListener(this, 1))
        eidDatePicker.setOnClickListener(FormClickListener(this, 2))
        eidTimePicker.setOnClickListener(FormClickListener(this, 3))
        aadhaarRelationRadioGroup.setOnCheckedChangeListener(RadioChangeListener(this, 1))

        // Observers are bound to viewLifecycleOwner, so they stop receiving updates once the view
        // is destroyed and are not duplicated when it is recreated.
        viewModel.pendingRequests.observe(viewLifecycleOwner, FunctionObserverAdapter(UiEventHandler(this, 2), 20))
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(UiEventHandler(this, 3), 20))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(UiEventHandler(this, 4), 20))
        viewModel.loadingFlag.observe(viewLifecycleOwner, FunctionObserverAdapter(UiEventHandler(this, 0), 20))

        viewModel.finishEventView.observe(viewLifecycleOwner, FunctionObserverAdapter(UiEventHandler(this, 1), 20))
        viewModel.eidMessageView.observe(viewLifecycleOwner, FormResultObserver(this, 1))
        viewModel.eidResultView.observe(viewLifecycleOwner, FormResultObserver(this, 2))
        viewModel.dialogEvent.observe(viewLifecycleOwner, FormResultObserver(this, 0))

    }

    /**
     * Unknown keys fall through the when and change nothing. For example, "haveEID" sets mode to
     * 2, shows only the EID layout and hides the hint; the mode value is written to the shared
     * view model so other readers see the choice.
     */
    fun updateSelection(type: String) {
        when (type) {
            "haveAadhaar" -> {
                viewModel.mode = 1
                selectedType = "S"
                haveAadhaarLayout.visibility = View.VISIBLE
                haveEidLayout.visibility = View.GONE
                guardianAadhaarLayout.visibility = View.GONE
                faceAuthHintTextView.visibility = View.VISIBLE
            }
            "haveEID" -> {
                viewModel.mode = 2
                haveAadhaarLayout.visibility = View.GONE
                haveEidLayout.visibility = View.VISIBLE
                guardianAadhaarLayout.visibility = View.GONE
                faceAuthHintTextView.visibility = View.GONE
            }
            "guardianAadhaar" -> {
                viewModel.mode = 3
                haveAadhaarLayout.visibility = View.GONE
                haveEidLayout.visibility = View.GONE
                guardianAadhaarLayout.visibility = View.VISIBLE
                faceAuthHintTextView.visibility = View.VISIBLE
            }
        }
    }

    // Passes the form data to the fragment and shows it in the form container
    fun replaceFragment(data: SelfAadhaarFormData, fragment: Fragment) {
        // Replaces any arguments the fragment already had; they must be set before the transaction
        // attaches it.
        val bundle = Bundle().apply {
            putSerializable("userProfile", data)
        }
        fragment.arguments = bundle

        // The container lives in this fragment's own layout, so this needs the view to exist.
        // commit() is asynchronous and throws IllegalStateException if called after state is
        // saved.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.aadharFormFrameLayout, fragment)
            commit()
        }
    }

    // Asks whether to leave the registration
    fun showExitDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.failure_reg_title))
        builder.setMessage(getString(R.string.failure_reg_msg))

        // Finishing the host activity ends the whole flow, not just this step.
        builder.setPositiveButton(getString(R.string.yes)) {
            dialog,_->
            requireActivity().finish() // Close activity if needed
        }

        builder.setNegativeButton(getString(R.string.no)) {
            dialog,_->
            dialog.dismiss() // Cancel and dismiss the dialog
        }

        val exitDialog = builder.create()
        exitDialog.show()
    }

    @SuppressLint("InflateParams")
    fun showConsentDialog(consent : Boolean) {
        // A true flag picks user_details_consent, false picks user_details_consent_minor.
        val layoutId = if (consent) R.layout.user_details_consent else R.layout.user_details_consent_minor
        // Inflated with a null parent, which is why InflateParams is suppressed; the root's layout
        // params from XML are therefore ignored.
        val dialogView = layoutInflater.inflate(layoutId, null)

        val dialogBuilder = AlertDialog.Builder(context).setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()

        val cancelButton = dialogView.findViewById<TextView>(R.id.cancelButton)
        val proceedButton = dialogView.findViewById<TextView>(R.id.btnProceed)

        // Both buttons get the dialog instance; only the cancel listener also receives the consent
        // flag.
        cancelButton.setOnClickListener(CaptureClickListener(consent, this, alertDialog))
        proceedButton.setOnClickListener(CaptureClickListener(this, alertDialog))
        alertDialog.show()
    }

    fun showErrorDialog(context: Context, errorMessage: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(errorMessage)
        builder.setPositiveButton(getString(R.string.done)) { dialog, _ ->
            dialog.dismiss()
        }
        val errorDialog = builder.create()
        errorDialog.show()
    }

    fun showToast(message: String) {
        // The isAdded check keeps requireContext from throwing when a late event arrives after
        // detach.
        if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val responseHandlingTime = System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a non-OK result or missing data is ignored without feedback. The
        // !! below throws if the OK result has no "response" extra.
        if (data != null && requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val response = data.getStringExtra("response")!!
            var errorCode = ""
            try {
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(response))

                // Every event is walked, so if several Resp tags appear the last one's errCode
                // wins.
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Resp") {
                        errorCode = parser.getAttributeValue(null, "errCode")
                    }
                    parser.next()
                }

            } catch (e: Exception) {
                // On a parse failure errorCode keeps its empty starting value, so the failure
                // dialog below is shown.
                e.message?.let { Log.d("FaceRD resp parse error", it) }
            }
            // For example, errCode="0" posts the whole raw XML string to finishEvent, while
            // errCode="1" or a missing Resp tag shows the capture-failed dialog.
            if (errorCode == "0") {
                viewModel.finishEvent.setValue(response)
            } else {
                showErrorDialog(requireContext(), getString(R.string.msg_capture_failed))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast at attach time rather than later, when the host would need to be a listener.
        if (context is OnBackPressedListener) {
        } else {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aadhaar_fragment, container, false)
    }

}
