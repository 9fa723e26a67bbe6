/*
 * Persists a DropDownListLastValue row through the dao obtained from AppSpace for the calling
 * Context.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DropDownListLastValue

// Extensión en corrutina
suspend fun Context.saveDropDownListRowValue(dataRow: DropDownListLastValue): String? {
  // Returns the dao's nullable String result unchanged.
  return AppSpace.invoke(this).dropDownListLastValueDao().insertOrUpdate(dataRow)
}
