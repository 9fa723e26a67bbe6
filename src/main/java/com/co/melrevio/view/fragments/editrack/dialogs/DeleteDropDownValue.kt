/*
 * Reads only proID from the form, converts it to Int and deletes through textControlDataDao inside
 * the calling coroutine.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Borra el valor guardado del control para el usuario actual; matches on user and proID only.
 */
suspend fun deleteDropDownValue(context: Context, dialog: CustomFormEditrackDialog, form: ControlChildForm) {
    AppSpace(context).textControlDataDao().deleteBy(dialog.userID, form.proID.toInt())
}
