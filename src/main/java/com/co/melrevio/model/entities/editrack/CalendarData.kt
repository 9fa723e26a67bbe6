/*
 * Pairs a form's calendar view with the picked date, kept as a string.
 */
package com.co.melrevio.model.entities.editrack

import android.widget.TextView

/**
 * Calendar control of a form and the date picked in it ("" while none is picked).
 */
data class CalendarData(val calendar: TextView) {
    var stringCalendar: String = ""
}
