/*
 * Routes a tap to one of eleven screen actions chosen by the integer kind, reading the screen or
 * data it acts on from owner and the second object from payload, both cast to the types each
 * branch expects. Branches 0 and 1 start an external face capture activity. Branches 2 and 6
 * return a radio choice to the previous fragment. Branch 3 changes a password, 4 and 7 navigate,
 * and 5 opens a capture confirmation dialog. Branches 8, 9 and the default branch check a form and
 * send an OTR registration request. No branch waits for network work: each submit builds a request
 * and launches a use case on the IO dispatcher in the view model's scope. The kind, owner and
 * payload must agree when the listener is built, since a mismatch only throws ClassCastException
 * when the user taps.
 */
package app.ui.callbacks

import app.aadhaar.AadhaarDetailsFragment
import app.aadhaar.AadhaarProfileFragment
import app.aadhaar.OtrResultFragment
import app.aadhaar.VerifyEidFragment
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import auth.AadhaarRegisterOtrUseCase
import app.auth.CaptchaOtpViewModel
import auth.CaptchaRegisterOtrUseCase
import auth.ChangePasswordUseCase
import auth.RegisterOtrUseCase
import app.captcha.CaptchaFragment2
import com.google.android.material.navigation.NavigationView
import crypto.CryptoUtils
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataResponse
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationRequest
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse
import `in`.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData
import `in`.gov.zalrabex.nspotr.model.Register.VerifyEidResponse
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import `in`.gov.zalrabex.nspotr.ui.activities.FaceAuthActivity
import `in`.gov.zalrabex.nspotr.ui.activities.MainActivity
import app.otp.OtpUtils
import app.otp2.AadhaarKycFragment
import app.otp2.ChangePasswordFragment2
import app.otp2.FaceAuthFragment
import app.otp2.FaceCaptureDialogClickListener
import com.google.android.material.snackbar.Snackbar
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/** Dispatches [android.view.View.OnClickListener] taps requiring captured context. */
class ClickDispatcher(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Each branch casts owner and payload itself and returns nothing; the early returns end the
     * tap after a toast or a logout.
     */
    override fun onClick(view: View) {
        // Any kind outside 0 to 9, negatives included, falls to the else branch, which expects an
        // AadhaarProfileFragment and SelfAadhaarFormData.
        when (kind) {
            0 -> {
                val activity = owner as DashboardActivity
                val dialog = payload as AlertDialog
                // Branches 0 and 1 build the same PID options request and differ only in the host
                // activity and where the transaction id comes from.
                val captureIntent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                // resolveActivity returns null when no installed app handles the capture action,
                // so the snackbar path is taken instead of a failing startActivity call.
                if (captureIntent.resolveActivity(activity.packageManager) != null) {
                    // The activity's uuid is placed into the txnId custom parameter by string
                    // templating; a null value would be written as the text null.
                    val uuid = activity.uuid
                    captureIntent.putExtra(
                        "request",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                            "<PidOptions ver=\"2.0\" env=\"P\">\n" +
                            "   <Opts fCount=\"0\" fType=\"1\" iCount=\"1\" iType=\"1\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"\" wadh=\"sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=\" />\n" +
                            "   <CustOpts>\n" +
                            "      <Param name=\"txnId\" value=\"$uuid\"/>\n" +
                            "   </CustOpts>\n" +
                            "</PidOptions>",
                    )
                    // The capture result comes back to the activity's onActivityResult with
                    // request code 123, so that handler must test the same code.
                    activity.startActivityForResult(captureIntent, 123)
                } else {
                    val rootView = activity.findViewById<View>(android.R.id.content)
                    Snackbar.make(rootView, activity.getString(R.string.text_no_aadhaar_face_rd_service_installed), Snackbar.LENGTH_SHORT).show()
                }
                // The dialog is dismissed on both paths, whether or not capture started.
                dialog.dismiss()
            }
            1 -> {
                val activity = owner as FaceAuthActivity
                val dialog = payload as AlertDialog
                val captureIntent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                if (captureIntent.resolveActivity(activity.packageManager) != null) {
                    // Here the transaction id is the activity's txnId, not a uuid; otherwise the
                    // request text is the same as in branch 0.
                    val txnId = activity.txnId
                    captureIntent.putExtra(
                        "request",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                            "<PidOptions ver=\"2.0\" env=\"P\">\n" +
                            "   <Opts fCount=\"0\" fType=\"1\" iCount=\"1\" iType=\"1\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"\" wadh=\"sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=\" />\n" +
                            "   <CustOpts>\n" +
                            "      <Param name=\"txnId\" value=\"$txnId\"/>\n" +
                            "   </CustOpts>\n" +
                            "</PidOptions>",
                    )
                    // As in branch 0, the result reaches this activity's onActivityResult under
                    // request code 123.
                    activity.startActivityForResult(captureIntent, 123)
                } else {
                    val rootView = activity.findViewById<View>(android.R.id.content)
                    Snackbar.make(rootView, activity.getString(R.string.text_no_aadhaar_face_rd_service_installed), Snackbar.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            2 -> {
                val fragment = owner as CaptchaFragment2
                val view = payload as View
                // checkedRadioButtonId is -1 when no button is selected, and that is the only case
                // that shows the toast.
                val selectedOptionId = fragment.referenceNumsRadioGroup.checkedRadioButtonId
                if (selectedOptionId != -1) {
                    // The reference number travels as the String tag of the checked button, looked
                    // up under the payload view; a missing button or a tag that is not a String
                    // throws here.
                    val refNo = view.findViewById<RadioButton>(selectedOptionId)!!.tag as String
                    val result = Bundle().apply {
                        putString("refNo", refNo)
                    }
                    // The request key and the bundle key are both refNo, and a listener registered
                    // for that key receives the bundle.
                    fragment.setFragmentResult("refNo", result)
                    // The result is set before popping, so it is already stored when the previous
                    // fragment comes back on top.
                    fragment.parentFragmentManager.popBackStack()
                } else {
                    fragment.showToast(fragment.getString(R.string.toast_please_select_appropriate_reference_number))
                }
            }
            3 -> {
                val activity = owner as DashboardActivity
                val fragment = payload as ChangePasswordFragment2
                // An expired session logs out and ends the tap before any field is read.
                if (!activity.sessionManager.isLoggedIn) {
                    activity.logout()
                    return
                }
                // Checks run in field order and only the first failure is reported; the blank
                // checks read the raw text, so input made only of spaces counts as blank.
                if (fragment.currentPasswordEditText.text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.toast_enter_current_password))
                } else if (fragment.newPasswordEditText.text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.toast_enter_new_password))
                } else if (fragment.confirmPasswordEditText.text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.toast_confirm_your_password))
                } else if (fragment.captchaEditText.text.length != 6) {
                    fragment.showToast(fragment.getString(R.string.toast_enter_correct_captcha))
                } else {
                    // Values are trimmed only after the checks above, so a password with
                    // surrounding spaces is validated and sent without them.
                    val oldPassword = OtpUtils.getTrimmedText(fragment.currentPasswordEditText)
                    val newPassword = OtpUtils.getTrimmedText(fragment.newPasswordEditText)
                    val confirmPassword = OtpUtils.getTrimmedText(fragment.confirmPasswordEditText)
                    val captcha = OtpUtils.getTrimmedText(fragment.captchaEditText)
                    val uppercasePattern = Pattern.compile("[A-Z]")
                    val lowercasePattern = Pattern.compile("[a-z]")
                    val digitPattern = Pattern.compile("[0-9]")
                    val specialPattern = Pattern.compile("[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?]")
                    // A new password needs at least 8 characters and at least one upper case
                    // letter, lower case letter, digit and listed symbol; for example Abcdef1!
                    // passes, while abcdef1! fails for lack of an upper case letter.
                    val isValidPassword = newPassword.length >= 8 &&
                        uppercasePattern.matcher(newPassword).find() &&
                        lowercasePattern.matcher(newPassword).find() &&
                        digitPattern.matcher(newPassword).find() &&
                        specialPattern.matcher(newPassword).find()
                    if (!isValidPassword) {
                        fragment.showToast(fragment.getString(R.string.toast_password_does_not_meet_criteria))
                    } else if (newPassword != confirmPassword) {
                        fragment.showToast(fragment.getString(R.string.toast_password_do_not_match))
                    } else {
                        val viewModel: CaptchaOtpViewModel = fragment.viewModel
                        // Sends the password change in the view model's scope
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = ChangePasswordUseCase(viewModel, viewModel.otrId, oldPassword, newPassword, confirmPassword, captcha, null),
                        )
                        // A fresh captcha is requested right after the launch, without waiting for
                        // the change request to finish; if neither radio button is checked, no new
                        // captcha is loaded.
                        when (fragment.captchaTypeRadioGroup.checkedRadioButtonId) {
                            R.id.imageRadioButton -> viewModel.loadCaptcha("image")
                            R.id.audioRadioButton -> viewModel.loadCaptcha("audio")
                        }
                    }
                }
            }
            4 -> {
                val activity = owner as DashboardActivity
                // The navigation view may be missing from the layout, and the safe calls then make
                // this tap do nothing.
                val navigationView = activity.findViewById<NavigationView>(R.id.navigation_view)
                val data = payload as DashboardDataResponse
                val otrMode = data.otrMode
                // Only otrMode 1 with an ekycStatus of P or p, compared ignoring case, opens the
                // eKYC item; any other mode, a null mode or another status opens OTR registration.
                // performIdentifierAction runs the item as if it were picked from the menu.
                if (otrMode != null && otrMode == 1 && data.ekycStatus.equals("P", true)) {
                    navigationView?.menu?.performIdentifierAction(R.id.nav_ekyc_menu, 0)
                } else {
                    navigationView?.menu?.performIdentifierAction(R.id.nav_register_otr_menu, 0)
                }
            }
            5 -> {
                val activity = owner as DashboardActivity
                val fragment = payload as FaceAuthFragment
                // Unlike branch 3, the logout here is the whole tap, and the else block holds the
                // rest.
                if (!activity.sessionManager.isLoggedIn) {
                    activity.logout()
                } else {
                    // The trimmed number is stored on the fragment before the dialog opens, so it
                    // is set before either dialog button is pressed.
                    val aadhaarNumber = fragment.aadhaarEditText.text.toString().trim()
                    if (aadhaarNumber.isBlank()) {
                        val message = fragment.getString(R.string.toast_please_enter_your_aadhaar_number)
                        // The toast is skipped when the fragment is no longer attached, since
                        // requireContext would throw then.
                        if (fragment.isAdded) {
                            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        fragment.aadhaarNumber = aadhaarNumber
                        val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_capture_lng_lat, null)
                        // The dialog is created before its buttons get listeners, because each
                        // listener is handed this same dialog to close.
                        val alertDialog = AlertDialog.Builder(fragment.context).setView(dialogView).create()
                        val yes = dialogView.findViewById<TextView>(R.id.yes)
                        val no = dialogView.findViewById<TextView>(R.id.no)
                        // Yes starts the capture (any index but 0); no only closes the dialog
                        // (index 0).
                        yes.setOnClickListener(FaceCaptureDialogClickListener(fragment, alertDialog, 1))
                        no.setOnClickListener(FaceCaptureDialogClickListener(fragment, alertDialog, 0))
                        alertDialog.show()
                    }
                }
            }
            6 -> {
                val fragment = owner as AadhaarKycFragment
                val view = payload as View
                // Same flow as branch 2, but the selection is an OTR number sent under the otrId
                // key for both request and bundle.
                val selectedOptionId = fragment.otrNumsRadioGroup.checkedRadioButtonId
                if (selectedOptionId != -1) {
                    val otrNum = view.findViewById<RadioButton>(selectedOptionId)!!.tag as String
                    val result = Bundle().apply {
                        putString("otrId", otrNum)
                    }
                    fragment.setFragmentResult("otrId", result)
                    fragment.parentFragmentManager.popBackStack()
                } else {
                    fragment.showToast(fragment.getString(R.string.toast_please_select_otr))
                }
            }
            7 -> {
                val data = owner as OtrRegistrationResponse
                val fragment = payload as OtrResultFragment
                val otrId = data.otrId
                // A null or blank otrId sends the user to face authentication, and any other value
                // sends them to login. Both paths finish the current activity, so Back does not
                // return to this result screen.
                if (otrId == null || otrId.isBlank()) {
                    val loginIntent = Intent(fragment.requireContext(), MainActivity::class.java)
                    loginIntent.putExtra("fragment", "faceAuth")
                    fragment.startActivity(loginIntent)
                    fragment.activity?.finish()
                } else {
                    val loginIntent = Intent(fragment.requireContext(), MainActivity::class.java)
                    loginIntent.putExtra("fragment", "login")
                    fragment.startActivity(loginIntent)
                    fragment.activity?.finish()
                }
            }
            8 -> {
                val fragment = owner as VerifyEidFragment
                val data = payload as VerifyEidResponse
                // When either consent check box is unchecked the tap does nothing and shows no
                // message.
                if (fragment.firstCheckBox.isChecked && fragment.secondCheckBox.isChecked) {
                    // Each pair holds the view to check and the label added to the toast; the list
                    // order is the order in which missing fields are reported.
                    val fields = listOf(
                        Pair(fragment.applicantNameEditText, fragment.getString(R.string.text_enter_child_name)),
                        Pair(fragment.genderRadioGroup, fragment.getString(R.string.text_please_select_gender)),
                        Pair(fragment.dobDatePicker, fragment.getString(R.string.text_enter_child_dob)),
                        Pair(fragment.motherNameEditText, fragment.getString(R.string.text_enter_mother_name)),
                        Pair(fragment.fatherNameEditText, fragment.getString(R.string.text_enter_father_name)),
                    )
                    // The first missing field stops the submission with a toast
                    for ((field, label) in fields) {
                        // EditText is also a TextView, so a filled EditText still reaches the
                        // placeholder test below; only the date field is expected to show
                        // DD/MM/YYYY.
                        if (field is EditText && field.text.isNullOrBlank()) {
                            fragment.showToast(fragment.getString(R.string.text_please_enter) + label)
                            return
                        }
                        // The date field still showing the DD/MM/YYYY placeholder means no date
                        // was picked.
                        if (field is TextView && field.text == "DD/MM/YYYY") {
                            fragment.showToast(fragment.getString(R.string.text_please_enter) + label)
                            return
                        }
                        // A RadioGroup with id -1 has no choice made and gets the select wording
                        // instead of the enter wording.
                        if (field is RadioGroup && field.checkedRadioButtonId == -1) {
                            fragment.showToast(fragment.getString(R.string.text_please_select) + label)
                            return
                        }
                    }
                    val applicantName = OtpUtils.getTrimmedText(fragment.applicantNameEditText)
                    // Any selection other than the male button is sent as F.
                    val gender = if (fragment.genderRadioGroup.checkedRadioButtonId == R.id.male) "M" else "F"
                    val motherName = OtpUtils.getTrimmedText(fragment.motherNameEditText)
                    val fatherName = OtpUtils.getTrimmedText(fragment.fatherNameEditText)
                    val email = OtpUtils.getTrimmedText(fragment.emailEditText)
                    // The view model is read through value here, unlike branch 9 and the default
                    // branch, which use fragment.viewModel directly.
                    val viewModel = fragment.viewModel.value
                    val applicantDob = fragment.dob
                    // A blank email is sent as an empty string instead of being encrypted; branch
                    // 9 and the default branch follow the same rule.
                    val emailCrypto = if (!email.isBlank()) CryptoUtils.encrypt(email) else ""
                    // Arguments are positional, so each slot must follow the request constructor's
                    // parameter order; personal fields are encrypted one by one, while fixed codes
                    // and unused slots stay plain strings. The last argument is 1 for English, 2
                    // for Hindi and 1 for any other language.
                    val requestModel = OtrRegistrationRequest(
                        viewModel.mode,
                        CryptoUtils.encrypt(applicantName),
                        CryptoUtils.encrypt(applicantDob),
                        CryptoUtils.encrypt(gender),
                        CryptoUtils.encrypt(viewModel.mobileNumber),
                        emailCrypto,
                        CryptoUtils.encrypt(fatherName),
                        CryptoUtils.encrypt(motherName),
                        "",
                        "S",
                        "",
                        "",
                        "",
                        "",
                        CryptoUtils.encrypt(data.eid),
                        CryptoUtils.encrypt(data.eidTimestamp),
                        viewModel.aadhaarType,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "3",
                        viewModel.deviceId,
                        "2",
                        if (Locale.getDefault().language == "en") {
                            "1"
                        } else if (Locale.getDefault().language == "hi") {
                            "2"
                        } else {
                            "1"
                        },
                    )
                    // The use case runs on the IO dispatcher in the view model's scope and
                    // receives the view model, so it ends if that scope is cancelled and this
                    // listener sees no outcome.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = RegisterOtrUseCase(viewModel, requestModel, null))
                }
            }
            9 -> {
                val fragment = owner as AadhaarDetailsFragment
                val responseData = payload as SelfAadhaarFormData
                // Same first-missing-field check as branch 8, against this fragment's views and
                // its gender group.
                val fields = listOf(
                    Pair(fragment.applicantNameEditText, fragment.getString(R.string.text_enter_child_name)),
                    Pair(fragment.applicantGenderRadioGroup, fragment.getString(R.string.text_please_select_gender)),
                    Pair(fragment.dobDatePicker, fragment.getString(R.string.text_enter_child_dob)),
                    Pair(fragment.motherNameEditText, fragment.getString(R.string.text_enter_mother_name)),
                    Pair(fragment.fatherNameEditText, fragment.getString(R.string.text_enter_father_name)),
                )
                // The first missing field stops the submission with a toast
                for ((field, label) in fields) {
                    if (field is EditText && field.text.isNullOrBlank()) {
                        fragment.showToast(fragment.getString(R.string.text_please_enter) + label)
                        return
                    }
                    if (field is TextView && field.text == "DD/MM/YYYY") {
                        fragment.showToast(fragment.getString(R.string.text_please_enter) + label)
                        return
                    }
                    if (field is RadioGroup && field.checkedRadioButtonId == -1) {
                        fragment.showToast(fragment.getString(R.string.text_please_select) + label)
                        return
                    }
                }
                // isAdult stays false if the date cannot be parsed as dd-MM-yyyy, so an unreadable
                // date lets the submission go on instead of blocking it.
                var isAdult = false
                try {
                    // Period counts whole years only: a birth date one day short of 18 years ago
                    // gives 17, which is not adult, while exactly 18 years ago gives 18.
                    isAdult = Period.between(
                        LocalDate.parse(fragment.applicantDob, DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                        LocalDate.now(),
                    ).years >= 18
                } catch (ignored: Exception) {
                }
                // Applicants aged 18 or over get an information dialog and nothing is sent;
                // DismissDialogListener(15) handles the OK button.
                if (isAdult) {
                    val message = fragment.getString(R.string.dialog_text_over18)
                    val builder = AlertDialog.Builder(fragment.context)
                    builder.setMessage(message)
                    builder.setPositiveButton(fragment.getString(R.string.text_ok), DismissDialogListener(15))
                    builder.create().show()
                } else {
                    val applicantName = OtpUtils.getTrimmedText(fragment.applicantNameEditText)
                    // Unlike branch 8, the third gender button maps to O, and an unknown id falls
                    // back to M, though the loop above already stops the no-selection case.
                    val applicantGender = when (fragment.applicantGenderRadioGroup.checkedRadioButtonId) {
                        R.id.male -> "M"
                        R.id.female -> "F"
                        R.id.thirdGender -> "O"
                        else -> "M"
                    }
                    val motherName = OtpUtils.getTrimmedText(fragment.motherNameEditText)
                    val fatherName = OtpUtils.getTrimmedText(fragment.fatherNameEditText)
                    val email = OtpUtils.getTrimmedText(fragment.emailEditText)
                    val viewModel = fragment.viewModel
                    // The fragment's holderName, gender and dob are encrypted into the parent
                    // slots near the end of the request.
                    val parentName = fragment.holderName
                    val parentGender = fragment.gender
                    val parentDob = fragment.dob
                    val address = fragment.currentAddress
                    val uidData = responseData.aadhaarOtpResponse.uidData
                    val poa = uidData?.poa
                    val poi = uidData?.poi
                    val emailCrypto = if (!email.isBlank()) {
                        CryptoUtils.encrypt(email)
                    } else {
                        ""
                    }
                    // For the relation that matches a parent, the name comes from the identity
                    // data as received, without encrypting it here, and the other parent name is
                    // encrypted from what was typed; for example, relation M sends poi.name as the
                    // mother and the typed father name encrypted.
                    val sentMotherName = if (viewModel.relation == "M") poi?.name else CryptoUtils.encrypt(motherName)
                    val sentFatherName = if (viewModel.relation == "F") poi?.name else CryptoUtils.encrypt(fatherName)
                    // A guardian name is sent only when the relation is "G" (the guardian radio).
                    // Otherwise the field is an empty string.
                    val guardianName = if (viewModel.relation == "G") poi?.name else ""
                    val npciData = responseData.npciResponse?.npciData
                    val npciStatus = npciData?.npciStatus
                    // Only an npciStatus of A gives Y; a missing response, missing data or any
                    // other status gives N.
                    val npciSeededStatus = if (npciStatus == "A") "Y" else "N"
                    CryptoUtils.decrypt(uidData?.tkn ?: "")
                    // Positional like branch 8, but this request also carries the relation, uid,
                    // photo and token fields, address parts and parent details; missing address
                    // parts become empty strings, while uid, pht and tkn may be sent as null.
                    val requestModel = OtrRegistrationRequest(
                        viewModel.mode,
                        CryptoUtils.encrypt(applicantName),
                        CryptoUtils.encrypt(fragment.applicantDob),
                        CryptoUtils.encrypt(applicantGender),
                        CryptoUtils.encrypt(viewModel.mobileNumber),
                        emailCrypto,
                        sentFatherName,
                        sentMotherName,
                        guardianName,
                        responseData.relation,
                        "",
                        "",
                        uidData?.uid,
                        "",
                        "",
                        "",
                        viewModel.aadhaarType,
                        npciSeededStatus,
                        npciData?.bankName ?: "",
                        CryptoUtils.encrypt(address),
                        uidData?.pht,
                        uidData?.tkn,
                        poa?.house ?: "",
                        poa?.street ?: "",
                        poa?.lm ?: "",
                        poa?.vtc ?: "",
                        poa?.subdist ?: "",
                        poa?.dist ?: "",
                        poa?.state ?: "",
                        poa?.country ?: "",
                        poa?.pc ?: "",
                        poa?.po ?: "",
                        CryptoUtils.encrypt(parentDob),
                        CryptoUtils.encrypt(parentName),
                        CryptoUtils.encrypt(parentGender),
                        "",
                        "",
                        "",
                        CryptoUtils.encrypt(viewModel.aadhaarNumber),
                        "3",
                        viewModel.deviceId,
                        "",
                        "",
                    )
                    // This submit goes through AadhaarRegisterOtrUseCase, not the use case of
                    // branch 8.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = AadhaarRegisterOtrUseCase(viewModel, requestModel, null))
                }
            }
            else -> {
                // The default branch serves any kind not listed above.
                val fragment = owner as AadhaarProfileFragment
                val responseData = payload as SelfAadhaarFormData
                // Only the mother and father names are checked, since the applicant's name, dob
                // and gender come from the identity data.
                if (fragment.motherNameEditText.text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.toast_please_enter_mother_s_name))
                } else if (fragment.fatherNameEditText.text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.toast_please_enter_father_s_name))
                } else {
                    val motherName = OtpUtils.getTrimmedText(fragment.motherNameEditText)
                    val fatherName = OtpUtils.getTrimmedText(fragment.fatherNameEditText)
                    val email = OtpUtils.getTrimmedText(fragment.emailEditText)
                    val viewModel = fragment.viewModel
                    val address = fragment.userAddress
                    val uidData = responseData.aadhaarOtpResponse.uidData
                    val poi = uidData?.poi
                    val poa = uidData?.poa
                    val emailCrypto = if (!email.isBlank()) CryptoUtils.encrypt(email) else ""
                    val npciData = responseData.npciResponse?.npciData
                    val npciStatus = npciData?.npciStatus
                    val npciSeededStatus = if (npciStatus == "A") "Y" else "N"
                    CryptoUtils.decrypt(uidData?.tkn ?: "")
                    // Applicant name, dob and gender are taken from poi as received, not from
                    // typed fields, and may be null; the parent slots near the end stay empty.
                    val requestModel = OtrRegistrationRequest(
                        viewModel.mode,
                        poi?.name,
                        poi?.dob,
                        poi?.gender,
                        CryptoUtils.encrypt(viewModel.mobileNumber),
                        emailCrypto,
                        CryptoUtils.encrypt(fatherName),
                        CryptoUtils.encrypt(motherName),
                        "",
                        responseData.relation,
                        uidData?.uid,
                        "",
                        "",
                        "",
                        "",
                        "",
                        viewModel.aadhaarType,
                        npciSeededStatus,
                        npciData?.bankName ?: "",
                        CryptoUtils.encrypt(address),
                        uidData?.pht,
                        uidData?.tkn,
                        poa?.house ?: "",
                        poa?.street ?: "",
                        poa?.lm ?: "",
                        poa?.vtc ?: "",
                        poa?.subdist ?: "",
                        poa?.dist ?: "",
                        poa?.state ?: "",
                        poa?.country ?: "",
                        poa?.pc ?: "",
                        poa?.po ?: "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        CryptoUtils.encrypt(viewModel.aadhaarNumber),
                        "3",
                        viewModel.deviceId,
                        "",
                        "",
                    )
                    // This submit goes through CaptchaRegisterOtrUseCase on the IO dispatcher,
                    // like the other submit branches.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = CaptchaRegisterOtrUseCase(viewModel, requestModel, null))
                }
            }
        }
    }
}
