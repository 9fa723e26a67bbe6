package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * Uninstallation step of a technician request: the vehicle and its accessories.
 */
class FragmentTechnicianServiceUninstallation : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_uninstallation
    override val showPeripherals = true
}
