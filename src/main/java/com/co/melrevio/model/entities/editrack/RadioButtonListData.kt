/*
 * Keeps a radio group's buttons and options as parallel lists, so index i of one matches index i
 * of the other.
 */
package com.co.melrevio.model.entities.editrack

import android.widget.RadioButton

/**
 * Radio button list control of a form: its buttons and, at the same index, the option each one
 * stands for.
 */
data class RadioButtonListData(val proID: Int) {
    var radioButtonList: ArrayList<RadioButton> = ArrayList()
    /**
     * Must grow in step with radioButtonList, or a lookup by index picks the wrong option.
     */
    var radioOptions: ArrayList<ControlStatus> = ArrayList()
    /** Option of the checked button, set when the form is validated; null while none is checked. */
    var radioSelected: ControlStatus? = null
}
