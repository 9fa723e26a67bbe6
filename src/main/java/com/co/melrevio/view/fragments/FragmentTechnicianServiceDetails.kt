/*
 * Turns on all three options of the step screen, so the full detail request is made and the
 * accessories are listed as well.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * Details of a technician request, before it starts or once it is closed: every field of the
 * service and its accessories.
 */
class FragmentTechnicianServiceDetails : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_details
    override val showAllDetails = true
    override val showPeripherals = true
}
