/*
 * Holds a form's spinner, null until attached, and its selected option, which starts empty.
 */
package com.co.melrevio.model.entities.editrack

import android.widget.Spinner

/**
 * Drop-down list control of a form and the option currently selected in it.
 */
class DropDownListData {
    var itemListSelected = ControlStatus()
    var dropDownList: Spinner? = null
}
