/*
 * Copies a TextView's current text to the system clipboard under the label "Copied Text", then
 * shows a toast through AadhaarProfileFragment.showToast. kind chooses a branch, but both branches
 * run the same steps.
 */
package app.aadhaar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import `in`.gov.zalrabex.nspotr.R

class CopyTextListener(
    private val textView: TextView,
    private val fragment: AadhaarProfileFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val text = textView.text.toString()
                val systemService =
                    fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE)
                // When the fragment has no context, systemService is null and this cast throws.
                val clipboard = systemService as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
                val copied = fragment.getString(R.string.text_clipboard)
                fragment.showToast(copied)
            }
            else -> {
                val text = textView.text.toString()
                val systemService =
                    fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE)
                val clipboard = systemService as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
                val copied = fragment.getString(R.string.text_clipboard)
                fragment.showToast(copied)
            }
        }
    }
}
