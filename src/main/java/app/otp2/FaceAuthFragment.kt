/*
 * Runs a face authentication step: the user types an Aadhaar number, and a capture result comes
 * back through onActivityResult as an XML string. That XML is scanned for the errCode attribute of
 * its Resp element. Only an errCode of "0" pushes the whole XML into the shared view model's
 * facePidData, whose observer on this screen handles it. Any other outcome, including a parse
 * error, shows a failure dialog. Event, error, progress and dashboard updates reach the screen
 * through LiveData observers tied to the view lifecycle.
 */
package app.otp2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.aadhaar.ResponseObserver2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import app.ui.callbacks.MultiClickListener
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import java.io.StringReader
import java.util.UUID
import org.xmlpull.v1.XmlPullParser
import app.auth.CaptchaOtpViewModel

class FaceAuthFragment : Fragment() {

    val viewModel: CaptchaOtpViewModel by activityViewModels()

    lateinit var aadhaarEditText: TextView
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    @JvmField var transactionId: String = ""
    @JvmField var aadhaarNumber: String = ""
    @JvmField var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_face_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.activity as DashboardActivity
        aadhaarEditText = view.findViewById(R.id.aadhaarEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)
        // A fresh random UUID is made each time the view is created, so a recreated view gets a
        // new transaction id.
        transactionId = UUID.randomUUID().toString()
        // Caps the Aadhaar input at 12 characters, replacing any filters from the layout.
        aadhaarEditText.filters = arrayOf(InputFilter.LengthFilter(12))
        cancelButton.setOnClickListener(MultiClickListener(this, 3))
        nextButton.setOnClickListener(MultiClickListener(activity, 5, this))
        viewModel.pendingRequests.observe(viewLifecycleOwner, ResponseObserver2(2, this))
        viewModel.eventQueue.observe(viewLifecycleOwner, FunctionObserverAdapter(FaceCaptureUiCallback(this, 0), 10))
        viewModel.errorEvents.observe(viewLifecycleOwner, FunctionObserverAdapter(FaceCaptureUiCallback(this, 1), 10))
        viewModel.progressDialogVisible.observe(viewLifecycleOwner, FunctionObserverAdapter(FaceCaptureUiCallback(this, 2), 10))
        viewModel.facePidData.observe(viewLifecycleOwner, FunctionObserverAdapter(FaceCaptureUiCallback(this, 3), 10))
        viewModel.dashboardUpdated.observe(viewLifecycleOwner, FunctionObserverAdapter(FaceProfileResponseCallback(this, activity, 1), 10))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val time = System.currentTimeMillis()
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val result = data.getStringExtra("response")!!
            // Stays blank when no Resp element is seen or parsing throws, which leads to the
            // failure dialog below.
            var responseCode = ""
            try {
                // Get XML Pull Parser from Xml Factory
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(result))
                // Read the error code from the Resp element
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {

                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Resp") {
                        responseCode = parser.getAttributeValue(null, "errCode")
                    }
                    parser.next()
                }
            } catch (e: Exception) {
                // Parse failures are only logged, and only when the exception carries a message.
                e.message?.let { Log.d("FaceRD resp parse error", it) }
            }

            // Only the exact string "0" counts as success. setValue is synchronous on the main
            // thread, and the observer receives the full response XML, not just the code.
            if (responseCode == "0") {
                viewModel.facePidData.setValue(result)
            }
            else {
                val message = getString(R.string.msg_capture_failed)
                // The failure dialog is built on the fragment's context and shows a single OK
                // button.
                AlertDialog.Builder(context).apply {
                    setMessage(message)
                    setPositiveButton(getString(R.string.ok), DismissDialogListener(9))
                    create().show()
                }
            }
        }
    }
}
