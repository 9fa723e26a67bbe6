package com.co.melrevio.model.entities.editrack

import android.widget.AutoCompleteTextView
import android.widget.TextView

/**
 * Auto-complete vehicle control of a form with its current search results.
 */
data class AutoCompleteMobileData(
    val proID: Int,
    val autoCompleteMobile: AutoCompleteTextView,
    var mobileResults: HashSet<String>,
    var mobileDataArray: ArrayList<MobileData>,
    val noResultsTextView: TextView
)
