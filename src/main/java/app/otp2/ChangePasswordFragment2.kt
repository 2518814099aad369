/*
 * Runs a change-password screen in which the user types the current, new and confirmed password
 * and answers a captcha that can be an image or audio. onCreateView inflates the layout, then
 * onViewCreated binds every view, requests an image captcha and attaches listeners and LiveData
 * observers. The captcha and request state live in an activity-scoped view model, so views never
 * hold it. onDestroyView releases the audio player and drops any pending playback tick.
 */
package app.otp2

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.auth.CaptchaOtpViewModel
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.FunctionObserverAdapter
import app.captcha.CaptchaTypeChangeListener
import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.ui.activities.DashboardActivity
import ui.otp.OtpCharacterFilter
import app.util.DispatchRunnable
import android.os.Bundle

class ChangePasswordFragment2 : Fragment() {

    /**
     * Bound to the main looper; onDestroyView removes playbackTicker from this handler's queue.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val playbackTicker = DispatchRunnable(17, this)

    lateinit var currentPasswordEditText: EditText
    lateinit var newPasswordEditText: EditText
    lateinit var confirmPasswordEditText: EditText
    lateinit var captchaTypeRadioGroup: RadioGroup
    lateinit var captchaProgressBar: ProgressBar
    lateinit var captchaImageView: ImageView
    lateinit var captchaAudioPlayer: LinearLayout
    lateinit var playPauseButton: ImageView
    lateinit var seekBar: SeekBar
    lateinit var playedDuration: TextView
    lateinit var totalDuration: TextView
    lateinit var captchaEditText: EditText
    lateinit var refreshCaptchaButton: ImageButton
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    /**
     * Null until a player exists; the safe call in onDestroyView skips release when it is still
     * null.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null

    /**
     * activityViewModels scopes this instance to the host activity, so it outlives this fragment's
     * view and is shared with other fragments in the same activity.
     */
    val viewModel: CaptchaOtpViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Precondition: the host must be a DashboardActivity; otherwise this cast throws before
        // any view is bound.
        val dashboardActivity: DashboardActivity = activity as DashboardActivity

        // Find and set up views
        val tooltipText: TextView = view.findViewById(R.id.tooltip_text)

        // Every lateinit view is assigned here, so touching one before onViewCreated runs throws
        // UninitializedPropertyAccessException.
        currentPasswordEditText = view.findViewById(R.id.currentPasswordEditText)
        newPasswordEditText = view.findViewById(R.id.newPasswordEditText)
        confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText)
        captchaTypeRadioGroup = view.findViewById(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById(R.id.captchaProgressBar)
        captchaImageView = view.findViewById(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById(R.id.playPauseButton)
        seekBar = view.findViewById(R.id.seekBar)
        playedDuration = view.findViewById(R.id.playedDuration)
        totalDuration = view.findViewById(R.id.totalDuration)
        captchaEditText = view.findViewById(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById(R.id.refreshCaptchaButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        nextButton = view.findViewById(R.id.nextButton)

        // Runs on every view creation, including after a back-stack return, so an image captcha is
        // requested each time.
        viewModel.loadCaptcha("image")

        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(3, this))
        // Observers tied to viewLifecycleOwner stop when the view is destroyed and are registered
        // again on the next onViewCreated, so none write into stale views.
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, CaptchaObserver3(this, 0))

        viewModel.captchaImage.observe(viewLifecycleOwner, CaptchaObserver3(this, 1))

        viewModel.audioCaptcha.observe(viewLifecycleOwner, CaptchaObserver3(this, 2))


        refreshCaptchaButton.setOnClickListener {
            val captchaTypeId: Int = captchaTypeRadioGroup.checkedRadioButtonId
            // Any id other than the image button, including -1 when nothing is checked, maps to
            // "audio".
            val captchaType: String = if (captchaTypeId == R.id.imageRadioButton) {
                "image"
            } else {
                "audio"
            }
            // Both captcha views are hidden and the progress bar shown before the request, so the
            // old captcha is not visible while the new one loads.
            captchaImageView.visibility = View.GONE
            captchaAudioPlayer.visibility = View.GONE
            captchaProgressBar.visibility = View.VISIBLE
            viewModel.loadCaptcha(captchaType)
        }

        // Assigning filters replaces any InputFilters set by the layout. The captcha field uses 7
        // where the password fields use 40.
        currentPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        newPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        confirmPasswordEditText.filters = arrayOf(OtpCharacterFilter(true, 40))
        captchaEditText.filters = arrayOf(OtpCharacterFilter(true, 7))

        cancelButton.setOnClickListener{
            // Pops the top back-stack entry; if nothing is on the back stack, nothing happens.
            requireActivity().supportFragmentManager.popBackStack()
        }

        nextButton.setOnClickListener(ClickDispatcher(dashboardActivity, 3, this))

        viewModel.pendingRequests.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(MessageLambda(this, 1), 7)
        )

        viewModel.eventQueue.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(MessageLambda(this, 2), 7)
        )

        viewModel.errorEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(MessageLambda(this, 0), 7)
        )
    }



    /**
     * isAdded guards requireContext, which throws once the fragment is detached.
     */
    fun showToast(message: String) {
        // Nothing is shown when isAdded is false.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both steps run on the main thread, so the ticker cannot run between the release and its
        // removal.
        mediaPlayer?.release()
        handler.removeCallbacks(playbackTicker)
    }

    companion object {
        @JvmStatic
        fun formatTime(duration: Int): String {
            // Duration is in milliseconds and integer division truncates: 125999 gives 125
            // seconds, shown as "02:05". Minutes are not capped at 59, so 3600000 gives "60:00".
            val minutes = duration / 1000 / 60
            val seconds = duration / 1000 % 60
            return String.format("%02d:%02d", minutes, seconds)
        }

    }
}
