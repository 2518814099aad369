/*
 * Shows a home screen with five buttons. Each is bound in onViewCreated and gets its own
 * HomeClickListener index from 0 to 4. replaceFragment swaps the activity's host container and
 * records a back-stack entry. The two parallel language arrays are public data on the fragment.
 */
package app.captcha

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import `in`.gov.zalrabex.nspotr.R
import android.os.Bundle

class HomeFragment : Fragment() {

    lateinit var changeLanguageButton: TextView
    lateinit var loginButton: TextView
    lateinit var registerButton: TextView
    lateinit var faceauthButton: TextView
    lateinit var changeMobileButton: TextView
    /**
     * This array is parallel to languageCodes: position 0 pairs "English" with "en" and position 1
     * pairs the Hindi label with "hi". Both arrays must keep the same order and length.
     */
    val languageNames = arrayOf("English", "हिंदी")
    val languageCodes = arrayOf("en", "hi")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        changeLanguageButton = view.findViewById<TextView>(R.id.changeLanguageButton)
        loginButton = view.findViewById<TextView>(R.id.loginButton)
        registerButton = view.findViewById<TextView>(R.id.registerButton)
        faceauthButton = view.findViewById<TextView>(R.id.faceauthButton)
        changeMobileButton = view.findViewById<TextView>(R.id.changeMobileButton)
        // The index is the only thing that distinguishes these five listeners.
        changeLanguageButton.setOnClickListener(HomeClickListener(this, 0))
        loginButton.setOnClickListener(HomeClickListener(this, 1))
        registerButton.setOnClickListener(HomeClickListener(this, 2))
        faceauthButton.setOnClickListener(HomeClickListener(this, 3))
        changeMobileButton.setOnClickListener(HomeClickListener(this, 4))
    }
    /**
     * Swaps whatever is in R.id.nav_host_fragment through the activity's fragment manager and
     * pushes the transaction under "mainFragment", so Back restores this screen.
     */
    fun replaceFragment(fragment: Fragment) {
        // This uses the activity's fragment manager rather than childFragmentManager, so this
        // fragment itself is replaced. requireActivity throws when detached, and commit schedules
        // the transaction instead of running it at once.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.nav_host_fragment, fragment)
            addToBackStack("mainFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

}
