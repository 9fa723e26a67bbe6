package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * Testing step of a technician request: the vehicle being tested.
 */
class FragmentTechnicianServiceTesting : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_testing
}
