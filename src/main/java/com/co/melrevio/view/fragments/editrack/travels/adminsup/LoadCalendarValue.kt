package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Data loader function for calendar control.
 * Handles loading the existing date value from the database.
 */
suspend fun loadCalendarValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
    // The date comes back as raw text from the table the other text loaders read. Nothing here
    // parses it.
    val appSpace = AppSpace(context)
    val dao = appSpace.textControlDataDao()
    
    // Load the existing value from the database
    return dao.getTextBy(
        details.userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        details.jowID
    )
}
