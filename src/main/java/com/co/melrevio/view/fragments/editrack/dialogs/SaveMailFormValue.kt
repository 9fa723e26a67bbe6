/*
 * Persists a TextControlData row through the textControlDataDao obtained from AppSpace for the
 * calling Context.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.TextControlData

/**
 * Call from a coroutine; the dao's result passes through unchanged.
 */
suspend fun Context.saveMailFormValue(dataRow: TextControlData): String? {
  return AppSpace.invoke(this).textControlDataDao().insertOrUpdate(dataRow)
}
