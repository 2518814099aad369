/*
 * Runs the Aadhaar step of a registration flow. The user picks an own Aadhaar number, an enrolment
 * ID or a guardian's Aadhaar, and picks OTP or face authentication; input goes to a shared
 * AadhaarViewModel. onViewCreated binds every view, starts an image captcha load and subscribes to
 * the view model's live data, so later UI updates arrive through those observers rather than
 * direct calls. applyAuthMode and selectAadhaarOption both toggle the same captcha layouts and
 * store a code on the view model, so whichever runs last decides what is visible. Face
 * authentication goes to an external capture app in launchFaceCapture and returns through
 * onActivityResult, which forwards a successful response to viewModel.finishEvent.
 */
package app.aadhaar

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.shuhart.stepview.StepView

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData

import java.io.StringReader
import java.util.UUID

import app.auth.AadhaarViewModel
import app.otp.OtpInputHelper
import app.util.DispatchRunnable
import com.google.android.material.snackbar.Snackbar
import app.ui.callbacks.DialogClickListener
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter

import org.xmlpull.v1.XmlPullParser
import register.AadhaarFormActionListener

class AadhaarFormFragment : Fragment() {

    /**
     * Created lazily on first access from the store and factory built by ActivityStoreProvider2
     * with selectors 0 and 2. The casts assume those objects implement the matching function
     * types; a mismatch throws ClassCastException at that first access, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: AadhaarViewModel by ViewModelLazy(AadhaarViewModel::class, ActivityStoreProvider2(this, 0) as () -> ViewModelStore, ActivityStoreProvider2(this, 2) as () -> ViewModelProvider.Factory)

    /**
     * Bound to the main looper; onDestroyView removes dispatchRunnable from it so nothing queued
     * runs against a destroyed layout.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Refilled in onViewCreated with the six self OTP boxes in order. It is cleared first because
     * the fragment instance can outlive its view, and appending again would leave the boxes of the
     * old view in the list.
     */
    val otpInputs = mutableListOf<EditText>()
    /**
     * Same rule as otpInputs, for the guardian's six OTP boxes.
     */
    val parentOtpInputs = mutableListOf<EditText>()

    lateinit var aadhaarTypeRadioGroup: RadioGroup
    lateinit var haveAadhaarLayout: LinearLayout
    lateinit var haveEidLayout: LinearLayout
    lateinit var guardianAadhaarLayout: LinearLayout
    lateinit var ekycModeLayout: LinearLayout
    lateinit var ekycModeRadioGroup: RadioGroup
    lateinit var genCaptchaLayout: LinearLayout
    lateinit var enterCaptchaLayout: LinearLayout

    lateinit var aadhaarEditText: EditText
    lateinit var aadhaarGetOtpButton: TextView
    lateinit var selfEnterOtpLayout: LinearLayout
    lateinit var aadhaarOtpProgressBar: ProgressBar
    lateinit var aadhaarSentOtpTextView: TextView
    lateinit var aadhaarOtpTimerTextView: TextView
    lateinit var aadhaarOtpInput1: EditText
    lateinit var aadhaarOtpInput2: EditText
    lateinit var aadhaarOtpInput3: EditText
    lateinit var aadhaarOtpInput4: EditText
    lateinit var aadhaarOtpInput5: EditText
    lateinit var aadhaarOtpInput6: EditText

    lateinit var parentAadhaarEditText: EditText
    lateinit var getParentAadhaarOTPButton: TextView
    lateinit var parentEnterOtpLayout: LinearLayout
    lateinit var parentAadhaarOtpProgressBar: ProgressBar
    lateinit var parentAadhaarSentOtpTextView: TextView
    lateinit var parentAadhaarOtpTimerTextView: TextView
    lateinit var parentAadhaarOtpInput1: EditText
    lateinit var parentAadhaarOtpInput2: EditText
    lateinit var parentAadhaarOtpInput3: EditText
    lateinit var parentAadhaarOtpInput4: EditText
    lateinit var parentAadhaarOtpInput5: EditText
    lateinit var parentAadhaarOtpInput6: EditText

    lateinit var eidEditText: EditText
    lateinit var eidDatePicker: TextView
    lateinit var eidTimePicker: TextView
    lateinit var aadhaarRelationRadioGroup: RadioGroup
    lateinit var aadhaarHolderTextView: TextView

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
    lateinit var nextButton: TextView

    /**
     * Nullable so onDestroyView releases a player only when one exists.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null

    @JvmField var otpFlagSelf = false
    @JvmField var otpFlagParent = false

    lateinit var dialog: Dialog
    /**
     * Starts as "F" and becomes "S" only in the haveAadhaar branch of selectAadhaarOption. The
     * other branches leave the value alone, so switching from haveAadhaar to haveEID keeps "S".
     */
    @JvmField var aadhaarSelectionCode = "F"
    @JvmField var eidDate = ""
    @JvmField var eidTime = ""
    /**
     * Replaced by a fresh random UUID each time onViewCreated runs, and embedded as txnId in the
     * face-capture request.
     */
    @JvmField var transactionId = ""
    @JvmField var aadhaarNumber = ""

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Order matters here: every lateinit view is bound before any listener or observer is
     * registered and before applyAuthMode runs. Those callbacks touch view fields, and reading an
     * unbound lateinit throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stepView = activity?.findViewById<StepView>(R.id.stepView)
        // The !! assumes the host activity's layout has stepView; step index 2 is marked as
        // current with animation.
        stepView!!.go(2, true)

        aadhaarTypeRadioGroup = view.findViewById(R.id.aadhaarTypeRadioGroup)
        haveAadhaarLayout = view.findViewById(R.id.haveAadhaarLayout)
        haveEidLayout = view.findViewById(R.id.haveEIDLayout)
        guardianAadhaarLayout = view.findViewById(R.id.guardianAadhaarLayout)
        ekycModeLayout = view.findViewById(R.id.ekycModeLayout)
        ekycModeRadioGroup = view.findViewById(R.id.ekycModeRadioGroup)
        genCaptchaLayout = view.findViewById(R.id.genCaptchaLayout)
        enterCaptchaLayout = view.findViewById(R.id.enterCaptchLayout)

        captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDuration = view.findViewById(R.id.playedDuration)
        totalDuration = view.findViewById(R.id.totalDuration)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        captchaEditText = view.findViewById(R.id.captchaEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        aadhaarEditText = view.findViewById(R.id.aadhaarEditText)
        aadhaarGetOtpButton = view.findViewById(R.id.aadhaarGetOTPButton)
        selfEnterOtpLayout = view.findViewById(R.id.selfEnterOtpLayout)
        aadhaarOtpProgressBar = view.findViewById(R.id.aadhaarOtpProgressBar)
        aadhaarSentOtpTextView = view.findViewById(R.id.aadhaarSentOTPTextView)
        aadhaarOtpTimerTextView = view.findViewById(R.id.aadhaarOtpTimerTextView)
        aadhaarOtpInput1 = view.findViewById(R.id.aadhaarOtpInput1)
        aadhaarOtpInput2 = view.findViewById(R.id.aadhaarOtpInput2)
        aadhaarOtpInput3 = view.findViewById(R.id.aadhaarOtpInput3)
        aadhaarOtpInput4 = view.findViewById(R.id.aadhaarOtpInput4)
        aadhaarOtpInput5 = view.findViewById(R.id.aadhaarOtpInput5)
        aadhaarOtpInput6 = view.findViewById(R.id.aadhaarOtpInput6)
        otpInputs.clear()
        otpInputs.addAll(listOf(aadhaarOtpInput1, aadhaarOtpInput2, aadhaarOtpInput3, aadhaarOtpInput4, aadhaarOtpInput5, aadhaarOtpInput6))
        // OtpInputHelper receives the boxes in the order of the listOf call, 1 through 6.
        OtpInputHelper.attach(otpInputs)

        eidEditText = view.findViewById(R.id.eidEditText)
        eidDatePicker = view.findViewById(R.id.eidDatePicker)
        eidTimePicker = view.findViewById(R.id.eidTimePicker)

        aadhaarRelationRadioGroup = view.findViewById(R.id.aadhaarRelationRadioGroup)
        aadhaarHolderTextView = view.findViewById(R.id.aadhaarHolderTextView)
        parentAadhaarEditText = view.findViewById(R.id.parentAadhaarEditText)
        getParentAadhaarOTPButton = view.findViewById(R.id.getParentAadhaarOTPButton)
        parentEnterOtpLayout = view.findViewById(R.id.parentEnterOtpLayout)
        parentAadhaarOtpProgressBar = view.findViewById(R.id.parentAadhaarOtpProgressBar)
        parentAadhaarSentOtpTextView = view.findViewById(R.id.parentAadhaarSentOTPTextView)
        parentAadhaarOtpTimerTextView = view.findViewById(R.id.parentAadhaarOtpTimerTextView)
        parentAadhaarOtpInput1 = view.findViewById(R.id.parentAadhaarOtpInput1)
        parentAadhaarOtpInput2 = view.findViewById(R.id.parentAadhaarOtpInput2)
        parentAadhaarOtpInput3 = view.findViewById(R.id.parentAadhaarOtpInput3)
        parentAadhaarOtpInput4 = view.findViewById(R.id.parentAadhaarOtpInput4)
        parentAadhaarOtpInput5 = view.findViewById(R.id.parentAadhaarOtpInput5)
        parentAadhaarOtpInput6 = view.findViewById(R.id.parentAadhaarOtpInput6)
        parentOtpInputs.clear()
        parentOtpInputs.addAll(listOf(parentAadhaarOtpInput1, parentAadhaarOtpInput2, parentAadhaarOtpInput3, parentAadhaarOtpInput4, parentAadhaarOtpInput5, parentAadhaarOtpInput6))
        OtpInputHelper.attach(parentOtpInputs)

        transactionId = UUID.randomUUID().toString()

        // The first image captcha is requested directly, because registering the captcha type
        // listener on the next line does not fire it for the button already checked.
        viewModel.loadCaptcha("image")
        captchaTypeRadioGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 1))

        // Each observer wraps an OtpViewStateHandler with its own selector, and the adapter's
        // second argument is 21 in every case. Because they observe with viewLifecycleOwner,
        // delivery stops when the view is destroyed and the latest value is delivered again to a
        // recreated view.
        viewModel.captchaTypeState.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 15), 21))
        viewModel.captchaImageView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 22), 21))
        viewModel.audioCaptchaView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 23), 21))

        refreshCaptchaButton.setOnClickListener(ClickHandler(this, 6))
        // LengthFilter caps both Aadhaar fields at 12 characters and the enrolment ID at 14.
        // setFilters replaces any filters set in the layout rather than adding to them.
        aadhaarEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(12)))
        parentAadhaarEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(12)))
        eidEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(14)))

        aadhaarTypeRadioGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 2))
        // Sets the initial OTP mode directly, for the same reason as the captcha load above. It
        // makes aadhaarType 1 before selectAadhaarOption can read it.
        applyAuthMode("aadhaarotp")

        ekycModeRadioGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 3))
        cancelButton.setOnClickListener(ClickHandler(this, 7))
        nextButton.setOnClickListener(ClickHandler(this, 0))
        aadhaarGetOtpButton.setOnClickListener(ClickHandler(this, 1))
        eidDatePicker.setOnClickListener(ClickHandler(this, 2))
        eidTimePicker.setOnClickListener(ClickHandler(this, 3))
        aadhaarRelationRadioGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 0))
        getParentAadhaarOTPButton.setOnClickListener(ClickHandler(this, 5))

        viewModel.pendingRequests.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 0), 21))
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 1), 21))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 2), 21))
        viewModel.loadingFlag.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 3), 21))
        viewModel.dobVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 4), 21))
        viewModel.nameVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 5), 21))
        viewModel.otrResultView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 6), 21))
        viewModel.audioLoadingView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 7), 21))
        viewModel.captchaLoadingView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 8), 21))
        viewModel.eidErrorView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 9), 21))
        viewModel.genderVisibleView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 10), 21))
        viewModel.mobileValidView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 11), 21))
        viewModel.txnLoadingView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 12), 21))
        viewModel.txnLoading.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 13), 21))
        viewModel.npciLoadingView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 14), 21))
        viewModel.eidLoadingFlagView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 16), 21))
        viewModel.npciErrorView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 17), 21))
        viewModel.navigationView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 18), 21))
        viewModel.txnErrorView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 19), 21))
        viewModel.txnSuccessView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 20), 21))
        viewModel.finishEventView.observe(viewLifecycleOwner, FunctionObserverAdapter(OtpViewStateHandler(this, 21), 21))
        // These three use ResponseObserver with selectors 0 to 2 instead of the adapter-wrapped
        // handler.
        viewModel.eidMessageView.observe(viewLifecycleOwner, ResponseObserver(this, 0))
        viewModel.eidResultView.observe(viewLifecycleOwner, ResponseObserver(this, 1))
        viewModel.dialogEvent.observe(viewLifecycleOwner, ResponseObserver(this, 2))
    }

    /**
     * "faceauth" sets aadhaarType 2 and hides every OTP and captcha control. "aadhaarotp" sets 1
     * and shows them. Any other string changes nothing. Both the self and the guardian OTP
     * controls are toggled whichever Aadhaar option is chosen; haveAadhaarLayout and
     * guardianAadhaarLayout are left as they are.
     */
    fun applyAuthMode(mode: String) {
        when (mode) {
            "faceauth" -> {
                viewModel.aadhaarType = 2
                aadhaarGetOtpButton.visibility = View.GONE
                getParentAadhaarOTPButton.visibility = View.GONE
                selfEnterOtpLayout.visibility = View.GONE
                parentEnterOtpLayout.visibility = View.GONE
                genCaptchaLayout.visibility = View.GONE
                enterCaptchaLayout.visibility = View.GONE
            }
            "aadhaarotp" -> {
                viewModel.aadhaarType = 1
                aadhaarGetOtpButton.visibility = View.VISIBLE
                getParentAadhaarOTPButton.visibility = View.VISIBLE
                selfEnterOtpLayout.visibility = View.VISIBLE
                parentEnterOtpLayout.visibility = View.VISIBLE
                genCaptchaLayout.visibility = View.VISIBLE
                enterCaptchaLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sends a PID options XML to whichever app handles the face capture action, with request code
     * 123, which onActivityResult checks. resolveActivity is checked first because
     * startActivityForResult throws ActivityNotFoundException when no app matches the intent.
     */
    fun launchFaceCapture() {
        val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
        val packageManager: PackageManager = requireActivity().packageManager

        if (intent.resolveActivity(packageManager) != null) {
            val txnId = transactionId
            // Only txnId changes between calls; every other attribute is fixed text. The value is
            // placed into the XML without escaping, which a UUID string allows, since it holds
            // only hex digits and hyphens.
            val requestXml = """<?xml version="1.0" encoding="UTF-8"?>
<PidOptions ver="2.0" env="P">
   <Opts fCount="0" fType="1" iCount="1" iType="1" pCount="1" pType="0" format="0" pidVer="2.0" timeout="" wadh="sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=" />
   <CustOpts>
      <Param name="txnId" value="$txnId"/>
   </CustOpts>
</PidOptions>"""
            intent.putExtra("request", requestXml)
            startActivityForResult(intent, 123)
        } else {
            val view = getView()
            // getView is null after onDestroyView; Snackbar needs a view to anchor to, so the
            // message is skipped then.
            if (view != null) {
                Snackbar.make(view, getString(R.string.face_rd_package_not_found), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets viewModel.mode to 3, 1 or 2 for guardian, own Aadhaar or enrolment ID, and shows only
     * the matching one of the three layouts. Only haveAadhaar reads aadhaarType: with 1 it shows
     * the captcha layouts, with 2 it hides them, and with any other value it leaves them as they
     * were. haveEID always shows the captcha and hides ekycModeLayout, even after faceauth hid the
     * captcha. guardianAadhaar leaves both untouched. Unknown strings do nothing.
     */
    fun selectAadhaarOption(mode: String) {
        when (mode) {
            "guardianAadhaar" -> {
                viewModel.mode = 3
                haveAadhaarLayout.visibility = View.GONE
                haveEidLayout.visibility = View.GONE
                guardianAadhaarLayout.visibility = View.VISIBLE
            }
            "haveAadhaar" -> {
                viewModel.mode = 1
                aadhaarSelectionCode = "S"
                haveAadhaarLayout.visibility = View.VISIBLE
                haveEidLayout.visibility = View.GONE
                guardianAadhaarLayout.visibility = View.GONE
                if (viewModel.aadhaarType == 1) {
                    genCaptchaLayout.visibility = View.VISIBLE
                    enterCaptchaLayout.visibility = View.VISIBLE
                } else if (viewModel.aadhaarType == 2) {
                    genCaptchaLayout.visibility = View.GONE
                    enterCaptchaLayout.visibility = View.GONE
                }
            }
            "haveEID" -> {
                viewModel.mode = 2
                haveAadhaarLayout.visibility = View.GONE
                haveEidLayout.visibility = View.VISIBLE
                guardianAadhaarLayout.visibility = View.GONE
                ekycModeLayout.visibility = View.GONE
                genCaptchaLayout.visibility = View.VISIBLE
                enterCaptchaLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passes the profile to the next fragment as a Serializable under "userProfile", then replaces
     * whatever sits in nav_host_fragment. The transaction is not added to the back stack. commit
     * runs asynchronously and throws IllegalStateException if called after the host has saved its
     * state.
     */
    fun openFormFragment(userProfile: SelfAadhaarFormData, fragment: Fragment) {
        val args = Bundle()
        args.putSerializable("userProfile", userProfile)
        fragment.arguments = args

        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.nav_host_fragment, fragment)
        transaction.commit()
    }

    /**
     * Uses the given context for the dialog but reads strings through the fragment, so the
     * fragment must be attached. The confirm button goes to DialogClickListener with selector 12
     * and this fragment; the other button goes to DismissDialogListener(20).
     */
    fun showExitDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.exit_confirmation_title))
        builder.setMessage(getString(R.string.exit_confirmation_message))
        builder.setPositiveButton(getString(R.string.exit_yes), DialogClickListener(12, this))
        builder.setNegativeButton(getString(R.string.exit_no), DismissDialogListener(20))
        builder.create().show()
    }

    /**
     * Shown by onActivityResult when a capture fails; its single button is handled by
     * DismissDialogListener(21).
     */
    fun showMessageDialog(context: Context, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.continue_text), DismissDialogListener(21))
        builder.create().show()
    }

    /**
     * The layout is inflated with a null parent because AlertDialog supplies its own container.
     * Both buttons receive the created dialog instance, with selectors 0 and 1. The local dialog
     * shadows the dialog field, and this method does not assign that field.
     */
    fun showFaceInfoDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_face_info, null)
        val builder = AlertDialog.Builder(context)
            .setView(dialogView)
        val dialog = builder.create()

        val cancelButton = dialogView.findViewById<TextView>(R.id.cancelButton)
        val proceedButton = dialogView.findViewById<TextView>(R.id.proceed_button)

        cancelButton.setOnClickListener(DialogButtonListener(this, dialog, 0))
        proceedButton.setOnClickListener(DialogButtonListener(this, dialog, 1))

        dialog.show()
    }

    /**
     * Built the same way as showFaceInfoDialog, from the eID layout, with selectors 2 and 3.
     */
    fun showEidInfoDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_eid_info, null)
        val builder = AlertDialog.Builder(context)
            .setView(dialogView)
        val dialog = builder.create()

        val cancelButton = dialogView.findViewById<TextView>(R.id.cancelButton)
        val proceedButton = dialogView.findViewById<TextView>(R.id.proceed_button)

        cancelButton.setOnClickListener(DialogButtonListener(this, dialog, 2))
        proceedButton.setOnClickListener(DialogButtonListener(this, dialog, 3))

        dialog.show()
    }

    /**
     * The isAdded guard keeps requireContext from throwing when a late observer or delayed
     * callback calls this after the fragment has detached; the message is simply dropped then.
     */
    fun showToast(message: String) {
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles only request 123 with RESULT_OK and non-null data; a cancelled capture or any other
     * request falls through without a message. It expects the capture app to put a "response"
     * string in the result, and if that extra is missing the !! throws NullPointerException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val responseXml = data.getStringExtra("response")!!
            // The capture succeeded only when the Resp element reports errCode "0"
            var errCode = ""
            try {
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(responseXml))
                var eventType = parser.eventType
                // The loop visits every start tag up to the end of the document, so if several
                // Resp elements appear, the last one's errCode is kept. A Resp with no errCode
                // attribute never yields "0" and so counts as a failure.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            if (parser.name == "Resp") {
                                errCode = parser.getAttributeValue(null, "errCode")
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: Exception) {
                val message = e.message
                if (message != null) {
                    Log.d("FaceRD resp parse error", message)
                }
            }

            // On success the full response XML, not just the code, goes to viewModel.finishEvent.
            // Any other code, including "" when no Resp was found, shows the capture-failed
            // dialog.
            if (errCode == "0") {
                viewModel.finishEvent.value = responseXml
            } else {
                showMessageDialog(requireContext(), getString(R.string.msg_capture_failed))
            }
        }
    }

    /**
     * Throws at attach time when the host context does not implement AadhaarFormActionListener, so
     * the fragment never attaches to a host that lacks it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AadhaarFormActionListener) {
            return
        }
        throw RuntimeException(context.toString() + " must implement OnBackPressedListener")
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_aadhaar_kyc, container, false)
    }

    /**
     * Both the player and posted callbacks can outlive the view, so they are released and removed
     * here rather than in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        mainHandler.removeCallbacks(dispatchRunnable)
    }

    /**
     * Initialised with the other properties when the fragment is constructed, even though it is
     * declared after onDestroyView. There is one instance per fragment, so removeCallbacks matches
     * the same object that was posted.
     */
    @JvmField val dispatchRunnable = DispatchRunnable(28, this)

    companion object {

        // Converts milliseconds to zero-padded minutes and seconds and drops leftover
        // milliseconds. For example, 125500 becomes 125 seconds, which is 2 minutes and 5 seconds,
        // giving "02:05". Minutes are not capped, so 3600000 gives "60:00". String.format uses the
        // default locale, which can change the digits shown.
        @JvmStatic
        fun formatTime(milliseconds: Int): String {
            val minutes = (milliseconds / 1000) / 60
            val seconds: Int
            seconds = (milliseconds / 1000) % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }
}
