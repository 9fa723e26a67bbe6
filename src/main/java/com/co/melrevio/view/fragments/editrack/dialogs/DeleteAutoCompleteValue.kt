/*
 * Deletes the stored rows that match the dialog's userID and this proID, through a new AppSpace.
 * Being suspend, it must be called from a coroutine.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace

/**
 * Borra la selección guardada del autocompletado para el usuario actual y ese proID.
 */
suspend fun deleteAutoCompleteValue(context: Context, dialog: CustomFormEditrackDialog, proID: Int) {
    AppSpace(context).autoCompleteControlDataDao().deleteBy(dialog.userID, proID)
}
