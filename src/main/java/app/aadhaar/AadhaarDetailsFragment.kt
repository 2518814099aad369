/*
 * Shows the Aadhaar holder's details from a SelfAadhaarFormData passed in the fragment arguments,
 * and collects the applicant form around them. onAttach first rejects any host that is not an
 * OnBackPressedListener, and onCreateView inflates the layout. onViewCreated then binds the views,
 * decodes the photo, decrypts the identity and address fields with CryptoUtils, reflects the NPCI
 * status, and wires the buttons and the AadhaarViewModel observers. The decrypted holder name is
 * reused to prefill and lock the father or mother name field. Fields such as holderName, dob,
 * gender and relation stay empty until onViewCreated has run.
 */
package app.aadhaar

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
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
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData

import app.auth.AadhaarViewModel
import app.ui.callbacks.DialogClickListener
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import app.ui.callbacks.ClickDispatcher
import crypto.CryptoUtils
import register.OnBackPressedListener
import androidx.fragment.app.Fragment

class AadhaarDetailsFragment : Fragment() {


    /**
     * Created lazily on first access, which happens in onViewCreated. The store and factory come
     * from two ViewModelFactoryProvider instances, cast unchecked to the lambda types that
     * ViewModelLazy expects.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: AadhaarViewModel by ViewModelLazy(AadhaarViewModel::class, ViewModelFactoryProvider(this, 0) as () -> ViewModelStore, ViewModelFactoryProvider(this, 2) as () -> ViewModelProvider.Factory)
    /**
     * Bound to the main looper; onDestroyView removes refreshRunnable from it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    lateinit var dialog: Dialog

    // Aadhaar details views
    lateinit var avatarImageView: ImageView
    lateinit var aadhaarHolderNameTextView: TextView
    lateinit var aadhaarTextView: TextView
    lateinit var genderTextView: TextView
    lateinit var dobTextView: TextView
    lateinit var addressTextView: TextView

    // Applicant details views
    lateinit var applicantNameEditText: EditText
    lateinit var applicantGenderRadioGroup: RadioGroup
    lateinit var dobDatePicker: TextView
    lateinit var motherNameEditText: EditText
    lateinit var fatherNameEditText: EditText
    lateinit var emailEditText: EditText

    // NPCI status views
    lateinit var npciStatusImageView: ImageView
    lateinit var npciStatusTextView: TextView
    lateinit var npciBankNameLayout: LinearLayout
    lateinit var bankNameTextView: TextView

    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    var holderName = ""
    val blankName = ""
    var dob = ""
    var gender = ""
    /**
     * Read from the view on every access rather than stored, so it reflects what the user has
     * typed. It is empty when the view is gone or the field is missing or empty.
     */
    val currentAddress: String get() = view?.findViewById<EditText>(R.id.addressEditText)?.text?.toString().orEmpty()
    var relation = ""
    @JvmField var applicantDob = ""

    private val refreshRunnable = Runnable {

    }

    override fun onStart() {
        super.onStart()
    }

    @SuppressLint("CutPasteId", "UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset before the observers below are attached, so the loading observer registered last
        // receives false as its first value.
        viewModel.loadingFlag.setValue(false)
        // The "userProfile" argument is required: if it is absent or of another type, the cast
        // throws and none of the views below are set up.
        val userProfile = arguments?.getSerializable("userProfile") as SelfAadhaarFormData
        relation = userProfile.relation


        val uidData = userProfile.aadhaarOtpResponse.uidData
        var pht = uidData?.pht
        // Only the text after the first comma is kept, so "prefix,DATA" becomes "DATA". The value
        // must contain a comma, otherwise get(1) throws.
        if(userProfile.ekycMode==1) {
            // In this mode the photo comes with a prefix before the comma
            pht = pht?.let { it.split(",").get(1) }
        }
        // Find views
        avatarImageView = view.findViewById(R.id.avatarImageView)
        aadhaarHolderNameTextView = view.findViewById(R.id.aadhaarHolderNameTextView)
        aadhaarTextView = view.findViewById(R.id.aadhaarTextView)
        genderTextView = view.findViewById(R.id.genderTextView)
        dobTextView = view.findViewById(R.id.dobTextView)
        addressTextView = view.findViewById(R.id.addressTextView)

        applicantNameEditText = view.findViewById(R.id.applicantNameEditText)
        applicantGenderRadioGroup = view.findViewById(R.id.applicantGenderRadioGroup)
        dobDatePicker = view.findViewById(R.id.dobDatePicker)
        val currentAddressEditText: EditText = view.findViewById(R.id.addressEditText)
        motherNameEditText = view.findViewById(R.id.motherNameEditText)
        fatherNameEditText = view.findViewById(R.id.fatherNameEditText)
        emailEditText = view.findViewById(R.id.emailEditText)

        npciStatusImageView = view.findViewById(R.id.npciStatusImageView)
        npciStatusTextView = view.findViewById(R.id.npciStatusTextView)
        npciBankNameLayout = view.findViewById(R.id.npciBankNameLayout)
        bankNameTextView = view.findViewById(R.id.bankNameTextView)

        val captchaTypeRadioGroup: RadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        val captchaProgressBar: ProgressBar = view.findViewById(R.id.captchaProgressBar)
        val captchaImageView: ImageView = view.findViewById(R.id.captchaImageView)
        val captchaAudioPlayer: LinearLayout = view.findViewById(R.id.captchaAudioPlayer)
        val playPauseButton: ImageView = view.findViewById(R.id.playPauseButton)
        val seekBar: SeekBar = view.findViewById(R.id.seekBar)
        val playedDuration: TextView = view.findViewById(R.id.playedDuration)
        val totalDuration: TextView = view.findViewById(R.id.totalDuration)
        val refreshCaptchaButton: ImageButton = view.findViewById(R.id.refreshCaptchaButton)
        val captchaEditText: EditText = view.findViewById(R.id.captchaEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)




        // Set values from aadhaarOtpResponse
        pht?.let {
            // The photo string is Base64-decoded to bytes and then to a bitmap. When pht is null,
            // the avatar keeps whatever image the layout gives it.
            val imageBytes = Base64.decode(it, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            avatarImageView.setImageBitmap(bitmap)
        }
        // Decrypted before the relation check below, which copies holderName into a parent name
        // field.
        holderName = CryptoUtils.decrypt(uidData?.poi?.name)
        dob = CryptoUtils.decrypt(uidData?.poi?.dob)
        gender = CryptoUtils.decrypt(uidData?.poi?.gender)

        aadhaarHolderNameTextView.text = holderName
        // The uid is shown as received, without decryption.
        aadhaarTextView.text = uidData?.uid
        // Single-letter codes map to words, so "M" shows "Male"; any other value, including an
        // empty one, is shown unchanged.
        genderTextView.text = when (gender) {
            "M" -> "Male"
            "F" -> "Female"
            else -> gender // Default action if value is neither "M" nor "F"
        }
        dobTextView.text = dob
        // Each non-blank part is decrypted and followed by ", ", in the order house, street, lm,
        // loc, vtc, dist, state, country, then pc with no separator. For example, with only house
        // decrypting to "12" and pc to "560001", the text is "12, 560001".
        addressTextView.text = uidData?.poa?.let { poa ->
            (if (poa.house?.isBlank() == false) CryptoUtils.decrypt(poa.house) + ", " else "") +
                    (if (poa.street?.isBlank() == false) CryptoUtils.decrypt(poa.street) + ", " else "") +
                    (if (poa.lm?.isBlank() == false) CryptoUtils.decrypt(poa.lm) + ", " else "") +
                    (if (poa.loc?.isBlank() == false) CryptoUtils.decrypt(poa.loc) + ", " else "") +
                    (if (poa.vtc?.isBlank() == false) CryptoUtils.decrypt(poa.vtc) + ", " else "") +
                    (if (poa.dist?.isBlank() == false) CryptoUtils.decrypt(poa.dist) + ", " else "") +
                    (if (poa.state?.isBlank() == false) CryptoUtils.decrypt(poa.state) + ", " else "") +
                    (if (poa.country?.isBlank() == false) CryptoUtils.decrypt(poa.country) + ", " else "") +
                    (if (poa.pc?.isBlank() == false) CryptoUtils.decrypt(poa.pc) else "")
        }

       // Set NPCI status
        if (userProfile.npciResponse?.npciData?.npciStatus == "A") {
            // Status "A" shows the mapped icon and text, reveals the bank row with the bank name
            // (empty when none is given), and opens a StatusDialogFragment carrying the same
            // message, the status and the bank.
            npciStatusImageView.setImageResource(R.drawable.ic_npci_mapped)
            npciStatusTextView.setText(getString(R.string.infoText_npci_mapped))
            val bankName =
                userProfile.npciResponse?.npciData?.bankName.orEmpty()
            npciBankNameLayout.visibility = View.VISIBLE
            bankNameTextView.text = bankName
            val statusBundle = Bundle().apply {
                putString("message", getString(R.string.infoText_npci_mapped))
                putString("status", "A")
                putString("bank", bankName)
            }
            val bottomSheetDialogFragment = StatusDialogFragment().apply {
                arguments = statusBundle
            }
            // Shown through childFragmentManager under the tag "NpciStatusFragment", so the dialog
            // is tied to this fragment rather than to the activity.
            bottomSheetDialogFragment.show(childFragmentManager, "NpciStatusFragment")
        } else if (userProfile.npciResponse?.npciData?.npciStatus == "N") {
            // Status "N" keeps the icon from the layout, leaves the bank row as laid out, and
            // opens the same dialog with an empty bank.
            npciStatusTextView.setText(getString(R.string.infoText_npci_not_seeded))
            val statusBundle = Bundle().apply {
                putString("message", getString(R.string.infoText_npci_not_seeded))
                putString("status", "N")
                putString("bank", "")
            }
            val bottomSheetDialogFragment = StatusDialogFragment().apply {
                arguments = statusBundle
            }
            bottomSheetDialogFragment.show(childFragmentManager, "NpciStatusFragment")
        } else {
            // Any other status, including a missing NPCI response or missing npciData, hides the
            // icon, shows the unknown text and opens no dialog.
            npciStatusImageView.visibility = View.GONE
            npciStatusTextView.setText(getString(R.string.infoText_npci_unknown))
        }

        // When relation is "F" the holder name fills the father name field, and when it is "M" it
        // fills the mother name field. The filled field is then disabled so it cannot be edited.
        // Any other relation leaves both fields empty and editable.
        if (relation == "F") {
            fatherNameEditText.setText(holderName)
            fatherNameEditText.isEnabled=false
        } else if (relation == "M") {
            motherNameEditText.setText(holderName)
            motherNameEditText.isEnabled=false
        }

        dobDatePicker.setOnClickListener(DatePickerShowClickListener(this, 0))
        // Finishes the host activity, so Cancel leaves the whole screen rather than only removing
        // this fragment.
        cancelButton.setOnClickListener {
            activity?.finish()
        }
        // Next validates the form and registers the OTR.
        nextButton.setOnClickListener(ClickDispatcher(this, 9, userProfile))

        // Observe OTP result
        // A registration response opens the result screen.
        viewModel.otpResult.observe(viewLifecycleOwner, ResponseObserver2(0, this))

        // Observe timeout event
        viewModel.timeoutEvent.observe(viewLifecycleOwner, FunctionObserverAdapter({ hasTimedOut ->
        }, 19))

        // Observe pending requests
        viewModel.pendingRequests.observe(viewLifecycleOwner, FunctionObserverAdapter({ requestTypes ->
        }, 19))

        // Observe event queue
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter({ request ->
        }, 19))

        // Observe loading flag
        viewModel.loadingFlag.observe(viewLifecycleOwner, ResponseObserver2(1, this))
    }

    /**
     * Builds and shows a yes/no alert with the confirm title and message. Yes is handled by a
     * DialogClickListener given code 9 and this fragment, and No by a DismissDialogListener given
     * code 18. AlertDialog.Builder.show creates and displays the dialog in one call.
     */
    fun showConfirmDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.confirm_title))
        builder.setMessage(getString(R.string.confirm_message))
        builder.setPositiveButton(getString(R.string.yes), DialogClickListener(9, this))
        builder.setNegativeButton(getString(R.string.no), DismissDialogListener(18))
        builder.show()
    }



    // Shows a short toast while the fragment is attached
    fun showToast(message: String) {
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnBackPressedListener. Attaching to any other context
        // fails immediately.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself; attaching here would add it twice.
        return inflater.inflate(R.layout.fragment_aadhaar_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending post of refreshRunnable from the main handler, so it cannot run
        // after the view has been destroyed.
        mainHandler.removeCallbacks(refreshRunnable)
    }
}
