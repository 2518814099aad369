/*
 * Shows the logged-in user's profile details. onViewCreated sets the activity title and binds the
 * detail views as fields, then registers one observer on the shared view model's profileDetails,
 * built with this fragment and the activity. The session is checked on every resume, and a
 * logged-out session is sent through the activity's logout. showErrorDialog gives a single-button
 * message dialog for failures.
 */
package app.otp2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.callbacks.DismissDialogListener
import app.ui.callbacks.FunctionObserverAdapter
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import observers.ProfileStateCallback
import app.auth.CaptchaOtpViewModel

class ProfileFragment : Fragment() {

    lateinit var profileImageView: ImageView
    lateinit var nameTextView: TextView
    lateinit var otrNumberTextView: TextView
    lateinit var dobTextView: TextView
    lateinit var genderTextView: TextView
    lateinit var mobileTextView: TextView
    lateinit var emailTextView: TextView
    lateinit var editEmailButton: ImageButton
    lateinit var emailVerifyNowButton: TextView
    lateinit var fatherTextView: TextView
    lateinit var motherTextView: TextView
    lateinit var aadhaarTextView: TextView
    lateinit var npciCheckAgainButton: TextView
    lateinit var aadhaarHolderTextView: TextView
    lateinit var eKycStatusTextView: TextView
    lateinit var doFaceAuthButton: TextView
    lateinit var aadhaarSeedingTextView: TextView

    @JvmField var dialog: Dialog? = null
    /**
     * Activity-scoped, so profile data already loaded in the same DashboardActivity is handed to
     * the observer as soon as it is registered.
     */
    val viewModel: CaptchaOtpViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_your_application, container, false)
    }

    override fun onResume() {
        // Runs on every return to the foreground, so an ended session is caught even when the view
        // is not recreated.
        super.onResume()
        val activity = this.activity as DashboardActivity
        // The cast requires a DashboardActivity host, and logout is delegated to it whenever its
        // session manager reports no login.
        if(!activity.sessionManager.isLoggedIn()) activity.logout()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("NSP", "Dashboard profile fragment")
        val activity = this.activity as DashboardActivity
        // The shared title in the activity is overwritten each time this view is created.
        activity.fragmentTitleTextView.text = getString(R.string.drawer_item_profile_detail)
        profileImageView = view.findViewById(R.id.profileImageView)
        nameTextView = view.findViewById(R.id.nameTextView)
        otrNumberTextView = view.findViewById(R.id.otrNumberTextView)
        dobTextView = view.findViewById(R.id.dobTextView)
        genderTextView = view.findViewById(R.id.genderTextView)
        mobileTextView = view.findViewById(R.id.mobileTextView)
        emailTextView = view.findViewById(R.id.emailTextView)
        editEmailButton = view.findViewById(R.id.editEmailButton)
        emailVerifyNowButton = view.findViewById(R.id.emailVerifyNowButton)
        fatherTextView = view.findViewById(R.id.fatherTextView)
        motherTextView = view.findViewById(R.id.motherTextView)
        aadhaarTextView = view.findViewById(R.id.aadhaarTextView)
        aadhaarHolderTextView = view.findViewById(R.id.aadhaarHolderTextView)
        eKycStatusTextView = view.findViewById(R.id.eKycStatusTextView)
        doFaceAuthButton = view.findViewById(R.id.doFaceAuthButton)
        aadhaarSeedingTextView = view.findViewById(R.id.aadhaarSeedingTextView)
        npciCheckAgainButton = view.findViewById(R.id.npciCheckAgainButton)
        val digilockerStatusTextView = view.findViewById<TextView>(R.id.digilockerStatusTextView)
        // Bound to this view, so a view made again on return from the back stack replaces the
        // observer instead of adding one.
        viewModel.profileDetails.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileStateCallback(this, 6, activity), 8))
    }

    /**
     * The builder takes the fragment's context, so callers should invoke this only while the
     * fragment is attached. The OK button's listener is given a fixed argument of 7.
     */
    fun showErrorDialog(message: String) {
        AlertDialog.Builder(context).apply {
            setMessage(message)
            setPositiveButton(getString(R.string.ok), DismissDialogListener(7))
            create().show()
        }
    }
}
