/*
 * Looks up the saved text of a text box control, keyed by the travel's userID and jowID together
 * with the form id and the control's proID and proControlType.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

suspend fun loadTextBoxValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
        // Each call builds its own AppSpace to reach the text control DAO.
        val appSpace = AppSpace(context)
        val dao = appSpace.textControlDataDao()
    
    // Get the stored value using the TextControlDataDao
    return dao.getTextBy(
        details.userID,
        frmID,
        // Use proId as int
        form.proID.toInt(),
        form.proControlType, 
        details.jowID
    )
}
