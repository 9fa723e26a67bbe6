/*
 * Reads an hour control's stored text value; the query matches the calendar and drop-down loaders,
 * differing only in the form passed.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun CustomFormEditrackDialog.loadHourDataValue(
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
