/*
 * Writes dataRow with autoCompleteControlDataDao().insertOrUpdate on a new AppSpace and returns
 * whatever that call returns. It must run inside a coroutine.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AutoCompleteControlData

/**
 * Returns the row stored before, or null when a new one was inserted.
 */
suspend fun saveAutoCompleteValue(context: Context, dataRow: AutoCompleteControlData): AutoCompleteControlData? {
    return AppSpace(context).autoCompleteControlDataDao().insertOrUpdate(dataRow)
}
