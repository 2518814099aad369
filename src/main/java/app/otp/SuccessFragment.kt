package app.otp

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.t_2
import app.ui.callbacks.MultiClickListener
import com.shuhart.stepview.StepView
import app.util.DispatchRunnable
import `in`.gov.zalrabex.nspotr.R

class SuccessFragment : t_2() {

    lateinit var stepView: StepView

    override fun y(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    override fun H(view: View) {
        // Throws if g() returns null or the layout holds no stepView.
        stepView = g()?.findViewById(R.id.stepView)!!
        stepView.go(2, true)
        stepView.done(true)
        stepView.invalidate()

        val mHomeBtn = view.findViewById<TextView>(R.id.homeButton)
        mHomeBtn.setOnClickListener(MultiClickListener(this, 1))

        // Runs once on the main thread, about one second after H.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(10, this), 1000)
    }
}
