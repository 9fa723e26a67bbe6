package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Utility function to load hour value from the database
 */
suspend fun loadHourValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
    // The hour is returned as the stored string, unparsed, so callers get it in whatever form it
    // was saved.
    val appSpace = AppSpace(context)
    val dao = appSpace.textControlDataDao()
    
    // Load the existing value from the database using the TextControlDataDao
    return dao.getTextBy(
        details.userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        details.jowID
    )
}
