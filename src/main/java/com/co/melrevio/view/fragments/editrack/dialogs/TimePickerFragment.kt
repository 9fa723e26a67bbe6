/*
 * Builds a TimePickerDialog on the current time and passes the user's choice to the lambda given
 * to newInstance. The fragment is the dialog's time listener.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Time picker that opens on the current time and hands the chosen hour (0-23) and minute to
 * listener.
 */
class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    private var listener: ((TimePicker, Int, Int) -> Unit)? = null

    companion object {
        /**
         * The lambda lives only in this instance's field, not in the fragment's arguments.
         */
        fun newInstance(listener: (TimePicker, Int, Int) -> Unit): TimePickerFragment {
            val fragment = TimePickerFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The dial shows 12 or 24 hours as the device is set, but the callback always gets
        // hourOfDay from 0 to 23. For example, 3 PM arrives as 15.
        return TimePickerDialog(requireActivity(), this, hour, minute, DateFormat.is24HourFormat(requireActivity()))
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // A picker recreated by the system has lost its listener; the time is then dropped.
        listener?.invoke(view, hourOfDay, minute)
    }
}
