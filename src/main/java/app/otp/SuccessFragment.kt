/*
 * Shows the final step: when its view is created, it moves the activity's step indicator to index
 * 2 and marks it done. It wires the home button to MultiClickListener and posts a DispatchRunnable
 * on the main thread one second later.
 */
package app.otp

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.callbacks.MultiClickListener
import com.shuhart.stepview.StepView
import app.util.DispatchRunnable
import `in`.gov.zalrabex.nspotr.R
import android.os.Bundle
import androidx.fragment.app.Fragment

class SuccessFragment : Fragment() {

    /**
     * Taken from the activity's layout, not this fragment's own view.
     */
    lateinit var stepView: StepView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if activity is null or the layout holds no stepView.
        stepView = activity?.findViewById(R.id.stepView)!!
        stepView.go(2, true)
        stepView.done(true)
        // Requests a redraw so the done state set just above is drawn.
        stepView.invalidate()

        val homeButton = view.findViewById<TextView>(R.id.homeButton)
        homeButton.setOnClickListener(MultiClickListener(this, 1))

        // Runs once on the main thread, about one second after onViewCreated.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(10, this), 1000)
    }
}
