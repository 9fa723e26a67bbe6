package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Loads the stored autocomplete data of the mobile control in travel details.
 */
suspend fun loadAutoCompleteMobileValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): AutoCompleteControlData? {
    // This mirrors the driver loader exactly, so a driver form passed here would load the driver's
    // row. Callers must pass the mobile control's form.
    val appSpace = AppSpace(context)
    val autoCompleteDao = appSpace.autoCompleteControlDataDao()
    
    // Get mobile data from auto-complete control data with matching parameters
    return autoCompleteDao.getDataBy(
        details.userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        details.jowID
    )
}
