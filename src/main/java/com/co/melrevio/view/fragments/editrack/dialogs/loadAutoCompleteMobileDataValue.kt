/*
 * Fetches the autocomplete record for a mobile control with the same DAO call and keys as the
 * driver loader, so the result depends only on the form passed in.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun CustomFormEditrackDialog.loadAutoCompleteMobileDataValue(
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
