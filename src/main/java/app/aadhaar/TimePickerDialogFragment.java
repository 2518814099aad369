/*
 * Builds a dialog with three number pickers for hours, minutes and seconds, each starting at the
 * current time. The Set button gets a DialogClickListener built from the three pickers, this
 * fragment and the dialog. The Cancel button gets a MultiClickListener built from the dialog.
 */
package app.aadhaar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import app.otp2.DialogClickListener;
import app.ui.callbacks.MultiClickListener;
import in.gov.zalrabex.nspotr.R;
import kotlin.jvm.functions.Function3;

public final class TimePickerDialogFragment extends DialogFragment {
    /**
     * Nothing in this class calls it; the fragment itself is handed to the Set listener.
     */
    public final kotlin.jvm.internal.Lambda host;

    public TimePickerDialogFragment(Function3 host) {
        // The cast throws ClassCastException unless the host is a Kotlin Lambda.
        this.host = (kotlin.jvm.internal.Lambda)host;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The pickers open on the current 24-hour time.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        Dialog dialog = new Dialog(this.requireContext());
        dialog.setTitle(this.getString(R.string.select_time));
        dialog.setContentView(R.layout.dialog_time_picker);
        // findViewById returns null when the layout has no view with that id, and the setMinValue
        // calls below would then throw NullPointerException.
        NumberPicker hourPicker = (NumberPicker)dialog.findViewById(R.id.hourPicker);
        NumberPicker minutePicker = (NumberPicker)dialog.findViewById(R.id.minutePicker);
        NumberPicker secondPicker = (NumberPicker)dialog.findViewById(R.id.secondPicker);
        // Bounds are set before each setValue because NumberPicker clamps values to its range,
        // which starts as 0 to 0. For example, an hour of 17 set first would be stored as 0.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(second);
        View cancelButton = dialog.findViewById(R.id.cancelButton);

        // Set hands the picked time to the host; Cancel only closes the dialog.
        DialogClickListener timeSetListener = new DialogClickListener(hourPicker, minutePicker, secondPicker, this, dialog,  1);
        View setButton = dialog.findViewById(R.id.setButton);
        setButton.setOnClickListener(timeSetListener);

        MultiClickListener clickListener = new MultiClickListener(dialog, 7);
        cancelButton.setOnClickListener(clickListener);
        return dialog;
    }
}
