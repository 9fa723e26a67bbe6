package com.co.melrevio.model.entities.editrack

import android.widget.AutoCompleteTextView
import android.widget.TextView

/**
 * Auto-complete driver control of a form with its current search results.
 */
data class AutoCompleteDriverData(
    val proID: Int,
    val autoCompleteDriver: AutoCompleteTextView,
    var driverResults: HashSet<String>,
    var driverDataArray: ArrayList<DriverData>,
    val noResultsTextView: TextView
)
