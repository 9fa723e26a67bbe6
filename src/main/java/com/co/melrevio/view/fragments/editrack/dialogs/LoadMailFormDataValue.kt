/*
 * Reads the saved text of a mail form control from the Room DAO. The lookup is keyed by the
 * dialog's user, form and job IDs plus the control's ID and type.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/** Carga el valor guardado del control Mail */
suspend fun loadMailFormDataValue(context: Context, dialog: CustomFormEditrackDialog, form: ControlChildForm): String? {
    // Integer.parseInt throws NumberFormatException when proID is not a decimal integer. The
    // nullable result is returned unchanged.
    return AppSpace(context).textControlDataDao().getTextBy(
            dialog.userID, dialog.frmID, Integer.parseInt(form.proID), form.proControlType, dialog.jowID
    )
}
