/*
 * Requests only the basic service data, and also observes and lists the vehicle's accessories
 * below it.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * Installation step of a technician request: the vehicle and its accessories.
 */
class FragmentTechnicianServiceInstallation : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_installation
    override val showPeripherals = true
}
