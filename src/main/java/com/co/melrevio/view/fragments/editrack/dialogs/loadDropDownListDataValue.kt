/*
 * Reads a drop-down control's stored text value through the same text DAO query and keys that the
 * calendar and hour loaders use.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun CustomFormEditrackDialog.loadDropDownListDataValue(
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
