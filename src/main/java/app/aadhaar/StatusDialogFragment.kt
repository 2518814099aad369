package app.aadhaar

import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import `in`.gov.zalrabex.nspotr.R

/**
 * DialogFragment showing a linking status message, its status icon and the bank name.
 */
class StatusDialogFragment : DialogFragment() {

        /**
         * If the arguments or a key are missing, the value becomes an empty string, which gives no
         * icon and an empty message.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val message = arguments?.getString("message") ?: ""
            val status = arguments?.getString("status") ?: ""
            val bankName = arguments?.getString("bank") ?: ""

            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_npci_status, null)

            val msgText = dialogView.findViewById<TextView>(R.id.messageTextView)
            val imgStatus = dialogView.findViewById<ImageView>(R.id.npciStatusImageView)
            val bankNameLayout = dialogView.findViewById<LinearLayout>(R.id.bankNameLayout)
            val selectedBankText = dialogView.findViewById<TextView>(R.id.bankNameTextView)
            val okButton = dialogView.findViewById<TextView>(R.id.okButton)

            // Determine drawable based on status
            val drawableRes = when {
                // Status matching ignores case. Any value other than A or N leaves the layout's
                // own image in place.
                status.equals("A", ignoreCase = true) -> R.drawable.success
                status.equals("N", ignoreCase = true) -> R.drawable.no_record_found
                else -> 0
            }


            // Hide bank name for "no record found", or set the bank name text
            if (status.equals("N", ignoreCase = true)) {
                // INVISIBLE keeps the row's space, so the dialog keeps the same size. For every
                // other status the bank name is set, even if it is empty.
                bankNameLayout.visibility = View.INVISIBLE
            } else {
                selectedBankText.text = bankName
            }

            // Set drawable to the ImageView if applicable
            if (drawableRes != 0) {
                imgStatus.setImageResource(drawableRes)
            }

            // Set message and dismiss button handler
            msgText.text = message
            okButton.setOnClickListener {
                dismiss()
            }

            // Build the dialog
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.linking_status))
            builder.setView(dialogView)
            builder.setCancelable(false)
            return builder.create()
        }

}
