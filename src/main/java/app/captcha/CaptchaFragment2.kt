/*
 * Builds a captcha screen. Once the view exists, it gets a FaceAuthViewModel, puts the device's
 * ANDROID_ID on it, binds every widget and requests an image captcha. It then wires listeners and
 * LiveData observers tied to the view lifecycle. Widget events and model updates go to small
 * listener and observer classes that each take this fragment plus an index, and those classes can
 * reach the public lateinit fields declared here. The audio pieces (mediaPlayer, the main-thread
 * handler and updateRunnable) are shared state, torn down in onDestroyView.
 */
package app.captcha

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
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

import app.auth.FaceAuthViewModel
import app.auth.ViewModelFactory
import app.nspotr.request.ApiRequestHandler
import app.util.DispatchRunnable
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.FunctionObserverAdapter
import common.AppContextHolder

import `in`.gov.zalrabex.nspotr.R
import `in`.gov.zalrabex.nspotr.network.ApiClient
import android.os.Bundle

class CaptchaFragment2 : Fragment() {

    // UI Components
    lateinit var aadhaarNumberEditText: EditText
    /**
     * Every lateinit view here is assigned only in onViewCreated, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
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
    lateinit var searchButton: TextView
    lateinit var refNumRadioTextView: TextView
    lateinit var referenceNumsRadioGroup: RadioGroup
    lateinit var cancelButton: TextView
    lateinit var nextButton: TextView

    // MediaPlayer & handler for audio
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread,
     * where views may be touched.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * This runnable is created once per fragment instance, and onDestroyView removes this exact
     * instance from handler, because removeCallbacks matches by identity.
     */
    @JvmField val updateRunnable = DispatchRunnable(14, this)

    // Dialog reference
    @JvmField var dialog: Dialog? = null
    lateinit var viewModel: FaceAuthViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // It stores the application context, not the activity, so the holder does not keep this
        // screen's activity alive.
        AppContextHolder.context = requireContext().applicationContext
        viewModel = ApiRequestHandler(
                this,
                ViewModelFactory(2, ApiRequestHandler(ApiClient.getService()))
            ).getViewModel(FaceAuthViewModel::class.java) as FaceAuthViewModel

        // Get the ANDROID_ID from Settings.Secure
        val androidId: String = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

        // The id is assigned before sendOtp is called, so it is already in place for that first
        // request.
        viewModel.deviceId = androidId

        aadhaarNumberEditText = view.findViewById<EditText>(R.id.aadhaarNumberEditText)
        captchaTypeRadioGroup = view.findViewById<RadioGroup>(R.id.captchaTypeRadioGroup)
        captchaProgressBar = view.findViewById<ProgressBar>(R.id.captchaProgressBar)
        captchaImageView = view.findViewById<ImageView>(R.id.captchaImageView)
        captchaAudioPlayer = view.findViewById<LinearLayout>(R.id.captchaAudioPlayer)
        playPauseButton = view.findViewById<ImageView>(R.id.playPauseButton)
        seekBar = view.findViewById<SeekBar>(R.id.seekBar)
        playedDuration = view.findViewById<TextView>(R.id.playedDuration)
        totalDuration = view.findViewById<TextView>(R.id.totalDuration)
        captchaEditText = view.findViewById<EditText>(R.id.captchaEditText)
        refreshCaptchaButton = view.findViewById<ImageButton>(R.id.refreshCaptchaButton)
        searchButton = view.findViewById<TextView>(R.id.searchButton)
        refNumRadioTextView = view.findViewById<TextView>(R.id.refNumRadioTextView)
        referenceNumsRadioGroup = view.findViewById<RadioGroup>(R.id.referenceNumsRadioGroup)
        cancelButton = view.findViewById<TextView>(R.id.cancelButton)
        nextButton = view.findViewById<TextView>(R.id.nextButton)

        // Default to image captcha and fetch the first one
        viewModel.sendOtp("image")
        // This listener is attached after the first sendOtp, so the initial "image" request does
        // not pass through it.
        captchaTypeRadioGroup.setOnCheckedChangeListener(CaptchaTypeChangeListener(0, this))
        // LiveData hands an observer its latest value once the view lifecycle is started, so a
        // value posted after the earlier sendOtp call still reaches these observers. Indices 0, 1
        // and 2 cover type, image and audio.
        viewModel.captchaTypeLive.observe(viewLifecycleOwner, CaptchaObserver(this, 0))
        viewModel.captchaImageLive.observe(viewLifecycleOwner, CaptchaObserver(this, 1))
        viewModel.captchaAudioLive.observe(viewLifecycleOwner, CaptchaObserver(this, 2))
        // Refresh, search and cancel share CaptchaClickListener and differ only by index 0, 1 and
        // 2. Next instead uses ClickDispatcher with the root view.
        refreshCaptchaButton.setOnClickListener(CaptchaClickListener(this, 0))
        // LengthFilter truncates typed or pasted text to 12 characters. It does not check that the
        // content is digits.
        aadhaarNumberEditText.filters = arrayOf(
            InputFilter.LengthFilter(12)
        )

        searchButton.setOnClickListener(CaptchaClickListener(this, 1))


        cancelButton.setOnClickListener(CaptchaClickListener(this, 2))

        nextButton.setOnClickListener(ClickDispatcher(this, 2, view))
        // All three observers share adapter index 4. The callback index differs: 2 for reference
        // numbers, 0 for errors and 1 for loading state.
        viewModel.referenceNumbersLive.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaResultCallback(this, 2), 4))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaResultCallback(this, 0), 4))
        viewModel.isLoading.observe(viewLifecycleOwner, FunctionObserverAdapter(CaptchaResultCallback(this, 1), 4))
    }

    companion object {
        @JvmStatic
        fun formatTime(ms: Int): String {
            // Integer division drops the sub-second part, so 125999 ms becomes 125 s and prints
            // "02:05". Minutes never wrap into hours, so 3600000 ms prints "60:00".
            val total = ms / 1000
            return "%02d:%02d".format(total / 60, total % 60)
        }
    }

    // Replaces every character at an odd index with '*'
    fun maskAlternateCharacters(value: String): String {
        // For example, "123456" becomes "1*3*5*". An empty string returns empty, and the output
        // length always equals the input length.
        val result = StringBuilder()
        for (i in 0 until value.length) {
            if (i % 2 == 1) {
                result.append('*')
            } else {
                result.append(value[i])
            }
        }
        return result.toString()
    }

    fun showToast(message: String) {
        // requireContext throws when the fragment is detached, so a late call becomes a silent
        // no-op instead.
        if (isAdded) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_captcha2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player's native resources are freed when the view goes. The pending updateRunnable
        // posts are removed right after, so none of them touches the destroyed views.
        mediaPlayer?.release()
        handler.removeCallbacks(updateRunnable)
    }
}
