package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Loader function for RadioButton List controls in travel administration
 */
suspend fun loadRadioButtonListValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
    // This is a suspend function, so call it from a coroutine. The chosen option comes back as the
    // stored text, unchanged.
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
