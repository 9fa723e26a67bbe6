package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Loads the TextArea value from the database
 */
suspend fun loadTextAreaValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
    // The text comes back as one stored string, found by the same five-part key as the other
    // loaders.
    val appSpace = AppSpace(context)
    val dao = appSpace.textControlDataDao()
    
    // Get the stored value from the database
    return dao.getTextBy(
        details.userID,
        frmID,
        form.proID.toInt(),
        form.proControlType, 
        details.jowID
    )
}
