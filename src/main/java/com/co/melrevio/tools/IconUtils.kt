package com.co.melrevio.tools

import com.co.melrevio.R

object IconUtils {

    /**
     * Icon of a form by its ID: the start-of-day (3046) and end-of-day (3085) forms have their own
     * icons; every other form gets the edit icon.
     */
    fun getFormIcon(formID: String?): Int = when (formID) {
        "3046" -> R.drawable.ic_start
        "3085" -> R.drawable.ic_finish
        else -> R.drawable.icon_edit
    }
}
