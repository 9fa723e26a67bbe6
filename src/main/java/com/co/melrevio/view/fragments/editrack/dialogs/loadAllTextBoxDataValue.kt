package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Obtiene el texto guardado del control para el usuario, formulario y jornada actuales.
 */
suspend fun CustomFormEditrackDialog.loadAllTextBoxDataValue(context: Context, frm: ControlChildForm) =
    AppSpace(context).textControlDataDao().getTextBy(userID, frmID, frm.proID.toInt(), frm.proControlType, jowID)
