/*
 * Shows one person's identity profile, which comes in the fragment arguments as a
 * SelfAadhaarFormData. It decodes the Base64 photo into the avatar and decrypts the name, date of
 * birth, gender and address fields with CryptoUtils. onViewCreated does all of the work: it binds
 * the views, fills them, picks one of three NPCI status displays, and wires click listeners and
 * LiveData observers on the activity-scoped AadhaarViewModel. The timeoutEvent observer builds a
 * dialog that shows a reference or transaction number, which CopyTextListener can copy.
 * refreshRunnable and the handler share the dialog field, and onDestroyView removes pending posts
 * of that runnable.
 */
package app.aadhaar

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
import app.auth.AadhaarViewModel
import crypto.CryptoUtils
import com.google.android.material.snackbar.Snackbar
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.DialogClickListener
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import app.ui.callbacks.MultiClickListener
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.SelfAadhaarFormData
import register.OnBackPressedListener
import androidx.fragment.app.Fragment

class AadhaarProfileFragment : Fragment() {

    // Scoped to the host activity: the store and factory come from ActivityViewModelSupplier.
    @Suppress("UNCHECKED_CAST")
    val viewModel: AadhaarViewModel by ViewModelLazy(AadhaarViewModel::class, ActivityViewModelSupplier(this, 0) as () -> ViewModelStore, ActivityViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory)
    lateinit var avatarImageView: ImageView
    lateinit var nameTextView: TextView
    lateinit var aadhaarTextView: TextView
    lateinit var genderTextView: TextView
    lateinit var dobTextView: TextView
    lateinit var addressTextView: TextView
    lateinit var motherNameEditText: EditText
    lateinit var fatherNameEditText: EditText
    lateinit var emailEditText: EditText
    lateinit var npciStatusImageView: ImageView
    lateinit var npciStatusTextView: TextView
    lateinit var npciBankNameLayout: LinearLayout
    lateinit var bankNameTextView: TextView
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Public and nullable, so every use goes through ?.; refreshRunnable shows it and
     * onViewCreated dismisses it.
     */
    @JvmField var dialog: Dialog? = null

    /**
     * These stay empty until onViewCreated fills them with decrypted values from the profile.
     */
    var userName: String = ""
    var userDob: String = ""
    var userGender: String = ""
    var userAddress: String = ""

    /**
     * Each run shows the dialog and clears the handler. Only while timeoutEvent has no value does
     * it start a new auth window and post itself again after 31000 ms, so the loop stops once a
     * timeout value exists.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            dialog?.show()
            // A null token removes every pending callback and message on this handler, so after
            // the repost below at most one post of this runnable is pending.
            handler.removeCallbacksAndMessages(null)

            // Restart the countdown when no timeout is pending
            if (viewModel.timeoutEvent.value == null) {
                val currentTime = System.currentTimeMillis()

                // Timeout duration in milliseconds
                val timeoutDuration = 645000

                // Calculate the future time when the timeout will occur
                val timeoutTime = currentTime + timeoutDuration

                // beginAuthForDuration receives an absolute epoch-millisecond deadline, not a
                // duration.
                viewModel.beginAuthForDuration(timeoutTime)
                handler.postDelayed(this, 31000)
            }
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears the loading flag and any open dialog before the new view is bound.
        viewModel.loadingFlag.setValue(false)
        dialog?.dismiss()
        // A missing "userProfile" argument makes this cast throw, so the fragment must always be
        // created with that key set.
        val userProfile = arguments?.getSerializable("userProfile") as SelfAadhaarFormData


        // Initialize the views
        avatarImageView = view.findViewById(R.id.avatarImageView)
        nameTextView = view.findViewById(R.id.nameTextView)
        aadhaarTextView = view.findViewById(R.id.aadhaarTextView)
        genderTextView = view.findViewById(R.id.genderTextView)
        dobTextView = view.findViewById(R.id.dobTextView)
        addressTextView = view.findViewById(R.id.addressTextView)
        motherNameEditText = view.findViewById(R.id.motherNameEditText)
        fatherNameEditText = view.findViewById(R.id.fatherNameEditText)
        emailEditText = view.findViewById(R.id.emailEditText)
        npciStatusImageView = view.findViewById(R.id.npciStatusImageView)
        npciStatusTextView = view.findViewById(R.id.npciStatusTextView)
        npciBankNameLayout = view.findViewById(R.id.npciBankNameLayout)
        bankNameTextView = view.findViewById(R.id.bankNameTextView)
        val captchaType: RadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        val progressbar: ProgressBar = view.findViewById(R.id.captchaProgressBar)
        val captchaImage: ImageView = view.findViewById(R.id.captchaImageView)
        val audioLayout: LinearLayout = view.findViewById(R.id.captchaAudioPlayer)
        val playPauseButton: ImageView = view.findViewById(R.id.playPauseButton)
        val seekBar: SeekBar = view.findViewById(R.id.seekBar)
        val currentTime: TextView = view.findViewById(R.id.playedDuration)
        val totalTime: TextView = view.findViewById(R.id.totalDuration)
        val refreshCapButton: ImageButton = view.findViewById(R.id.refreshCaptchaButton)
        val captchaResponse: EditText = view.findViewById(R.id.captchaEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        // Set values to the views
        val userDetail = userProfile.aadhaarOtpResponse.uidData
        var photo: String? = userDetail?.pht
        // split(",")[1] keeps only the text between the first and second comma, e.g. "head,AAAA"
        // gives "AAAA". A value with no comma throws IndexOutOfBoundsException.
        if (userProfile.ekycMode==1){
            // In this mode only the part after the first comma is the image data
            photo = userDetail?.pht?.let {
                it.split(",")[1]
            }
        }
        // With no photo the avatar keeps its layout image; Base64.decode throws
        // IllegalArgumentException on malformed input.
        if (photo != null) {
            val imageBytes = Base64.decode(photo, Base64.DEFAULT)
            avatarImageView.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    imageBytes,
                    0,
                    imageBytes.size
                )
            )
        }

        userName = CryptoUtils.decrypt(userDetail?.poi?.name)
        userDob = CryptoUtils.decrypt(userDetail?.poi?.dob)
        userGender = CryptoUtils.decrypt(userDetail?.poi?.gender)
        // userAddress is assigned only when userDetail is non-null; a null poa gives "".
        userDetail?.let { detail ->
            userAddress = detail.poa?.let {
                var address = ""
                // The blank check runs on the encrypted value, so empty parts are skipped before
                // decrypting. Each kept part except pc gets ", " after it, e.g. house "H", state
                // "S", pc "P" gives "H, S, P".
                address += if (!it.house.isNullOrBlank()) CryptoUtils.decrypt(it.house) + ", " else ""
                address += if (!it.street.isNullOrBlank()) CryptoUtils.decrypt(it.street) + ", " else ""
                address += if (!it.lm.isNullOrBlank()) CryptoUtils.decrypt(it.lm) + ", " else ""
                address += if (!it.loc.isNullOrBlank()) CryptoUtils.decrypt(it.loc) + ", " else ""
                address += if (!it.vtc.isNullOrBlank()) CryptoUtils.decrypt(it.vtc) + ", " else ""
                address += if (!it.dist.isNullOrBlank()) CryptoUtils.decrypt(it.dist) + ", " else ""
                address += if (!it.state.isNullOrBlank()) CryptoUtils.decrypt(it.state) + ", " else ""
                address += if (!it.country.isNullOrBlank()) CryptoUtils.decrypt(it.country) + ", " else ""
                address += if (!it.pc.isNullOrBlank()) CryptoUtils.decrypt(it.pc) else ""

                address
            } ?: ""
        }
        nameTextView.text = userName
        aadhaarTextView.text = userDetail?.uid
        // Only the exact codes "M" and "F" are spelled out; any other decrypted value is shown as
        // it is.
        genderTextView.text =
            if (userGender == "M") "Male" else if (userGender == "F") "Female" else userGender
        dobTextView.text = userDob
        addressTextView.text = userAddress

        // "A" shows the green icon and the bank name (empty when it is missing) and opens the
        // status dialog. "N" opens the same dialog with an empty bank and keeps the default icon.
        // Any other value, including a missing NPCI response, hides the icon and opens no dialog.
        if (userProfile.npciResponse?.npciData?.npciStatus =="A") {
            npciStatusImageView.setImageResource(R.drawable.npci_green)
            npciStatusTextView.text = getString(R.string.infoText_npci_mapped)
            val bankName = userProfile.npciResponse?.npciData?.bankName.orEmpty()
            npciBankNameLayout.visibility = View.VISIBLE
            // Set the value to the TextView
            bankNameTextView.text = bankName
            val message = getString(R.string.infoText_npci_mapped)

            val bundle = Bundle().apply {
                putString("message", message)
                putString("status", "A")
                putString("bank",bankName)
            }
            val npciStatusFragment = StatusDialogFragment().apply {
                arguments = bundle
            }
            // StatusDialogFragment reads the "message", "status" and "bank" keys from the bundle
            // built above.
            npciStatusFragment.show(parentFragmentManager, "NpciStatusFragment")

        } else if (userProfile.npciResponse?.npciData?.npciStatus =="N") {
            npciStatusTextView.text = getString(R.string.infoText_npci_not_seeded)
            val message = getString(R.string.infoText_npci_not_seeded)
            val bankName = ""

            val bundle = Bundle().apply {
                putString("message", message)
                putString("status", "N")
                putString("bank",bankName)
            }
            val npciStatusFragment = StatusDialogFragment().apply {
                arguments = bundle
            }
            npciStatusFragment.show(parentFragmentManager, "NpciStatusFragment")
        }
        else {
            npciStatusImageView.visibility = View.GONE
            npciStatusTextView.text = getString(R.string.no_npci_status)
        }

        cancelButton.setOnClickListener(MultiClickListener(this,6))
        // userProfile is handed to the listener, so the Next path has the whole form data.
        nextButton.setOnClickListener(ClickDispatcher(this,10,userProfile))
        // Binding to viewLifecycleOwner detaches these observers at onDestroyView, so a recreated
        // view does not stack duplicates.
        viewModel.pendingRequests.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter({
            // Each eventQueue value is used as a string resource id; a value that is not an Int
            // throws ClassCastException here.
            val message = getString(it as Int)
            this.view?.let { fragmentView ->
                Snackbar.make(fragmentView, message, Snackbar.LENGTH_SHORT).show()
            }
        }, 19))
        viewModel.loadingFlag.observe(viewLifecycleOwner, FragmentObserver(this,1))
        viewModel.timeoutEvent.observe(viewLifecycleOwner, FunctionObserverAdapter({
            // The value must be a Pair of two Strings. A first element of exactly "referenceNum"
            // shows the reference row; anything else shows the transaction row. In both cases the
            // second element is the displayed text.
            val pair = it as Pair<String, String>
            // Create a dialog with a custom layout

            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.transaction_dialog, null)

            val referenceNum = dialogView.findViewById<LinearLayout>(R.id.referenceNum)
            val transactionLayout = dialogView.findViewById<LinearLayout>(R.id.transactionLayout)
            val refNumText = dialogView.findViewById<TextView>(R.id.refNumText)
            val transactionNumber = dialogView.findViewById<TextView>(R.id.transactionNumber)
            val reloadPageText = dialogView.findViewById<TextView>(R.id.reloadPageText)
            val cancelText = dialogView.findViewById<TextView>(R.id.cancelText)

            val isReference = pair.first == "referenceNum"
            val message  = pair.second

            if (isReference){
                referenceNum.visibility = View.VISIBLE
                transactionLayout.visibility = View.GONE
                refNumText.text=message
            }else{
                transactionLayout.visibility = View.VISIBLE
                referenceNum.visibility = View.GONE
                transactionNumber.text=message
            }

            // A new dialog is built for each timeoutEvent emission. Because it cannot be
            // cancelled, only the reload and cancel listeners, which receive alertDialog, can
            // close it.
            val alertDialog = AlertDialog.Builder(context)
                .setView(dialogView)  // Set the custom layout
                .setCancelable(false)  // Make it non-cancelable
                .create()


            // The two copy listeners get different kind values, but CopyTextListener runs the same
            // steps for both.
            refNumText.setOnClickListener(CopyTextListener(refNumText,this,0))

            transactionNumber.setOnClickListener(CopyTextListener(transactionNumber,this,1))
            reloadPageText.setOnClickListener(MainActivityClickListener(alertDialog,this,1))
            cancelText.setOnClickListener(MainActivityClickListener(alertDialog,this,0))

            // Show the dialog
            alertDialog.show()
        }, 19))

        viewModel.otpResult.observe(viewLifecycleOwner, FragmentObserver(this, 2))
    }

    /**
     * A new dialog is built on each call; the OK button goes to DialogClickListener with this
     * fragment and Cancel to DismissDialogListener.
     */
    fun showConfirmDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(getString(R.string.confirmation_title))
        alertDialogBuilder.setMessage(getString(R.string.download_kyc_dialog_text))
        val positiveClickListener = DialogClickListener(10, this)
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), positiveClickListener)
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),DismissDialogListener(17))
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }

    fun showToast(message: String) {
        // requireActivity throws once the fragment is detached, so this check lets late callers
        // pass quietly.
        if (isAdded) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time when the host activity does not implement
        // OnBackPressedListener.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.aadhar_detail_fragment, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Only posts of refreshRunnable are removed; other messages on the handler stay queued.
        handler.removeCallbacks(refreshRunnable)
    }
}
