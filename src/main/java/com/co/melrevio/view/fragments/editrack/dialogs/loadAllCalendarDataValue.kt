/*
 * Reads a calendar control's stored text value from the text DAO, keyed by the dialog's userID,
 * frmID and jowID plus the form's proID and proControlType.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun CustomFormEditrackDialog.loadAllCalendarDataValue(
    context: Context,
    form: ControlChildForm
): String? {
    return AppSpace(context).textControlDataDao().getTextBy(
        userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        jowID
    )
}
