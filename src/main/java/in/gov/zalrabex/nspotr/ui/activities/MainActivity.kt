/*
 * Hosts the home and login screens in nav_host_fragment and prepares the app at start-up. onCreate
 * applies the saved language before inflating the layout and posts a warning when the device looks
 * rooted or emulated. It also asks the store whether an immediate update is available. It then
 * builds OtpViewModel, calls fetchInfo, observes the loading, error and event streams, and picks
 * the first fragment from the fragment extra. Back from either login fragment restarts this
 * activity in a new task instead of popping the fragment.
 */
package `in`.gov.zalrabex.nspotr.ui.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.callbacks.FunctionObserverAdapter
import app.ui.callbacks.MainActivityCallback
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.nspotr.request.ApiRequestHandler
import app.captcha.HomeFragment
import app.captcha.OtpLoginFragment
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import java.util.Locale
import app.otp2.AadhaarLoginFragment
import login.LoginActionListener
import app.otp2.LoginFragment
import login.LoginNavigationListener
import tasks.RootWarningTask
import app.auth.OtpViewModel
import app.auth.OtpViewModelFactory
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), LoginNavigationListener, LoginActionListener {
    lateinit var viewModel: OtpViewModel
    @JvmField
    var dialog: Dialog? = null

    /**
     * The restarted MainActivity carries no fragment extra, so it lands on HomeFragment, and the
     * clear flags drop every activity of the old task. Any other fragment gets the default back
     * handling.
     */
    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fm.findFragmentById(R.id.nav_host_fragment)

        if (fragment is LoginFragment) {
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        } else if (fragment is AadhaarLoginFragment) {
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the selected language
        val sharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE)
        // Example: with nothing saved under language, en is used; the elvis also covers a stored
        // null.
        val languageCode = sharedPrefs.getString("language", "en") ?: "en" // Default to English
        // Set the language locale
        val locale = Locale(languageCode)
        // The locale is set both as the JVM default and in the resources' configuration, and
        // before setContentView, so the layout inflates with strings of the chosen language.
        Locale.setDefault(locale)
        val config: Configuration = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        setContentView(R.layout.activity_main)

        // Warn when running on a rooted device or an emulator
        val helper = ApiRequestHandler(this)
        // Any single match is enough: a rooted result from the helper, or a fingerprint, model,
        // manufacturer, brand, device or hardware value typical of emulators.
        if (helper.isDeviceRooted() ||
            Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.BRAND.startsWith("generic") ||
            Build.DEVICE.startsWith("generic") ||
            "goldfish" == Build.HARDWARE) {
            // The warning is only posted to run later through helper.second; start-up continues
            // either way.
            helper.second.post(RootWarningTask(11, helper))
        }

        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Registered during onCreate because registerForActivityResult must be called before the
        // activity is started. A result other than RESULT_OK is only logged, with no retry.
        val updateLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                Log.d("MainActivity", "Update flow failed with result code ${result.resultCode}")
            }
        }
        // Start the update flow when an update is available
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }

        // OtpViewModelFactory gets the same prefs store that holds the language choice.
        viewModel = ApiRequestHandler(
            this,
            OtpViewModelFactory(
                ApiRequestHandler(ApiClient.getService()),
                getSharedPreferences("prefs", Context.MODE_PRIVATE)
            )
        ).getViewModel(OtpViewModel::class.java)

        viewModel.fetchInfo()

        // All three observers use MainActivityCallback with this activity and differ only by
        // index; events is attached last, after the fragment setup.
        viewModel.isLoading.observe(this, FunctionObserverAdapter(MainActivityCallback(this, 1), 2))
        viewModel.isError.observe(this, FunctionObserverAdapter(MainActivityCallback(this, 0), 2))

        // On a fresh start HomeFragment is committed first; the transactions below replace it
        // when the extra is "login", or "faceAuth", which opens OtpLoginFragment. A recreation
        // keeps the restored screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.nav_host_fragment, HomeFragment())
                commit()
            }

            if (intent.getStringExtra("fragment") == "login") {
                val loginFragment = LoginFragment()
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.nav_host_fragment, loginFragment)
                    commit()
                }
            } else if(intent.getStringExtra("fragment") == "faceAuth") {
                val otpLoginFragment = OtpLoginFragment()
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.nav_host_fragment, otpLoginFragment)
                    commit()
                }
            }
        }

        viewModel.events.observe(this, FunctionObserverAdapter(MainActivityCallback(this, 2), 2))
    }

    /**
     * Pressing OK closes this activity. The dialog stays cancelable, so dismissing it another way
     * leaves the activity open.
     */
    fun showErrorDialog(message: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                finish()
            }
        val alert = dialogBuilder.create()
        alert.show()
    }
}
