/*
 * Fetches the autocomplete record for a driver control from the autocomplete DAO, keyed by the
 * dialog's userID, frmID and jowID plus the form's proID and proControlType.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun CustomFormEditrackDialog.loadAutoCompleteDriverDataValue(
    context: Context,
    form: ControlChildForm
): AutoCompleteControlData? {
    return AppSpace(context).autoCompleteControlDataDao().getDataBy(
        userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        jowID
    )
}
