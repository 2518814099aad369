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
import app.auth.CaptchaOtpViewModel
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import java.util.ArrayList

class ProfileUpdateFragment : Fragment() {


    var progressDialog: Dialog? = null
    /**
     * Holds field keys ("name", "dob", "gender", "father", "mother", "mobile_number") that drive
     * the read-only styling and the update branches. It is created empty in onViewCreated.
     */
    var changedFields: ArrayList<String>? = null
    val viewModel: CaptchaOtpViewModel by activityViewModels()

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

    var nameValue: String = ""
    var dobValue: String = ""
    var genderValue: String = ""
    var fatherNameValue: String = ""
    var motherNameValue: String = ""
    var originalName: String = ""
    var originalDob: String = ""
    /**
     * True: fields listed in changedFields are greyed out. False: the "not editable" labels are
     * hidden instead.
     */
    var editable: Boolean = true

    companion object {
        @JvmStatic
        fun makeReadOnly(editText: EditText) {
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
        changedFields = ArrayList<String>()

        viewModel.profileData.observe(requireActivity(), Observer { result ->
            result.fold(
                onSuccess = { (container, changedFieldsList) ->

                    container?.let {

                        applicantNameEditText.setText(container.NSP_STUDENTS?.VCHR_STUDENT_NAME)
                        dobDatePicker.text = container.NSP_STUDENTS?.D_BIRTH.toFormattedDob()
                        genderTextView.text = container.NSP_STUDENTS?.CHR_GENDER.toGender()
                        fatherNameEditText.setText(container.NSP_STUDENTS?.VCHR_FATHER_NAME)
                        motherNameEditText.setText(container.NSP_STUDENTS?.VCHR_MOTHER_NAME)

                        // When editable, each listed key greys its field. Keys the when doesn't
                        // list, such as "mobile_number", are ignored here. When not editable, only
                        // the "not editable" labels are hidden.
                        if(editable) {
                            changedFields.let {fields ->

                                fields?.forEach { field ->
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
                        }else{
                            hideNonEditableViews()
                        }

                    }
                },
                onFailure = { throwable ->
                    Toast.makeText(requireContext(), "Failed to load data: ${throwable}", Toast.LENGTH_SHORT).show()

                }
            )
        })

        // Same key-to-style mapping as the observer, applied at setup without waiting for data.
        // Here "gender" is only greyed, not disabled.
        changedFields?.let { fields ->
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

        // The dialog is hidden before the host check, so the failure path also clears it. as?
        // turns a missing or different host into the toast rather than a cast exception.
        fun handleUpdateOtpSuccess(newMobileNumber: String) {
            val dashboardActivity = getActivity() as? DashboardActivity?
            LoadingDialogHelper.hide()

            if (dashboardActivity != null) {
                val fragment = UpdateMobileNumberFragment.newInstance(newMobileNumber)
                dashboardActivity.replaceFragmentUpdate(fragment, FieldAccess.UPDATE_MOBILE_FIELD)
            } else {
                Toast.makeText(context, "Failed to switch to profile update screen", Toast.LENGTH_SHORT).show()
            }
        }

        // Tapping the container reapplies the read-only styling for every listed field.
        updateProfileLayout.setOnClickListener{
            changedFields?.let { fields ->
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
        // Editing is blocked only when originalName is empty. A non-empty value leaves the field
        // editable.
        applicantNameEditText.setOnClickListener{
            if(originalName.isEmpty()){
                makeReadOnly(applicantNameEditText)
                showToast("Editing of this field is not allowed")
            }
        }
        // Same rule as the name field, keyed on originalDob.
        dobDatePicker.setOnClickListener{
            if(originalDob.isEmpty()){
                // Apply background drawable for read-only
                dobDatePicker?.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
                // Set the text color to grey for read-only text
                dobDatePicker?.setTextColor(Color.GRAY)

                showToast("Editing of this field is not allowed")
            }
        }
        // Always blocks on the first tap. After that it is disabled, so this click doesn't fire
        // again.
        genderTextView.setOnClickListener{
            // Apply background drawable for read-only
            genderTextView?.setBackgroundResource(R.drawable.rounded_white_background_without_stroke)
            // Set the text color to grey for read-only text
            genderTextView?.setTextColor(Color.GRAY)
            genderTextView.isClickable = false
            genderTextView.isEnabled = false

            showToast("Editing of this field is not allowed")
        }
        fatherNameEditText.setOnClickListener{
            // isBlank already covers empty, so whitespace-only values are also treated as not
            // editable.
            if(fatherNameValue.isEmpty() || fatherNameValue.isBlank()){
                makeReadOnly(fatherNameEditText)
                showToast("Editing of this field is not allowed")
            }
        }
        motherNameEditText.setOnClickListener{
            if(motherNameValue.isEmpty() || motherNameValue.isBlank()){
                makeReadOnly(motherNameEditText)
                showToast("Editing of this field is not allowed")
            }
        }

        cancelButton.setOnClickListener {
            showToast("Operation Cancelled")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        updateButton.setOnClickListener {
            val context = requireContext()

            // Values are read from NSP_STUDENTS when tapped, not when the screen loads.
            val studID = NSP_STUDENTS.C_STUDENT_CODE
            val van = NSP_STUDENTS.VCHR_OTR_NO
            val mobileNumber = NSP_STUDENTS.VCHR_NUMBER
            var aadhaarNumber = NSP_STUDENTS.CHR_AADHAR_NUMBER

            with(changedFields){
                // The "mobile_number" and "name" branches are independent. If both keys are
                // present, two submitOtp calls go out and the dialog is shown twice.
                if (this?.contains("mobile_number") == true) {
                    viewModel.allMobilesVariable.value = 0

                    val textFieldName = "UPDATE MOBILE"
                    val tableFieldName = "T_MOBILE"
                    val fieldName = "VCHR_NEW_NUMBER"
                    val tabFieldName = "N_TAB_UPDATE_MOBILE"

                    // The dialog is shown before the connection check. The offline branch hides it
                    // again.
                    LoadingDialogHelper.show(requireActivity())

                    if (CryptoUtils.getConnectionStatus()) {
                        viewModel.submitOtp(
                            context = context,
                            viewModel = viewModel,
                            mobile = mobileNumber,
                            otp = "REF#",
                            van = van,
                            textFieldName = textFieldName,
                            tableFieldName = tableFieldName,
                            fieldName = fieldName,
                            tabFieldName = tabFieldName,
                            aadhaarNumber = aadhaarNumber,
                            enrollmentNumber = ENROLLMENT_NUMBER,
                            slug = constant.BANK_ACCOUNT_SLUG,
                            otpBaseUrl = ApiServiceBuilder.BASE_URL,
                            cipherText = constant.itsCipherText,
                            recordId = LocalStorageManager(context).getRecordID().toString(),
                            appId = LocalStorageManager(context).getAppID().toString(),
                            encryptedAppID = LocalStorageManager(context).getAppID().toString(),
                            NSP_STUDENT_CODE = studID ?: "''",
                            NSP_SCHEME_CODE = NSP_STUDENTS.C_SCHEME_CODE.toString()?: constant.SlugINT,
                        )
                    }
                    else {
                        LoadingDialogHelper.hide()
                        showToast("No Internet Connection")
                    }
                }
                if (this?.contains("name") == true) {
                    viewModel.allMobilesVariable.value = 0

                    val textFieldName = "UPDATE NAME"
                    val tableFieldName = "T_STUDENT_PROFILE"
                    val fieldName = "VCHR_STUDENT_NAME"
                    val tabFieldName = "N_TAB_UPDATE_STUDENT_PROFILE"


                    LoadingDialogHelper.show(requireActivity())

                    if (CryptoUtils.getConnectionStatus()) {
                        viewModel.submitOtp(
                            context = context,
                            viewModel = viewModel,
                            mobile = mobileNumber,
                            otp = "REF#",
                            van = van,
                            textFieldName = textFieldName,
                            tableFieldName = tableFieldName,
                            fieldName = fieldName,
                            tabFieldName = tabFieldName,
                            aadhaarNumber = aadhaarNumber,
                            enrollmentNumber = ENROLLMENT_NUMBER,
                            slug = constant.BANK_ACCOUNT_SLUG,
                            otpBaseUrl = ApiServiceBuilder.BASE_URL,
                            cipherText = constant.itsCipherText,
                            recordId = LocalStorageManager(context).getRecordID().toString(),
                            appId = LocalStorageManager(context).getAppID().toString(),
                            encryptedAppID = LocalStorageManager(context).getAppID().toString(),
                            NSP_STUDENT_CODE = studID ?: "''",
                            NSP_SCHEME_CODE = NSP_STUDENTS.C_SCHEME_CODE.toString()?: constant.SlugINT,
                        )
                    }
                    else {
                        LoadingDialogHelper.hide()
                        showToast("No Internet Connection")
                    }
                }
            }

        }

        dobDatePicker.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val editedDob = s.toString()

                    // Validation runs only once the text is exactly 10 characters. Shorter partial
                    // input is ignored.
                    if (editedDob.length == 10) {
                        if (dobDatePicker.isValidDob()) {
                            dobDatePicker.toAgeEligibility.let {ageAlert ->
                                dobDatePicker.applyDobValidationUI(ageAlert)
                            }

                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        // Only "otp sent" is acted on. It hides the dialog and moves to the mobile update screen
        // with the stored number.
        viewModel.eventQueue.observe(viewLifecycleOwner) { event ->

            if(event?.first?.isNotBlank() == true){
                if (event?.first == "otp sent") {

                    LoadingDialogHelper.hide()
                    showToast("OTP has been sent")
                    handleUpdateOtpSuccess(NSP_STUDENTS.VCHR_NUMBER)

                }
            }
        }

        // Navigates to the mobile screen first, then sends the follow-up request. The view model
        // is activity-scoped, so the new fragment shares its results.
        viewModel.mobileEvent.observe(viewLifecycleOwner) { event ->
            if(event?.first?.isNotBlank() == true){
                if (event?.first == "mobile-otp sent") {
                    LoadingDialogHelper.hide()
                    showToast("Mobile OTP has been sent")
                    // Show fragment inside fragment container
                    (requireActivity() as? DashboardActivity)?.apply {
                        // Set before the replace so they're already in place when the new fragment
                        // starts.
                        timer1Running = true
                        startTime1 = System.currentTimeMillis()
                        replaceFragmentUpdate(UpdateMobileNumberFragment.newInstance(NSP_STUDENTS.VCHR_NUMBER), FieldAccess.UPDATE_MOBILE_FIELD)
                    }

                    // With Aadhaar opted ("Y"), a submitOtp with empty field names is sent.
                    // Otherwise a document update request goes out instead.
                    if (NSP_STUDENTS?.CHK_AADHAR_OPTED == "Y") {
                        LoadingDialogHelper.show(requireActivity())
                        if (CryptoUtils.getConnectionStatus()) {
                            viewModel.submitOtp(
                                context = requireContext(),
                                viewModel = viewModel,
                                mobile = NSP_STUDENTS.VCHR_NUMBER,
                                otp = "REF#",
                                van = NSP_STUDENTS.VCHR_OTR_NO,
                                textFieldName = "",
                                tableFieldName = "",
                                fieldName = "",
                                tabFieldName = "",
                                aadhaarNumber = NSP_STUDENTS.CHR_AADHAR_NUMBER,
                                enrollmentNumber = ENROLLMENT_NUMBER,
                                slug = constant.BANK_ACCOUNT_SLUG,
                                otpBaseUrl = ApiServiceBuilder.BASE_URL,
                                cipherText = constant.itsCipherText,
                                recordId = LocalStorageManager(requireContext()).getRecordID().toString(),
                                appId = LocalStorageManager(requireContext()).getAppID().toString(),
                                encryptedAppID = LocalStorageManager(requireContext()).getAppID().toString(),
                                NSP_STUDENT_CODE = NSP_STUDENTS.C_STUDENT_CODE ?: "''",
                                NSP_SCHEME_CODE = NSP_STUDENTS.C_SCHEME_CODE.toString()?: constant.SlugINT,
                            )

                        } else {
                            LoadingDialogHelper.hide()
                            showToast("No Internet Connection")
                        }
                    } else {
                        LoadingDialogHelper.show(requireActivity())
                        if (CryptoUtils.getConnectionStatus()) {
                            viewModel.documentUpdateRequest(requireActivity(), viewModel, NSP_STUDENTS.VCHR_OTR_NO, "", ENROLLMENT_NUMBER, "", "", "", NSP_STUDENTS.CHR_AADHAR_NUMBER ?: "")
                        } else {
                            LoadingDialogHelper.hide()
                            showToast("No Internet Connection")
                        }
                    }
                }
            }
        }

        // An "otr-sent" event always hides the dialog. Without Aadhaar opted, only a second value
        // of "otr-sent" navigates. With Aadhaar opted, only "otr-resent" shows a toast and nothing
        // navigates.
        viewModel.otrSentView.observe(viewLifecycleOwner) { event ->
            if(event?.first?.isNotBlank() == true){
                if (event?.first == "otr-sent") {

                    LoadingDialogHelper.hide()

                    if (NSP_STUDENTS?.CHK_AADHAR_OPTED == "Y") {
                        if (event?.second == "otr-resent") {
                            showToast("OTR has been resent Successfully")
                        }
                    }else {
                        if (event.second == "otr-sent") {
                            showToast("OTR has been sent Successfully")
                            (requireActivity() as? DashboardActivity)?.apply {
                                isTimer1Running = true
                                startTime1 = System.currentTimeMillis()
                                replaceFragmentUpdate(UpdateMobileNumberFragment.newInstance(NSP_STUDENTS.VCHR_NUMBER), FieldAccess.UPDATE_MOBILE_FIELD)
                            }
                        }
                    }
                }
            }
        }

        // The dialog is hidden first so a captcha failure doesn't leave it showing.
        viewModel.captchaError.observe(viewLifecycleOwner){
            LoadingDialogHelper.hide()
            handleCaptchaError(
                hostActivity,
                it
            )
        }

    }
    /**
     * Only the labels are hidden. The fields themselves keep their current state.
     */
    fun hideNonEditableViews() {
        nameNotEditableTextView.visibility = View.GONE
        dobNotEditableTextView.visibility = View.GONE
        genderNotEditableTextView.visibility = View.GONE
        fatherNameNotEditableTextView.visibility = View.GONE
        motherNameNotEditableTextView.visibility = View.GONE
    }

    /**
     * Guarded because observers can fire after detach, when requireContext() would throw.
     */
    fun showToast(message: String) {
        if (isAdded) {
            android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }


}
