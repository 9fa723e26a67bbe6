/*
 * Looks up the stored text of one form control through the text control data DAO, matched on user,
 * form id, numeric control id, control type and jowID.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun FragmentTravelDetails.loadMailTextValue(context: Context, obj: ControlChildForm, frmId: String): String?{

    return AppSpace(context).textControlDataDao().getTextBy(
        userID, frmId, obj.proID.toInt(), obj.proControlType, jowID)
}
