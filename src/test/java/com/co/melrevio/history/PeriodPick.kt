/*
 * Drives the period screen's pickers as a user would. Each field's tap opens a dialog, and the
 * newest dialog gets its value and is confirmed with its positive button. The date is always
 * picked before the time.
 */
package com.co.melrevio.history

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.SelectPeriodDatesActivity
import org.robolectric.shadows.ShadowDialog

/** Picks a date and a time in the period screen's pickers, as the user taps them. */
internal fun AppTest.pickDateAndTime(period: SelectPeriodDatesActivity, dateField: Int, timeField: Int, day: Int, hour: Int, minute: Int) {
    period.findViewById<View>(dateField).performClick()
    (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2025, 0, day) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Waiting for the date dialog to close keeps getLatestDialog from still returning it when the
    // time field is tapped, so the cast to TimePickerDialog meets the new dialog.
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
    period.findViewById<View>(timeField).performClick()
    (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
}
