/*
 * Hosts either the registration flow or the change-mobile flow in nav_host_fragment, with a
 * StepView listing four step labels. onCreate opens the first fragment on a fresh start and builds
 * AadhaarViewModel through ApiRequestHandler. It also hands the view model the device's
 * ANDROID_ID. Back presses are routed by the type of the current fragment. The terms step returns
 * to MainActivity, the form, profile and verification steps show their own dialogs, and the result
 * step offers the dashboard.
 */
package `in`.gov.zalrabex.nspotr.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.callbacks.MultiClickListener
import com.shuhart.stepview.StepView
import common.AppContextHolder
import app.nspotr.request.ApiRequestHandler
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import app.aadhaar.AadhaarDetailsFragment
import register.AadhaarFormActionListener
import app.aadhaar.AadhaarFormFragment
import app.aadhaar.AadhaarFragment
import app.aadhaar.AadhaarProfileFragment
import register.ConsentActionListener
import register.EidActionListener
import register.OnBackPressedListener
import app.aadhaar.OnBackPressedListener2
import app.aadhaar.OtrResultFragment
import register.ProfileActionListener
import app.aadhaar.TermsActionListener
import app.aadhaar.TermsFragment
import app.aadhaar.VerifyEidFragment
import app.auth.AadhaarViewModel
import app.auth.ViewModelFactory
import androidx.appcompat.app.AppCompatActivity

class RegisterActivity : AppCompatActivity(), TermsActionListener, AadhaarFormActionListener, OnBackPressedListener2, EidActionListener, ProfileActionListener, ConsentActionListener, OnBackPressedListener {
    lateinit var loginButton: TextView
    lateinit var stepView: StepView

    /**
     * Types are checked in order and the first match wins; any fragment not matched falls to the
     * default handling, which pops the back stack or finishes the activity.
     */
    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fm.findFragmentById(R.id.nav_host_fragment)

        if (fragment is TermsFragment) {
            // Clears the task and starts MainActivity again with no fragment extra, so it opens
            // HomeFragment.
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        } else if (fragment is AadhaarFormFragment) {
            fragment.showExitDialog(this)
        } else if (fragment is AadhaarFragment) {
            fragment.showExitDialog(this)
        } else if (fragment is AadhaarProfileFragment) {
            fragment.showConfirmDialog(this)
        } else if (fragment is VerifyEidFragment) {
            fragment.showConfirmDialog(this)
        } else if (fragment is AadhaarDetailsFragment) {
            fragment.showConfirmDialog(this)
        } else if (fragment is OtrResultFragment) {
            // Yes opens DashboardActivity with aadhaar_verification set to the string true, and no
            // just closes the dialog. CLEAR_TOP with SINGLE_TOP reuses a running dashboard and
            // removes the activities above it.
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle(fragment.getString(R.string.redirect_to_dashboard))
                .setMessage(fragment.getString(R.string.alert_proceed_to_dashboard))
                .setPositiveButton(fragment.getString(R.string.yes)) { _, _ ->
                    val intent = Intent(fragment.requireContext(), DashboardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("aadhaar_verification", "true")
                    fragment.startActivity(intent)
                }
                .setNegativeButton(fragment.getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }

            val alert = dialogBuilder.create()
            alert.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // The change-mobile screens (OtpFragment -> OtpFragment2 -> SuccessFragment) share this host.
        // On a recreation the restored step stays; only a fresh start opens the first step.
        if (savedInstanceState == null) {
            // Example: a fragment extra of changeMobile opens app.otp.OtpFragment; any other
            // value, or none, opens TermsFragment.
            val newFragment = if (intent.getStringExtra("fragment") == "changeMobile") app.otp.OtpFragment() else TermsFragment()
            // commit() only schedules the transaction, so the fragment attaches after this method
            // has built the view model and set its deviceId.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.nav_host_fragment, newFragment)
            fragmentTransaction.commit()
        }

        // Initialize the AppContextHolder
        // The application context is stored so the holder does not keep this activity alive.
        AppContextHolder.context = applicationContext

        val factory = ViewModelFactory(
            4,
            ApiRequestHandler(ApiClient.getService())
        )
        val handler = ApiRequestHandler(this, factory)

        val viewModel = handler.getViewModel(AadhaarViewModel::class.java)

        // Retrieve the unique device ID
        val deviceId = Settings.Secure.getString(this.contentResolver,
            Settings.Secure.ANDROID_ID)
        // The ANDROID_ID is handed to the view model as its deviceId.
        viewModel.deviceId = deviceId

        loginButton = findViewById(R.id.loginButton)
        stepView = findViewById(R.id.stepView)
        loginButton.setOnClickListener(MultiClickListener(this, 0))

        // The labels come from string resources, so they follow the locale that MainActivity
        // applied.
        val steps = listOf(
            getString(R.string.stepNo1),
            getString(R.string.stepNo2),
            getString(R.string.stepNo3),
            getString(R.string.stepNo4)
        )
        stepView.setSteps(steps)
    }
}
