/*
 * Builds one CaptchaOtpViewModel whose service carries the login token, then routes drawer choices
 * into fragments in nav_host_fragment. The intent's token and profile details go through
 * readExtras in both onCreate and onNewIntent, so a repeated launch updates the same view model.
 * showFragment clears the back stack and shows the profile, and replaceFragmentUpdate clears it
 * and pushes one screen. onBackPressed returns to the profile or, on the profile, asks before
 * logging out. Face-capture answers arrive in onActivityResult, and the view model's events are
 * observed only while a ProfileFragment's view exists.
 */
package `in`.gov.zalrabex.nspotr.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auth.CaptchaOtpViewModel
import app.auth.ViewModelFactory
import app.nspotr.request.ApiRequestHandler
import app.otp2.AadhaarVerificationFragment
import app.otp2.ChangePasswordFragment2
import app.otp2.FaceAuthFragment
import app.otp2.ProfileFragment
import app.otp2.ProfileUpdateFragment
import app.ui.callbacks.DashboardCallback
import app.ui.callbacks.DashboardDialogListener
import app.ui.callbacks.DashboardNavListener
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import com.google.android.material.navigation.NavigationView
import common.AppContextHolder
import crypto.CryptoUtils
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.model.Login.DashboardDataResponse
import `in`.gov.zalrabex.nspotr.network.ApiClient
import session.SessionPreferences
import java.util.UUID
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen after login: a drawer (profile, profile update, change password, eKYC by Aadhaar OTP
 * or by face, OTR registration) and one container,
 * nav_host_fragment, that the dashboard fragments replace into. It receives "profileDetails"
 * (DashboardDataResponse) and "token"; "aadhaar_verification" = "true" brings an existing
 * instance back to the profile (CLEAR_TOP | SINGLE_TOP, through onNewIntent). The login session
 * lasts as SessionPreferences says; the screens log out through logout() once it has expired.
 */
class DashboardActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * These are set in onCreate; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CaptchaOtpViewModel
    lateinit var sessionManager: SessionPreferences
    lateinit var drawerLayout: DrawerLayout
    lateinit var fragmentTitleTextView: TextView

    /** The txnId of a face capture started from this activity. */
    var uuid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // The application context is stored so the holder does not keep this activity alive.
        AppContextHolder.context = applicationContext
        sessionManager = SessionPreferences(this, 1)
        // A new random id is drawn on every onCreate, so a recreated activity gets a different
        // one.
        uuid = UUID.randomUUID().toString()

        // The service carries the login token, which names the account to the dashboard's calls.
        val token = intent.getStringExtra("token") ?: sessionManager.getToken()
        // Two ApiRequestHandler objects are built. The inner one wraps the token's service and
        // goes into ViewModelFactory 1; the outer one takes this activity and that factory and
        // returns the view model.
        viewModel = ApiRequestHandler(
            this,
            ViewModelFactory(1, ApiRequestHandler(ApiClient.getService(token)))
        ).getViewModel(CaptchaOtpViewModel::class.java)
        // The view model sends this device id with its requests.
        viewModel.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        drawerLayout = findViewById(R.id.drawerLayout)!!
        fragmentTitleTextView = findViewById(R.id.fragmentTitleTextView)!!
        findViewById<NavigationView>(R.id.navigation_view)!!.setNavigationItemSelectedListener(this)
        findViewById<View>(R.id.menuButton)!!.setOnClickListener(DashboardNavListener(this, 0))
        findViewById<View>(R.id.profileButton)!!.setOnClickListener(DashboardNavListener(this, 1))

        // What a face capture started from the profile (ClickDispatcher 0) answers: a text, a
        // message or an alert. Other screens observe these events themselves, and each event goes
        // to one observer, so these observe from the profile's view only.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // With recursive set to false, only fragments added directly to supportFragmentManager
            // reach here. Each new ProfileFragment view adds three fresh observers that end with
            // that view's lifecycle.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f !is ProfileFragment) return
                // Kinds 1 to 3 pair pendingRequests, eventQueue and errorEvents with their
                // DashboardCallback kinds; kind 0 is used by onActivityResult.
                viewModel.pendingRequests.observe(f.viewLifecycleOwner, FunctionObserverAdapter(DashboardCallback(this@DashboardActivity, 1), 1))
                viewModel.eventQueue.observe(f.viewLifecycleOwner, FunctionObserverAdapter(DashboardCallback(this@DashboardActivity, 2), 1))
                viewModel.errorEvents.observe(f.viewLifecycleOwner, FunctionObserverAdapter(DashboardCallback(this@DashboardActivity, 3), 1))
            }
        }, false)

        // readExtras runs before the profile is shown, so the view model already holds the token
        // and any details.
        readExtras(intent)
        // On recreation the fragment manager restores the shown screen itself, so the profile is
        // added only on the first creation.
        if (savedInstanceState == null) {
            showFragment(ProfileFragment())
        }
    }

    /** Reached again from the registration result with "aadhaar_verification" = "true". */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest launch.
        setIntent(intent)
        readExtras(intent)
        if (intent.getStringExtra("aadhaar_verification") == "true") {
            showFragment(ProfileFragment())
        }
    }

    /**
     * A token that differs from the saved one is a new login (the demo login saves none itself),
     * so it is saved and its session starts; the same token again leaves the expiry as it is.
     */
    private fun readExtras(intent: Intent) {
        val token = intent.getStringExtra("token")
        if (token != null && token != sessionManager.getToken()) {
            sessionManager.saveToken(token)
        }
        // With no token extra, the saved token is used. Only the view model's token changes here;
        // the service built in onCreate keeps the token it was made with.
        viewModel.token = token ?: sessionManager.getToken()
        // The cast yields null when the extra is absent, but an extra of another type throws
        // ClassCastException.
        val profileDetails = intent.getSerializableExtra("profileDetails") as DashboardDataResponse?
        if (profileDetails != null) {
            // The view model keeps the OTR id in aadhaarNumber.
            viewModel.otrId = profileDetails.otrId ?: ""
            // Setting value directly needs the main thread, which onCreate and onNewIntent run on.
            viewModel.profileDetails.value = profileDetails
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.profileMenuItem -> showFragment(ProfileFragment())
            R.id.changePasswordMenuItem -> replaceFragmentUpdate(ChangePasswordFragment2(), null)
            R.id.updateProfileMenuItem -> replaceFragmentUpdate(ProfileUpdateFragment(), null)
            R.id.nav_ekyc_menu -> {
                // The masked Aadhaar comes from the last profile details, and is put as null when
                // there are none yet.
                val fragment = AadhaarVerificationFragment()
                fragment.arguments = Bundle().apply {
                    putString("maskaadhaar", (viewModel.profileDetails.value as DashboardDataResponse?)?.maskAadhar)
                }
                replaceFragmentUpdate(fragment, null)
            }
            R.id.faceAuthMenuItem -> replaceFragmentUpdate(FaceAuthFragment(), null)
            // Registration starts as a separate activity over this one, which stays in the task
            // beneath it.
            R.id.nav_register_otr_menu -> startActivity(Intent(this, RegisterActivity::class.java))
        }
        // Registration opens its own screen, so the title stays with the screen shown here.
        if (item.itemId != R.id.nav_register_otr_menu) fragmentTitleTextView.text = item.title
        drawerLayout.closeDrawer(GravityCompat.START)
        // Returning true marks the item as selected in the drawer.
        return true
    }

    /** Shows the profile, the dashboard's first screen, with nothing behind it. */
    private fun showFragment(fragment: Fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the profile replaces
        // whatever screen was shown.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .commit()
    }

    /**
     * Shows a dashboard screen over the profile, which back (or the screen's cancel) returns to.
     * Reordered, the pop and the replace run as one: the profile's view is not made again between
     * them, so it does not take back the title.
     */
    fun replaceFragmentUpdate(fragment: Fragment, access: Any?) {
        // Clearing first keeps at most one entry, this screen, on the stack, whatever was chosen
        // before.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Popping this entry reverses the replace and brings back the fragment that the last
        // showFragment put in, the profile.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun getSession(): SessionPreferences = sessionManager

    fun getNetworkHelper(): NetworkHelper = NetworkHelper()

    class NetworkHelper {
        fun isConnected(): Boolean = CryptoUtils.getConnectionStatus()
    }

    fun showNoInternetDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.network_error))
            .setPositiveButton(getString(R.string.ok), DismissDialogListener(0))
            .create()
            .show()
    }

    /**
     * Back from any dashboard screen returns to the profile; on the profile it asks before
     * leaving: yes logs out (DashboardDialogListener 0), no closes the drawer.
     */
    override fun onBackPressed() {
        // Any screen but the profile, including an empty container, goes back to the profile with
        // no prompt.
        if (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) !is ProfileFragment) {
            showFragment(ProfileFragment())
            return
        }
        // super is never called, so the default back handling does not run; leaving happens only
        // through the yes button.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.alert_logout))
            .setPositiveButton(getString(R.string.yes), DashboardDialogListener(this, 0))
            .setNegativeButton(getString(R.string.no), DashboardDialogListener(this, 1))
            .create()
            .show()
    }

    fun confirmAction() {
        logout()
    }

    /** Ends the session and returns to the start screen in a fresh task. */
    fun logout() {
        sessionManager.clear()
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so back
        // from it cannot reach the dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /** The face RD service answers a capture started by ClickDispatcher kind 0 here. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 123 with RESULT_OK and data is handled, and a cancelled or empty result
        // does nothing. The response extra may be null, and DashboardCallback 0 receives it as it
        // is.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            DashboardCallback(this, 0).invoke(data.getStringExtra("response"))
        }
    }
}
