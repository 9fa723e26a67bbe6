/*
 * Builds a DatePickerDialog on today's date and passes the user's choice straight to the lambda
 * given to newInstance. The fragment itself is the dialog's date listener.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Date picker that opens on today and hands the chosen date to listener (month from 0, as in
 * Calendar).
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var listener: ((DatePicker, Int, Int, Int) -> Unit)? = null

    companion object {
        /**
         * Use this instead of the constructor. The lambda is kept in a plain field, not in the
         * arguments, so only this instance holds it.
         */
        fun newInstance(listener: (DatePicker, Int, Int, Int) -> Unit): DatePickerFragment {
            val fragment = DatePickerFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Today's date in the device's default time zone and locale.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireActivity(), this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // A picker recreated by the system has lost its listener; the date is then dropped.
        listener?.invoke(view, year, month, dayOfMonth)
    }
}
