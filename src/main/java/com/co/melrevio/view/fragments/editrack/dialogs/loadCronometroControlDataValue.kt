/*
 * Loads one control's stopwatch record. The userID argument shadows the dialog's own, and the
 * query keys on user, frmID and proID only, not control type or jowID.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.CronometroControlData

suspend fun CustomFormEditrackDialog.loadCronometroControlDataValue(
    context: Context,
    userID: Int,
    form: ControlChildForm
): CronometroControlData? {
    return AppSpace(context).cronometroControlDataDao().getDataBy(
        userID,
        frmID,
        form.proID.toInt()
    )
}
