/*
 * Shows five profile fields (name, date of birth, gender, father's and mother's name) and greys
 * out the ones named in disableTextList. disableTextList starts empty on each view creation. The
 * profileDetails observer first passes the value to ProfileResultHandler and then, depending on
 * editable, greys the listed fields or hides all five "not editable" labels. Tapping
 * updateProfileLayout reapplies the same greying. Field taps and the update button go to
 * ProfileClickListener objects, and the update results arrive through observers on the
 * activity-scoped CaptchaOtpViewModel, which other fragments of the same activity share.
 */
package app.otp2

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui.callbacks.FunctionObserverAdapter
import app.auth.CaptchaOtpViewModel
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import java.util.ArrayList

class ProfileUpdateFragment : Fragment() {


    @JvmField var progressDialog: Dialog? = null
    /**
     * Only the keys "name", "dob", "gender", "father" and "mother" have an effect. Other strings
     * and an empty list change nothing, and a repeated key just reapplies the same styling.
     */
    @JvmField var disableTextList: ArrayList<String>? = null
    /**
     * The same instance EmailVerificationFragment gets in this activity, so eventQueue,
     * progressDialogVisible and dashboardUpdated carry shared state.
     */
    val viewModel: CaptchaOtpViewModel by activityViewModels()

    /**
     * All lateinit views are assigned in onViewCreated. Using one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateProfileLayout: LinearLayout
    lateinit var applicantNameEditText: EditText
    lateinit var nameNotEditableTextView: TextView
    lateinit var dobDatePicker: TextView
    lateinit var dobNotEditableTextView: TextView
    lateinit var ageAlertTextBox: TextView
    lateinit var genderTextView: TextView
    lateinit var genderNotEditableTextView: TextView
    lateinit var fatherNameEditText: EditText
    lateinit var fatherNameNotEditableTextView: TextView
    lateinit var motherNameEditText: EditText
    lateinit var motherNameNotEditableTextView: TextView
    lateinit var cancelButton: TextView
    lateinit var updateButton: TextView

    @JvmField var nameValue: String = ""
    @JvmField var dobValue: String = ""
    @JvmField var genderValue: String = ""
    @JvmField var fatherNameValue: String = ""
    @JvmField var motherNameValue: String = ""
    @JvmField var selectedDob: String = ""
    @JvmField var selectedGender: String = ""
    /**
     * True: fields listed in disableTextList are greyed out. False: the "not editable" labels are
     * hidden instead.
     */
    @JvmField var editable: Boolean = true

    companion object {
        @JvmStatic
        fun makeReadOnly(editText: EditText) {
            // Only sets view properties, so calling it again on the same field, as the observer
            // and the layout tap both may, leaves the same state.
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
            editText.inputType = InputType.TYPE_NULL
            editText.setTextColor(Color.GRAY)
            editText.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be a DashboardActivity, or this cast throws. The result is passed to the
        // dashboard result handler.
        val hostActivity = activity as DashboardActivity

        updateProfileLayout = view.findViewById(R.id.updateProfileLayout)
        applicantNameEditText = view.findViewById(R.id.applicantNameEditText)
        nameNotEditableTextView = view.findViewById(R.id.nameNotEditableTextView)
        dobDatePicker = view.findViewById(R.id.dobDatePicker)
        dobNotEditableTextView = view.findViewById(R.id.dobNotEditableTextView)
        ageAlertTextBox = view.findViewById(R.id.ageAlertTextBox)
        genderTextView = view.findViewById(R.id.genderTextView)
        genderNotEditableTextView = view.findViewById(R.id.genderNotEditableTextView)
        fatherNameEditText = view.findViewById(R.id.fatherNameEditText)
        fatherNameNotEditableTextView = view.findViewById(R.id.fatherNameNotEditableTextView)
        motherNameEditText = view.findViewById(R.id.motherNameEditText)
        motherNameNotEditableTextView = view.findViewById(R.id.motherNameNotEditableTextView)
        cancelButton = view.findViewById(R.id.cancelButton)
        updateButton = view.findViewById(R.id.updateButton)
        // A new empty list on each view creation, so keys from an earlier view are dropped.
        // Greying acts only on keys present when it runs.
        disableTextList = ArrayList<String>()

        // The callback runs on the main thread each time profileDetails emits while the view is
        // started.
        viewModel.profileDetails.observe(viewLifecycleOwner, Observer<Any?> { result ->
            // Fills the fields from the dashboard profile and lists the locked ones.
            ProfileResultHandler(this, 3).invoke(result)
                    // Runs after the handler call in the same callback, so it sees disableTextList
                    // and editable as the handler left them.
                    run {

                        // With editable true, the labels keep their layout visibility and the
                        // listed fields are greyed. With false, no field is greyed and every label
                        // is hidden.
                        if(editable) {
                            // disableTextList is nullable, so a null list skips the loop without
                            // error.
                            disableTextList.let {fields ->

                                fields?.forEach { field ->
                                    when (field) {
                                        "name" -> {
                                            makeReadOnly(applicantNameEditText) // Apply effect for name
                                        }

                                        "dob" -> {
                                            // The date field is only recoloured. Unlike gender it
                                            // stays enabled, so its click listener can still run.
                                            dobDatePicker.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                                            dobDatePicker.setTextColor(Color.GRAY)
                                        }

                                        "gender" -> {
                                            genderTextView.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                                            genderTextView.setTextColor(Color.GRAY)
                                            // Disabled views ignore taps, so a locked gender field
                                            // no longer reaches its ProfileClickListener.
                                            genderTextView.isClickable = false
                                            genderTextView.isEnabled = false
                                        }

                                        "father" -> {
                                            makeReadOnly(fatherNameEditText) // Apply effect for father's name
                                        }

                                        "mother" -> {
                                            makeReadOnly(motherNameEditText) // Apply effect for mother's name
                                        }
                                    }
                                }
                            }
                        }else{
                            // Hides every label whatever disableTextList holds.
                            hideNonEditableViews()
                        }

                    }
        })

        disableTextList?.let { fields ->
            fields.forEach { field ->
                when (field) {
                    "father" -> {
                        makeReadOnly(fatherNameEditText)
                    }
                    "gender" -> {
                        genderTextView.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                        genderTextView.setTextColor(Color.GRAY)
                    }
                    "mother" -> {
                        makeReadOnly(motherNameEditText)
                    }
                    "dob" -> {
                        dobDatePicker.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                        dobDatePicker.setTextColor(Color.GRAY)
                    }
                    "name" -> {
                        makeReadOnly(applicantNameEditText)
                    }
                }
            }
        }

        // Tapping the container reapplies the same greying as the observer, gender disabling
        // included, without checking editable.
        updateProfileLayout.setOnClickListener{
            disableTextList?.let { fields ->
                fields.forEach { field ->
                    when (field) {
                        "name" -> {
                            makeReadOnly(applicantNameEditText) // Apply effect for name
                        }
                        "dob" -> {
                            dobDatePicker.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                            dobDatePicker.setTextColor(Color.GRAY)
                        }
                        "gender" -> {
                            genderTextView.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                            genderTextView.setTextColor(Color.GRAY)
                            genderTextView.isClickable = false
                            genderTextView.isEnabled = false
                        }
                        "father" -> {
                            makeReadOnly(fatherNameEditText) // Apply effect for father's name
                        }
                        "mother" -> {
                            makeReadOnly(motherNameEditText) // Apply effect for mother's name
                        }
                    }
                }
            }
        }
        // Each field shows its "not editable" note when locked; date and gender open their pickers.
        applicantNameEditText.setOnClickListener(ProfileClickListener(this, 1))
        dobDatePicker.setOnClickListener(ProfileClickListener(this, 2))
        genderTextView.setOnClickListener(ProfileClickListener(this, 3))
        fatherNameEditText.setOnClickListener(ProfileClickListener(this, 4))
        motherNameEditText.setOnClickListener(ProfileClickListener(this, 5))

        cancelButton.setOnClickListener {
            // The toast is shown before the back press, while the fragment is still added.
            // showToast would drop it otherwise.
            showToast("Operation Cancelled")
            // Goes through the activity's back dispatcher, so enabled back callbacks run before
            // the default back handling.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Saves the edited fields through updateProfile.
        updateButton.setOnClickListener(ProfileClickListener(this, 7))

        // Error messages (string ids) of the update.
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileResultHandler(this, 0), 12))

        // The update succeeded: a message with OK.
        viewModel.profileUpdateMessage.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileResultHandler(this, 1), 12))

        // The progress dialog while the update runs.
        viewModel.progressDialogVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileResultHandler(this, 2), 12))

        // Fresh dashboard data after the update reopens the dashboard with it.
        viewModel.dashboardUpdated.observe(viewLifecycleOwner, FunctionObserverAdapter(DashboardResultHandler(this, hostActivity, 1), 12))

    }
    /**
     * GONE rather than INVISIBLE, so the labels take no layout space. Nothing in this file shows
     * them again.
     */
    fun hideNonEditableViews() {
        nameNotEditableTextView.visibility = View.GONE
        dobNotEditableTextView.visibility = View.GONE
        genderNotEditableTextView.visibility = View.GONE
        fatherNameNotEditableTextView.visibility = View.GONE
        motherNameNotEditableTextView.visibility = View.GONE
    }

    fun showToast(message: String) {
        // requireContext throws once the fragment is detached. The isAdded check makes a late call
        // do nothing instead.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }


}
