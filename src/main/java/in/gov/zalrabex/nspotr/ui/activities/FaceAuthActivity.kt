/*
 * Shows the decrypted profile of the user passed in the launching intent and drives the face
 * capture step of eKYC. onCreate resets the session expiry, builds FaceAuthStateViewModel through
 * ApiRequestHandler, binds the views and fills them through bindUserDetails. It then wires four
 * click listeners and six observers on the view model's streams. A capture result arrives in
 * onActivityResult, where the errCode of the Resp element decides between two paths: the raw PID
 * XML goes into pidDataLive, whose observer carries it on, or an error dialog is shown. Back never
 * navigates; it only offers to close the app.
 */
package `in`.gov.zalrabex.nspotr.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Xml
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.callbacks.FaceAuthCallback
import app.ui.callbacks.FaceAuthCallback2
import app.ui.callbacks.FaceAuthClickListener
import app.ui.callbacks.FunctionObserverAdapter
import common.AppContextHolder
import app.nspotr.request.ApiRequestHandler
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.FaceAuth.FaceAuthUserModel
import `in`.gov.zalrabex.nspotr.network.EkycApiClient
import java.io.StringReader
import java.util.UUID
import org.xmlpull.v1.XmlPullParser
import session.SessionPreferences
import crypto.CryptoUtils
import app.auth.FaceAuthStateViewModel
import app.auth.ViewModelFactory
import androidx.appcompat.app.AppCompatActivity

class FaceAuthActivity : AppCompatActivity() {
    lateinit var logoutButton: ImageButton
    lateinit var profileDetailLayout: LinearLayout
    lateinit var nameTextView: TextView
    lateinit var refNumberTextView: TextView
    lateinit var dobTextView: TextView
    lateinit var genderTextView: TextView
    lateinit var aadhaarTextView: TextView
    lateinit var aadhaarHolderTextView: TextView
    lateinit var ekycStatusTextView: TextView
    lateinit var faceAuthButton: TextView
    lateinit var congratsLayout: LinearLayout
    lateinit var otrNumberTextView: TextView
    lateinit var loginButton: TextView

    lateinit var viewModel: FaceAuthStateViewModel

    @JvmField var loadingDialog: Dialog? = null
    @JvmField var txnId: String = ""
    @JvmField var deviceId: String = ""
    lateinit var sessionManager: SessionPreferences

    /**
     * The dialog cannot be cancelled by touching outside or pressing back, so the user must
     * choose. Yes finishes this activity and those below it that share its affinity; no keeps the
     * screen.
     */
    fun showExitConfirmation() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(getString(R.string.alert_close_app))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                finishAffinity() // Close all activities
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
        val alert = dialogBuilder.create()
        alert.show()
    }

    /**
     * Only an OK button that dismisses the dialog; its label comes from this activity's resources
     * even when another context builds the dialog.
     */
    fun showErrorDialog(context: Context, message: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
        val alert = dialogBuilder.create()
        alert.show()
    }

    override fun onBackPressed() {
        showExitConfirmation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_auth)
        sessionManager = SessionPreferences(this, 0)

        // Session expires 15 minutes from now
        val newExpiryTime = System.currentTimeMillis() + 900000
        sessionManager.saveExpiryTime(newExpiryTime)

        AppContextHolder.context = applicationContext
        val factory = ViewModelFactory(
            5,
            ApiRequestHandler(EkycApiClient.getService())
        )
        val handler = ApiRequestHandler(this, factory)
        viewModel = handler.getViewModel(FaceAuthStateViewModel::class.java)

        logoutButton = findViewById(R.id.logoutButton)
        profileDetailLayout = findViewById(R.id.profileDetailLayout)
        nameTextView = findViewById(R.id.nameTextView)
        refNumberTextView = findViewById(R.id.refNumberTextView)
        dobTextView = findViewById(R.id.dobTextView)
        genderTextView = findViewById(R.id.genderTextView)
        aadhaarTextView = findViewById(R.id.aadhaarTextView)
        aadhaarHolderTextView = findViewById(R.id.aadhaarHolderTextView)
        ekycStatusTextView = findViewById(R.id.ekycStatusTextView)
        faceAuthButton = findViewById(R.id.faceAuthButton)
        congratsLayout = findViewById(R.id.congratsLayout)
        otrNumberTextView = findViewById(R.id.otrNumberTextView)
        loginButton = findViewById(R.id.loginButton)

        // Precondition: the launching intent carries a FaceAuthUserModel under faUserModel, since
        // the non-null cast throws when the extra is absent or of another type.
        val userModel = intent.getSerializableExtra("faUserModel") as FaceAuthUserModel
        // Published to the view model before any observer below is attached.
        viewModel.userModelLive.setValue(userModel)
        // Must stay after the findViewById calls, because bindUserDetails writes to the bound
        // views.
        bindUserDetails(userModel)

        // Generate unique txnId
        viewModel.mobileNumber = "${userModel.mobileNo}"
        // A new random UUID on every creation of this activity, so a recreated screen gets a
        // different txnId.
        txnId = UUID.randomUUID().toString()

        // Retrieve the unique device ID
        deviceId = Settings.Secure.getString(this.contentResolver,
            Settings.Secure.ANDROID_ID)

        // Each listener gets this activity and differs only by the index passed.
        logoutButton.setOnClickListener(FaceAuthClickListener(this, 0))
        faceAuthButton.setOnClickListener(FaceAuthClickListener(this, 1))
        loginButton.setOnClickListener(FaceAuthClickListener(this, 2))
        otrNumberTextView.setOnClickListener(FaceAuthClickListener(this, 3))

        // Both FaceAuthCallback2 observers also get userModel; this one is reached once
        // onActivityResult accepts a capture and sets pidDataLive.
        viewModel.pidDataLive.observe(this,
            FunctionObserverAdapter(
                FaceAuthCallback2(
                    userModel,
                    this,
                    0
                ),
                1
            )
        )

        viewModel.otrNumberLive.observe(this,
            FunctionObserverAdapter(
                FaceAuthCallback2(
                    userModel,
                    this,
                    1
                ),
                1
            )
        )

        // The remaining four observers take only this activity, each with its own index.
        viewModel.errorDialogEvents.observe(this, FunctionObserverAdapter(FaceAuthCallback(this, 2), 1))
        viewModel.busyLive.observe(this, FunctionObserverAdapter(FaceAuthCallback(this, 3), 1))
        viewModel.messageEvents.observe(this, FunctionObserverAdapter(FaceAuthCallback(this, 0), 1))
        viewModel.messageIdEvents.observe(this, FunctionObserverAdapter(FaceAuthCallback(this, 1), 1))
    }

    /**
     * Name, date of birth and gender are decrypted with CryptoUtils before display, while the
     * reference number, masked Aadhaar, relation and OTR number are shown as received.
     */
    fun bindUserDetails(userModel: FaceAuthUserModel) {
        nameTextView.text = CryptoUtils.decrypt(userModel.name)
        refNumberTextView.text = "Reference No.:- ${userModel.refNum}"

        dobTextView.text = CryptoUtils.decrypt(userModel.dob)

        // Only a decrypted M or F maps to a localised label; any other value falls back to the
        // model's gender field itself.
        val gender = when (CryptoUtils.decrypt(userModel.gender)) {
            "M" -> getString(R.string.filter_male)
            "F" -> getString(R.string.filter_female)
            else -> userModel.gender
        }
        genderTextView.text = gender

        aadhaarTextView.text = userModel.maskAadhar
        // Relation codes S, F, M and G map to localised labels; an unknown code is shown as it is.
        val relationLabel = when (userModel.relation) {
            "S" -> getString(R.string.son)
            "F" -> getString(R.string.father)
            "M" -> getString(R.string.mother)
            "G" -> getString(R.string.guardian)
            else -> userModel.relation
        }

        aadhaarHolderTextView.text = relationLabel
        // ekycStatus is compared with true, so null counts as pending. For null or false, the face
        // auth button and profile details show and the congrats block hides; for true, it is the
        // other way round.
        ekycStatusTextView.text = if (userModel.ekycStatus == true)
            getString(R.string.ekyc_done)
        else
            getString(R.string.ekyc_pending)
        faceAuthButton.visibility = if (userModel.ekycStatus == true)
            View.GONE
        else
            View.VISIBLE
        profileDetailLayout.visibility = if (userModel.ekycStatus == true)
            View.GONE
        else
            View.VISIBLE
        congratsLayout.visibility = if (userModel.ekycStatus == true)
            View.VISIBLE
        else
            View.GONE
        otrNumberTextView.text = userModel.otrNumber

        // Runs after the eKYC rules, so for this one reference number the face auth button stays
        // hidden even while eKYC is pending.
        if (userModel.refNum == "R99-00000012") {
            faceAuthButton.visibility = View.GONE
        }
    }

    /**
     * Only request code 123 with RESULT_OK and a non-null intent is handled; a cancelled capture
     * or any other request does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 123) {
                if (resultCode == Activity.RESULT_OK) {

                    // The capture result arrives as XML text in the response extra.
                    val pidData = data.getStringExtra("response")!!
                    // Parse the PID data to read the errCode attribute
                    var errCode = ""
                    try {
                        val parser = Xml.newPullParser()
                        parser.setInput(StringReader(pidData))

                        var eventType = parser.eventType
                        // Walks every parser event; each Resp start tag overwrites errCode, so
                        // with several Resp elements the last one decides.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            val tagName = parser.name
                            if (eventType == XmlPullParser.START_TAG &&
                                tagName == "Resp") {
                                errCode = parser.getAttributeValue(null, "errCode")
                            }
                            eventType = parser.next()
                        }
                    } catch ( ex: Exception) {
                        // A parse failure is only logged; errCode stays empty, so the capture is
                        // treated as failed.
                        ex.message?.let { Log.d("FaceRD resp parse error", it) }
                    }
                    // Example: errCode="0" on Resp hands the whole XML string to pidDataLive. A
                    // missing Resp, any other code or a parse error shows the capture-failed
                    // dialog instead.
                    if (errCode == "0") {
                        viewModel.pidDataLive.setValue(pidData)
                    } else {
                        val message = getString(R.string.msg_capture_failed)
                        showErrorDialog(this, message)
                    }
                }
            }
        }
    }
}
