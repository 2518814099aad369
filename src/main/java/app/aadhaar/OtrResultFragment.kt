/*
 * Shows the final registration step. It sets the host's step indicator to index 3 and reads an
 * OtrRegistrationResponse stored under "otrResp" in the arguments. If an OTR id is present, it
 * shows that id with its password message, and adds a face-auth message when otrMode is 2.
 * Otherwise it shows the reference number. The login button is handled by ClickDispatcher with
 * kind 7. onAttach refuses any host that does not implement OnBackPressedListener.
 */
package app.aadhaar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shuhart.stepview.StepView
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Register.OtrRegistrationResponse
import app.ui.callbacks.ClickDispatcher
import register.OnBackPressedListener
import android.os.Bundle
import androidx.fragment.app.Fragment

class OtrResultFragment : Fragment() {


    private lateinit var otrNumMessageTextView: TextView
    private lateinit var refNumMessageTextView: TextView
    private lateinit var otrNumberTextView: TextView
    private lateinit var passwordMessageTextView: TextView
    private lateinit var faceAuthMessageTextView: TextView
    private lateinit var loginButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_otr_result, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the current step
        val stepView: StepView? = activity?.findViewById(R.id.stepView)
        // The !! throws if the host has no stepView. The cast on the next statement throws if the
        // "otrResp" argument is missing.
        stepView!!.go(3, true)

        // Retrieve response from arguments
        val response = arguments?.getSerializable("otrResp") as OtrRegistrationResponse

        // Initialize views
        otrNumMessageTextView = view.findViewById(R.id.otrNumMessageTextView)
        refNumMessageTextView = view.findViewById(R.id.refNumMessageTextView)
        otrNumberTextView = view.findViewById(R.id.otrNumberTextView)
        passwordMessageTextView = view.findViewById(R.id.passwordMessageTextView)
        faceAuthMessageTextView = view.findViewById(R.id.faceAuthMessageTextView)
        loginButton = view.findViewById(R.id.loginButton)



        // A null, empty or whitespace-only otrId falls to the else branch. That branch leaves
        // every visibility as the layout defines it.
        if (!response.otrId.isNullOrBlank()) {
            // An OTR number was issued
            otrNumMessageTextView.visibility = View.VISIBLE
            refNumMessageTextView.visibility = View.GONE
            passwordMessageTextView.visibility = View.VISIBLE
            faceAuthMessageTextView.visibility = View.GONE

            otrNumberTextView.text = response.otrId
            // Mode 2 makes the face-auth message visible again after the line above hid it, and
            // fills it with the otr_pass_msg text.
            if (response.otrMode == 2) {
                faceAuthMessageTextView.visibility = View.VISIBLE
                faceAuthMessageTextView.text = getString(R.string.otr_pass_msg)
            }
        } else {
            // Only a reference number was issued
            otrNumberTextView.text = response.referenceNo
        }

        // Login button click listener
        loginButton.setOnClickListener(ClickDispatcher(response, 7, this))

        otrNumberTextView.setOnClickListener {
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing during attach stops a wrong host before any view is created.
        if (context !is OnBackPressedListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }
}
