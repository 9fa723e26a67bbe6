package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Loads the stored autocomplete data of the driver control in travel details.
 */
suspend fun loadAutoCompleteDriverValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): AutoCompleteControlData? {
    // Same query as the mobile loader. The row returned depends only on the given form's proID and
    // proControlType, plus the user, frmID and jowID.
    val appSpace = AppSpace(context)
    val autoCompleteDao = appSpace.autoCompleteControlDataDao()
    
    // Get driver data from auto-complete control data with matching parameters
    return autoCompleteDao.getDataBy(
        details.userID,
        frmID,
        form.proID.toInt(),
        form.proControlType,
        details.jowID
    )
}
