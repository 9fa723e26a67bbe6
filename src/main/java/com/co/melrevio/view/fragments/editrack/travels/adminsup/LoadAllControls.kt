/*
 * Fetches a form's child controls from the fragment's forms view model; a null form id is passed
 * on as an empty string.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.Forms

suspend fun FragmentTravelDetails.loadAllControls(obj: Forms): List<ControlChildForm> {
    return this.viewModelForms.getControlsByFormId(obj.frmID ?: "")
}
