/*
 * Reads a control's saved text value from the text control data DAO, keyed by the fragment's
 * userID and jowID together with the form and control.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun FragmentTravelDetails.loadTextNumberValue(context: Context, obj: ControlChildForm, frmId: String): String?{

    return AppSpace(context).textControlDataDao().getTextBy(
        userID, frmId, obj.proID.toInt(), obj.proControlType, jowID)
}
