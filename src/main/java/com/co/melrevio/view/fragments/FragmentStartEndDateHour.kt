/*
 * Lets the user pick a start and an end date and time with the platform date and time picker
 * dialogs, keeping four text fields in sync with a view model shared with the host activity. Each
 * field click hides the keyboard and opens a dialog seeded from the view model's current date-hour
 * string. On selection, a zero-padded string is written back through a view model setter. The view
 * model's LiveData then pushes the updated StartEndDateTime into the fields through the observer
 * registered in onCreateView, so the fields are never written directly by the listeners.
 */
package com.co.melrevio.view.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentStartEndDateHourBinding
import com.co.melrevio.model.entities.StartEndDateTime
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.StartEndDateHourViewModel
import java.util.Calendar
import java.util.TimeZone

class FragmentStartEndDateHour : Fragment(R.layout.fragment_user_emails) {

    /**
     * Scoped to the activity, so the selected values are the same instance other fragments in that
     * activity see and outlive this fragment's view.
     */
    private val startEndDateHourViewModel by activityViewModels<StartEndDateHourViewModel>()

    private val debugTag = FragmentStartEndDateHour::class.simpleName

    private var _binding: FragmentStartEndDateHourBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentStartEndDateHourBinding.inflate(inflater, container, false)
        val view = binding.root

        // Must run after inflation because every listener is attached to a view held by the
        // binding.
        setUIListeners()

        // Bound to viewLifecycleOwner so updates stop once the view is destroyed and never reach a
        // cleared binding.
        startEndDateHourViewModel.mStartEndDateTime.observe(viewLifecycleOwner) { startEndDateTime: StartEndDateTime ->

            binding.fromDateText.setText(startEndDateTime.startDate)
            binding.fromTimeText.setText(startEndDateTime.startTime)
            binding.toDateText.setText(startEndDateTime.endDate)
            binding.toTimeText.setText(startEndDateTime.endTime)
        }

        return view
    }

    private fun setUIListeners() {

        binding.fromDateText.setOnClickListener {

            hideKeyboard(it)

            val myCalendar = Calendar.getInstance()
            // The converted value is multiplied by 1000 before being used as milliseconds, so it
            // is treated as seconds since the epoch.
            myCalendar.timeInMillis = Utils().convertDateToEpochLocal(
                startEndDateHourViewModel.getStartDateHourString()
            ) * 1000

            // Changing the zone after setting the instant makes the fields read below come out in
            // GMT rather than the device zone, so near midnight the day shown can differ from the
            // local one.
            myCalendar.timeZone = TimeZone.getTimeZone("GMT0")
            val year = myCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, as is the month DatePickerDialog expects, so it is
            // passed without adjustment.
            val month = myCalendar.get(Calendar.MONTH)
            val day = myCalendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                requireContext(), R.style.DialogTheme,
                { _, mYear, mMonth, mDay ->

                    var month = (mMonth + 1).toString()
                    var day = mDay.toString()

                    // The picker's month is zero-based, hence the +1 above; padding then makes
                    // month index 2 and day 7 produce "03" and "07", so the stored value reads as
                    // year/03/07.
                    if (month.toCharArray().size == 1) {
                        month = "0$month"
                    }
                    if (day.toCharArray().size == 1) {
                        day = "0$day"
                    }

                    startEndDateHourViewModel.setStartDate("$mYear/$month/$day")
                },
                year, month, day
            )
            // The selectable range comes from the view model, so the dialog cannot offer dates
            // outside those bounds.
            datePickerDialog.datePicker.minDate = startEndDateHourViewModel.getMinDateMillisForStartDateDialog()
            datePickerDialog.datePicker.maxDate =
                startEndDateHourViewModel.getMaxDateMillisForStartDateDialog()
            datePickerDialog.show()
        }
        binding.fromTimeText.setOnClickListener {

            hideKeyboard(it)

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = Utils().convertDateToEpochLocal(
                startEndDateHourViewModel.getStartDateHourString()
            ) * 1000

            calendar.timeZone = TimeZone.getTimeZone("GMT0")
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val min = calendar.get(Calendar.MINUTE)

            // The final true selects 24-hour mode, so selectedHour ranges from 0 to 23.
            TimePickerDialog(
                requireContext(), R.style.DialogTheme,
                { _, selectedHour, selectedMinute ->
                    var hour = selectedHour.toString()
                    var min = selectedMinute.toString()

                    if (hour.toCharArray().size == 1) {
                        hour = "0$hour"
                    }
                    if (min.toCharArray().size == 1) {
                        min = "0$min"
                    }

                    // Seconds are always stored as "00"; hour 9 and minute 5 become "09:05:00".
                    startEndDateHourViewModel.setStartTime("$hour:$min:00")
                }, hour, min, true
            ).show()
        }
        // Same flow as the start date, but seeded from the end date-hour string, bounded by the
        // end-date limits and saved with setEndDate.
        binding.toDateText.setOnClickListener {

            hideKeyboard(it)

            val myCalendar = Calendar.getInstance()
            myCalendar.timeInMillis = Utils().convertDateToEpochLocal(
                startEndDateHourViewModel.getEndDateHourString()
            ) * 1000

            myCalendar.timeZone = TimeZone.getTimeZone("GMT0")
            val year = myCalendar.get(Calendar.YEAR)
            val month = myCalendar.get(Calendar.MONTH)
            val day = myCalendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                requireContext(), R.style.DialogTheme,
                { _, mYear, mMonth, mDay ->

                    var month = (mMonth + 1).toString()
                    var day = mDay.toString()
                    if (month.toCharArray().size == 1) {
                        month = "0$month"
                    }
                    if (day.toCharArray().size == 1) {
                        day = "0$day"
                    }

                    startEndDateHourViewModel.setEndDate("$mYear/$month/$day")
                },
                year, month, day
            )
            datePickerDialog.datePicker.minDate = startEndDateHourViewModel.getMinDateMillisForEndDateDialog()
            datePickerDialog.datePicker.maxDate = startEndDateHourViewModel.getMaxDateMillisForEndDateDialog()
            datePickerDialog.show()
        }
        // Same flow as the start time, but seeded from the end date-hour string and saved with
        // setEndTime.
        binding.toTimeText.setOnClickListener {

            hideKeyboard(it)

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = Utils().convertDateToEpochLocal(
                startEndDateHourViewModel.getEndDateHourString()
            ) * 1000

            calendar.timeZone = TimeZone.getTimeZone("GMT0")
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val min = calendar.get(Calendar.MINUTE)

            TimePickerDialog(
                requireContext(), R.style.DialogTheme,
                { _, selectedHour, selectedMinute ->
                    var hour = selectedHour.toString()
                    var min = selectedMinute.toString()

                    if (hour.toCharArray().size == 1) {
                        hour = "0$hour"
                    }
                    if (min.toCharArray().size == 1) {
                        min = "0$min"
                    }

                    startEndDateHourViewModel.setEndTime("$hour:$min:00")
                }, hour, min, true
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        _binding = null
    }

    private fun hideKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for the window of the clicked view, which prevents it from
        // covering the picker dialog that opens next.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
