package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.ControlChildForm

/**
 * Utility function to load drop-down list value from the database
 */
suspend fun loadDropDownListValue(
    context: Context,
    details: FragmentTravelDetails,
    frmID: String,
    form: ControlChildForm
): String? {
        // The selection is returned exactly as the text table holds it. This function does no
        // mapping to list entries.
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
