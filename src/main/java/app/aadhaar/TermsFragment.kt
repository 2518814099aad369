package app.aadhaar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.shuhart.stepview.StepView
import `in`.gov.zalrabex.nspotr.R
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Terms screen: Next is highlighted only once both checkboxes are ticked.
 */
class TermsFragment : Fragment() {


    lateinit var checkbox1: CheckBox
    lateinit var checkbox2: CheckBox
    private lateinit var cancelButton: TextView
    private lateinit var nextButton: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terms_conditions, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize views
        checkbox1 = view.findViewById(R.id.checkbox1)
        checkbox2 = view.findViewById(R.id.checkbox2)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)


        // The host activity must provide the step view
        activity?.findViewById<StepView>(R.id.stepView)!!

        // Add listeners for checkbox state changes
        checkbox1.setOnCheckedChangeListener { _, _ ->
            // Update the next button state
            updateNextButtonState()
        }

        checkbox2.setOnCheckedChangeListener { _, _ ->
            // Update the next button state
            updateNextButtonState()
        }

        // Set up listeners for buttons
        cancelButton.setOnClickListener {
            // Close the host activity
            activity?.finish()
        }

        nextButton.setOnClickListener(ConsentClickListener(this, 1))
    }

    /**
     * Update the next button state based on checkbox status
     */
    fun updateNextButtonState() {
        val isEnabled = checkbox1.isChecked && checkbox2.isChecked

        // Highlight the "Next" button only when both checkboxes are checked
        if (isEnabled) {
            nextButton.setBackgroundResource(R.drawable.nspvm_enabled_buttons)
            nextButton.setTextColor(resources.getColor(android.R.color.white))
        } else {
            // A fully transparent colour removes the enabled background.
            nextButton.setBackgroundColor(Color.TRANSPARENT)
            nextButton.setTextColor(resources.getColor(R.color.status_green))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement TermsActionListener. Otherwise attaching throws at
        // once.
        if (context !is TermsActionListener) {
            throw RuntimeException("$context must implement OnBackPressedListener")
        }
    }

}
